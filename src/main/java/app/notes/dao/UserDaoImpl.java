package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;

import rx.operators.h_2;
import cb.r_2;
import gb.a_2;
import app.model2.User;
import app.util4.ResourceEncoder;
import v0.f_2;
import v0.k_2;
import v0.p_2;
import v0.t_2;

/**
 * Implements the ...Tag methods over the users table, with one insert adapter and one update
 * adapter.
 */
public final class UserDaoImpl extends TagRepository {

    final f_2 insertAdapter;
    final f_2 updateAdapter;
    final k_2 database;

    final ResourceEncoder converter = new ResourceEncoder(3);

    public UserDaoImpl(TimoDatabase timoDatabase) {
        database = timoDatabase;
        insertAdapter = new InsertUserStatement(this, timoDatabase);
        updateAdapter = new UpdateUserStatement(this, timoDatabase);
    }

    @Override
    public final r_2 observeTag(long id) {
        p_2 query = p_2.ʽ(
                "SELECT * FROM users WHERE id = ? LIMIT 1",
                1
        );
        query.ʻﹶ(1, id);
        return t_2.ʻ(database, new String[]{"users"}, new UserQuery(this, query));
    }

    @Override
    public final a_2 findTag(long id) {
        p_2 query = p_2.ʽ(
                "SELECT EXISTS(SELECT 1 FROM users WHERE id = ? LIMIT 1)",
                1
        );
        query.ʻﹶ(1, id);
        return t_2.ʼ(new ExistsQuery(this, query));
    }

    @Override
    public final a_2 findAllTags() {
        return t_2.ʼ(new ItemListQuery(this, p_2.ʽ(
                "SELECT `registered_at`, `subscription_started_at`, `subscription_expired_at`, `users`.`id` AS `id`, `users`.`username` AS `username`, `users`.`mobile` AS `mobile`, `users`.`avatar` AS `avatar`, `users`.`token` AS `token`, `users`.`data_access_password` AS `data_access_password` FROM users",
                0
        )));
    }

    @Override
    protected final h_2 saveTag(User user) {
        return new h_2(new InsertUserCallable(this, user));
    }

    /**
     * createTag runs DeleteUserCallable for the given user.
     */
    @Override
    protected final h_2 createTag(User user) {
        return new h_2(new DeleteUserCallable(this, user));
    }
}
