/*
 * Gives Room access to the nows table: one method inserts a NowNote, one deletes the row for a
 * user and note, and one reads all of a user's rows. Each write wraps a callable in a Completable,
 * so the database is not touched until it is subscribed. The callables reach back into this
 * object's db, insert adapter and delete statement.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import io.reactivex.Single;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import io.reactivex.Completable;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.NowNote;
import app.util4.ResourceEncoder;
import v0.t_2;

public final class NotesDao extends LinkRepository {
    final RoomDatabase db;
    final EntityInsertionAdapter insertStatement;
    final SharedSQLiteStatement deleteStatement;
    /**
     * Date converter that QueryNowsCallable reads when mapping cursor rows.
     */
    final ResourceEncoder dateConverter = new ResourceEncoder(3);

    public NotesDao(TimoDatabase database) {
        this.db = database;
        this.deleteStatement = new DeleteNowStatement(database);
        this.insertStatement = new NowInsertAdapter(this, database);
    }

    @Override
    public final Completable saveLink(NowNote nowNote) {
        return Completable.fromCallable(new DeleteNoteCallable(this, nowNote));
    }

    @Override
    public final Completable observeLink(long userId, long noteId) {
        return Completable.fromCallable(new DeleteNowCallable(this, userId, noteId));
    }

    @Override
    public final Single findLink(long userId) {
        // The query is acquired with one bind argument and handed to QueryNowsCallable, which
        // releases it only in finalize.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM nows WHERE user_id = ?", 1);
        statement.bindLong(1, userId);
        return t_2.ʼ(new QueryNowsCallable(this, statement));
    }
}
