package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.NowNote;
import app.util4.ResourceEncoder;
import rx.operators.h_2;
import gb.a_2;
import v0.f_2;
import v0.k_2;
import v0.p_2;
import v0.t_2;
import v0.v_2;

/**
 * Building a callable does no database work. Each one does its work only when call runs.
 */
public final class NotesDao extends LinkRepository {
    final k_2 db;
    final f_2 insertStatement;
    final v_2 deleteStatement;
    final ResourceEncoder dateConverter = new ResourceEncoder(3);

    public NotesDao(TimoDatabase database) {
        this.db = database;
        this.deleteStatement = new DeleteNowStatement(database);
        this.insertStatement = new NowInsertAdapter(this, database);
    }

    @Override
    public final h_2 saveLink(NowNote nowNote) {
        return new h_2(new DeleteNoteCallable(this, nowNote));
    }

    @Override
    public final h_2 observeLink(long userId, long noteId) {
        return new h_2(new DeleteNowCallable(this, userId, noteId));
    }

    @Override
    public final a_2 findLink(long userId) {
        // The query is bound here with the given user id. The 1 matches its single placeholder.
        p_2 statement = p_2.ʽ("SELECT * FROM nows WHERE user_id = ?", 1);
        statement.ʻﹶ(1, userId);
        return t_2.ʼ(new QueryNowsCallable(this, statement));
    }
}
