/*
 * A DAO for the users table that prepares Room queries with bound parameters and wraps them in
 * callables. The single-user lookup, the exists check and the full user list each run through this
 * DAO's database when invoked. Insert and update statements are held as adapters built against the
 * same database. The write methods return Completables around callables that are given this DAO
 * and the user.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import io.reactivex.Completable;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.User;
import app.util4.ResourceEncoder;
import v0.t_2;

public final class UserDaoImpl extends TagRepository {

    final EntityInsertionAdapter insertAdapter;
    final EntityDeletionOrUpdateAdapter updateAdapter;
    final RoomDatabase database;

    final ResourceEncoder converter = new ResourceEncoder(3);

    public UserDaoImpl(TimoDatabase timoDatabase) {
        database = timoDatabase;
        insertAdapter = new InsertUserStatement(this, timoDatabase);
        updateAdapter = new UpdateUserStatement(this, timoDatabase);
    }

    @Override
    public final Flowable observeTag(long id) {
        // The second argument to acquire is the placeholder count, here 1 for the id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM users WHERE id = ? LIMIT 1",
                1
        );
        query.bindLong(1, id);
        return t_2.ʻ(database, new String[]{"users"}, new UserQuery(this, query));
    }

    @Override
    public final Single findTag(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT EXISTS(SELECT 1 FROM users WHERE id = ? LIMIT 1)",
                1
        );
        query.bindLong(1, id);
        // ExistsQuery maps the EXISTS result to true or false, and an empty or NULL result raises
        // EmptyResultSetException instead of returning null.
        return t_2.ʼ(new ExistsQuery(this, query));
    }

    @Override
    public final Single findAllTags() {
        // There are zero placeholders, so nothing is bound. The columns are selected explicitly,
        // and the users columns are aliased back to their own names.
        return t_2.ʼ(new ItemListQuery(this, RoomSQLiteQuery.acquire(
                "SELECT `registered_at`, `subscription_started_at`, `subscription_expired_at`, `users`.`id` AS `id`, `users`.`username` AS `username`, `users`.`mobile` AS `mobile`, `users`.`avatar` AS `avatar`, `users`.`token` AS `token`, `users`.`data_access_password` AS `data_access_password` FROM users",
                0
        )));
    }

    @Override
    protected final Completable saveTag(User user) {
        return Completable.fromCallable(new InsertUserCallable(this, user));
    }

    @Override
    protected final Completable createTag(User user) {
        return Completable.fromCallable(new DeleteUserCallable(this, user));
    }
}
