/*
 * Reads and writes notes rows through Room. Writes are wrapped in deferred RxJava Single or
 * Completable sources, lookups by id, user or topic are Flowables that RxRoom re-runs whenever the
 * notes table is invalidated, keyword searches are one-shot Singles, and topic listings are
 * PagingSources. Each query acquires a RoomSQLiteQuery sized to its placeholder count, binds
 * arguments in placeholder order, and hands it to a callable or paging source. The two paging
 * sources map rows to Note themselves, rebuilding the embedded NoteState from six timestamp
 * columns through dateConverter.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.Completable;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.paging.PagingSource;
import androidx.room.RxRoom;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Note;
import app.model2.NoteState;
import app.util4.ResourceEncoder;

/**
 * Each read method acquires a fresh RoomSQLiteQuery on every call, so repeated calls never share
 * bound arguments. createNotes, insertNotes and clearUserNotes only build sources and touch the
 * database when subscribed, while saveNotes runs at once.
 */
public final class NoteDaoImpl extends NoteRepository {
    final RoomDatabase database;
    final EntityInsertionAdapter<Note> noteInsertAdapter;
    final EntityDeletionOrUpdateAdapter<Note> noteUpsertAdapter;
    final SharedSQLiteStatement noteClearStatement;

    /**
     * Used by both convertRows bodies to turn stored long timestamps back into Date values.
     */
    final ResourceEncoder dateConverter = new ResourceEncoder(3);

    public NoteDaoImpl(TimoDatabase database) {
        this.database = database;
        // The adapters get this DAO as well as the database, so they can read its members such as
        // dateConverter.
        this.noteInsertAdapter = new NoteInsertAdapter(this, database);
        this.noteUpsertAdapter = new NoteUpdateAdapter2(this, database);
        this.noteClearStatement = new NoteDestroyStatement(database);
    }

    @Override
    protected Single createNotes(final Note... notes) {
        NoteListCallable2 callable = new NoteListCallable2(this, notes);
        // fromCallable defers the work. The callable runs once per subscription, on the
        // subscribing thread because no scheduler is set here, and its return value or exception
        // becomes the Single's result.
        return Single.fromCallable(callable);
    }

    @Override
    protected Completable insertNotes(final Note... notes) {
        NoteDeleteCallable callable = new NoteDeleteCallable(this, notes);
        // Deferred the same way as createNotes. Only completion or the callable's exception
        // reaches the subscriber, and any return value is dropped.
        return Completable.fromCallable(callable);
    }

    @Override
    protected void saveNotes(Note... notes) {
        // Whatever the inherited saveNotes writes commits as one unit. setTransactionSuccessful is
        // reached only if super returns normally, and endTransaction in finally then either
        // commits or, after an exception, rolls every write back.
        database.beginTransaction();
        try {
            super.saveNotes(notes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Completable clearUserNotes(final long userId, final Date timestamp) {
        TimestampUpdateCallable callable = new TimestampUpdateCallable(this, timestamp, userId);
        // Unlike createNotes and insertNotes, this source moves its work to the RxJava IO
        // scheduler, so subscribing from the main thread does not run the update there.
        return Completable.fromCallable(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Flowable observeNotes(final long noteId) {
        final String query = "SELECT * FROM notes WHERE id = ?";

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        int i = 1;
        // The id fills the query's only placeholder. RxRoom then re-runs the callable and emits
        // again whenever the notes table is invalidated, which includes changes to any notes row,
        // not only this one.
        statement.bindLong(i++, noteId);


        return RxRoom.createFlowable(database, new String[]{"notes"}, new NoteQueryCallable(this, statement));
    }

    @Override
    public Flowable observeNote(long userId) {
        // Selects a user's soft-deleted notes: deleted_at is set but destroyed_at is still NULL,
        // newest deletion first. A note with both stamps set, for example deleted_at=100 and
        // destroyed_at=200, is left out.
        final String query = "SELECT * FROM notes WHERE user_id = ? AND deleted_at IS NOT NULL AND destroyed_at IS NULL ORDER BY deleted_at DESC";

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindLong(1, userId);

        return RxRoom.createFlowable(database, new String[]{"notes"}, new NoteListQuery(this, statement));
    }

    @Override
    public Flowable observeTopics(long topicId) {
        // Counts the topic's notes whose deleted_at is NULL. COUNT without GROUP BY always yields
        // exactly one row, holding 0 for a topic with no such notes.
        final String query = "SELECT COUNT(id) FROM notes WHERE topic_id = ? AND deleted_at IS NULL";

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindLong(1, topicId);

        return RxRoom.createFlowable(database, new String[]{"notes"}, new FirstIntOptionalCallable(this, statement));
    }

    @Override
    public Flowable observeNotesByStatus(long userId, int noteStatus) {
        final String query = "SELECT COUNT(id) FROM notes WHERE type = ? AND user_id = ? AND deleted_at IS NULL";

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 2);
        // Placeholders are bound in the order they appear in the SQL: noteStatus goes to type
        // first and userId second. For noteStatus=2 and userId=5, the query counts the undeleted
        // notes of user 5 whose type is 2.
        int i = 1;
        statement.bindLong(i++, noteStatus);
        statement.bindLong(i++, userId);


        return RxRoom.createFlowable(database, new String[]{"notes"}, new FirstIntQueryCallable(this, statement));
    }

    @Override
    public PagingSource<Integer, Note> notePagesByTopic(long topicId) {
        // Lists a topic's notes that are neither deleted nor archived. SQLite sorts NULL lowest,
        // so pinned_at DESC puts pinned notes first, the most recently pinned at the top, and
        // unpinned notes after them. Ties on pinned_at, which include every unpinned note, fall
        // back to newest created_at first.
        final String query = "SELECT * FROM notes WHERE topic_id = ? AND deleted_at IS NULL AND archived_at IS NULL ORDER BY pinned_at DESC, created_at DESC";

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindLong(1, topicId);


        // LimitOffsetPagingSource runs the query with LIMIT and OFFSET for each page and
        // invalidates itself when the notes table changes, so the pager reloads. convertRows only
        // maps the rows of one page.
        return new LimitOffsetPagingSource<Note>(statement, database, "notes") {
            @Override
            protected ArrayList<Note> convertRows(Cursor cursor) {
                final int cursorIndexOfId = y0.b_2.ʻ(cursor, "id");
                final int cursorIndexOfTopicId = y0.b_2.ʻ(cursor, "topic_id");
                final int cursorIndexOfUserId = y0.b_2.ʻ(cursor, "user_id");
                final int cursorIndexOfTitle = y0.b_2.ʻ(cursor, "title");
                final int cursorIndexOfType = y0.b_2.ʻ(cursor, "type");
                final int cursorIndexOfContent = y0.b_2.ʻ(cursor, "content");
                final int cursorIndexOfExtension = y0.b_2.ʻ(cursor, "extension");
                final int cursorIndexOfColor = y0.b_2.ʻ(cursor, "color");
                final int cursorIndexOfDataVersion = y0.b_2.ʻ(cursor, "data_version");
                final int cursorIndexOfCreatedAt = y0.b_2.ʻ(cursor, "created_at");
                final int cursorIndexOfUpdatedAt = y0.b_2.ʻ(cursor, "updated_at");
                final int cursorIndexOfDeletedAt = y0.b_2.ʻ(cursor, "deleted_at");
                final int cursorIndexOfDestroyedAt = y0.b_2.ʻ(cursor, "destroyed_at");
                final int cursorIndexOfArchivedAt = y0.b_2.ʻ(cursor, "archived_at");
                final int cursorIndexOfPinnedAt = y0.b_2.ʻ(cursor, "pinned_at");
                // Presized from the page's row count so the list does not grow while rows are
                // added.
                final ArrayList<Note> _result = new ArrayList<Note>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final long _tmpId;
                    _tmpId = cursor.getLong(cursorIndexOfId);
                    final long _tmpTopicId;
                    _tmpTopicId = cursor.getLong(cursorIndexOfTopicId);
                    final long _tmpUserId;
                    _tmpUserId = cursor.getLong(cursorIndexOfUserId);
                    final String _tmpTitle;
                    // Nullable text columns are checked with isNull first so that SQL NULL maps to
                    // a Java null field.
                    if (cursor.isNull(cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(cursorIndexOfTitle);
                    }
                    final int _tmpType;
                    _tmpType = cursor.getInt(cursorIndexOfType);
                    final String _tmpContent;
                    if (cursor.isNull(cursorIndexOfContent)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = cursor.getString(cursorIndexOfContent);
                    }
                    final String _tmpExtension;
                    if (cursor.isNull(cursorIndexOfExtension)) {
                        _tmpExtension = null;
                    } else {
                        _tmpExtension = cursor.getString(cursorIndexOfExtension);
                    }
                    final Integer _tmpColor;
                    // color is a boxed Integer. Checking isNull keeps a missing color as null
                    // instead of whatever number getInt would return for NULL.
                    if (cursor.isNull(cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = cursor.getInt(cursorIndexOfColor);
                    }
                    final int _tmpDataVersion;
                    _tmpDataVersion = cursor.getInt(cursorIndexOfDataVersion);
                    // The embedded state is null only when all of its columns are null
                    final NoteState _tmpState;
                    // For example, a row where pinned_at is the only non-null column of the six
                    // still gets a NoteState built from all six columns.
                    if (!(cursor.isNull(cursorIndexOfCreatedAt) && cursor.isNull(cursorIndexOfUpdatedAt) && cursor.isNull(cursorIndexOfDeletedAt) && cursor.isNull(cursorIndexOfDestroyedAt) && cursor.isNull(cursorIndexOfArchivedAt) && cursor.isNull(cursorIndexOfPinnedAt))) {
                        final Date _tmpCreatedAt;
                        // The value is held as a boxed Long so that a NULL column reaches
                        // dateConverter as null rather than as 0.
                        final Long _tmp;
                        if (cursor.isNull(cursorIndexOfCreatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getLong(cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = dateConverter.longToDate(_tmp);
                        final Date _tmpUpdatedAt;
                        final Long _tmp_1;
                        if (cursor.isNull(cursorIndexOfUpdatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = cursor.getLong(cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
                        final Date _tmpDeletedAt;
                        final Long _tmp_2;
                        if (cursor.isNull(cursorIndexOfDeletedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = cursor.getLong(cursorIndexOfDeletedAt);
                        }
                        _tmpDeletedAt = dateConverter.longToDate(_tmp_2);
                        final Date _tmpDestroyedAt;
                        final Long _tmp_3;
                        if (cursor.isNull(cursorIndexOfDestroyedAt)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = cursor.getLong(cursorIndexOfDestroyedAt);
                        }
                        _tmpDestroyedAt = dateConverter.longToDate(_tmp_3);
                        final Date _tmpArchivedAt;
                        final Long _tmp_4;
                        if (cursor.isNull(cursorIndexOfArchivedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = cursor.getLong(cursorIndexOfArchivedAt);
                        }
                        _tmpArchivedAt = dateConverter.longToDate(_tmp_4);
                        final Date _tmpPinnedAt;
                        final Long _tmp_5;
                        if (cursor.isNull(cursorIndexOfPinnedAt)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = cursor.getLong(cursorIndexOfPinnedAt);
                        }
                        _tmpPinnedAt = dateConverter.longToDate(_tmp_5);
                        _tmpState = new NoteState(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpDestroyedAt, _tmpArchivedAt, _tmpPinnedAt);
                    } else {
                        _tmpState = null;
                    }
                    final Note _item;
                    // Arguments follow Note's constructor order, not the order of the SELECT *
                    // columns.
                    _item = new Note(_tmpId, _tmpTopicId, _tmpUserId, _tmpTitle, _tmpType, _tmpContent, _tmpExtension, _tmpColor, _tmpDataVersion, _tmpState);
                    _result.add(_item);
                }
                return _result;
            }
        };

    }

    @Override
    public PagingSource<Integer, Note> notePagesAll(long topicId) {
        // Same as notePagesByTopic except that archived notes are kept. Only deleted notes are
        // filtered out, and the order is the same: pinned first, then newest first.
        final String query = "SELECT * FROM notes WHERE topic_id = ? AND deleted_at IS NULL ORDER BY pinned_at DESC, created_at DESC";

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        statement.bindLong(1, topicId);


        // Row mapping here is identical to the one in notePagesByTopic, so any change to the Note
        // or NoteState columns has to be made in both convertRows bodies.
        return new LimitOffsetPagingSource<Note>(statement, database, "notes") {
            @Override
            protected ArrayList<Note> convertRows(Cursor cursor) {
                final int cursorIndexOfId = y0.b_2.ʻ(cursor, "id");
                final int cursorIndexOfTopicId = y0.b_2.ʻ(cursor, "topic_id");
                final int cursorIndexOfUserId = y0.b_2.ʻ(cursor, "user_id");
                final int cursorIndexOfTitle = y0.b_2.ʻ(cursor, "title");
                final int cursorIndexOfType = y0.b_2.ʻ(cursor, "type");
                final int cursorIndexOfContent = y0.b_2.ʻ(cursor, "content");
                final int cursorIndexOfExtension = y0.b_2.ʻ(cursor, "extension");
                final int cursorIndexOfColor = y0.b_2.ʻ(cursor, "color");
                final int cursorIndexOfDataVersion = y0.b_2.ʻ(cursor, "data_version");
                final int cursorIndexOfCreatedAt = y0.b_2.ʻ(cursor, "created_at");
                final int cursorIndexOfUpdatedAt = y0.b_2.ʻ(cursor, "updated_at");
                final int cursorIndexOfDeletedAt = y0.b_2.ʻ(cursor, "deleted_at");
                final int cursorIndexOfDestroyedAt = y0.b_2.ʻ(cursor, "destroyed_at");
                final int cursorIndexOfArchivedAt = y0.b_2.ʻ(cursor, "archived_at");
                final int cursorIndexOfPinnedAt = y0.b_2.ʻ(cursor, "pinned_at");
                final ArrayList<Note> _result = new ArrayList<Note>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final long _tmpId;
                    _tmpId = cursor.getLong(cursorIndexOfId);
                    final long _tmpTopicId;
                    _tmpTopicId = cursor.getLong(cursorIndexOfTopicId);
                    final long _tmpUserId;
                    _tmpUserId = cursor.getLong(cursorIndexOfUserId);
                    final String _tmpTitle;
                    if (cursor.isNull(cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(cursorIndexOfTitle);
                    }
                    final int _tmpType;
                    _tmpType = cursor.getInt(cursorIndexOfType);
                    final String _tmpContent;
                    if (cursor.isNull(cursorIndexOfContent)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = cursor.getString(cursorIndexOfContent);
                    }
                    final String _tmpExtension;
                    if (cursor.isNull(cursorIndexOfExtension)) {
                        _tmpExtension = null;
                    } else {
                        _tmpExtension = cursor.getString(cursorIndexOfExtension);
                    }
                    final Integer _tmpColor;
                    if (cursor.isNull(cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = cursor.getInt(cursorIndexOfColor);
                    }
                    final int _tmpDataVersion;
                    _tmpDataVersion = cursor.getInt(cursorIndexOfDataVersion);
                    // The embedded state is null only when all of its columns are null
                    final NoteState _tmpState;
                    if (!(cursor.isNull(cursorIndexOfCreatedAt) && cursor.isNull(cursorIndexOfUpdatedAt) && cursor.isNull(cursorIndexOfDeletedAt) && cursor.isNull(cursorIndexOfDestroyedAt) && cursor.isNull(cursorIndexOfArchivedAt) && cursor.isNull(cursorIndexOfPinnedAt))) {
                        final Date _tmpCreatedAt;
                        final Long _tmp;
                        if (cursor.isNull(cursorIndexOfCreatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getLong(cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = dateConverter.longToDate(_tmp);
                        final Date _tmpUpdatedAt;
                        final Long _tmp_1;
                        if (cursor.isNull(cursorIndexOfUpdatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = cursor.getLong(cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
                        final Date _tmpDeletedAt;
                        final Long _tmp_2;
                        if (cursor.isNull(cursorIndexOfDeletedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = cursor.getLong(cursorIndexOfDeletedAt);
                        }
                        _tmpDeletedAt = dateConverter.longToDate(_tmp_2);
                        final Date _tmpDestroyedAt;
                        final Long _tmp_3;
                        if (cursor.isNull(cursorIndexOfDestroyedAt)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = cursor.getLong(cursorIndexOfDestroyedAt);
                        }
                        _tmpDestroyedAt = dateConverter.longToDate(_tmp_3);
                        final Date _tmpArchivedAt;
                        final Long _tmp_4;
                        if (cursor.isNull(cursorIndexOfArchivedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = cursor.getLong(cursorIndexOfArchivedAt);
                        }
                        _tmpArchivedAt = dateConverter.longToDate(_tmp_4);
                        final Date _tmpPinnedAt;
                        final Long _tmp_5;
                        if (cursor.isNull(cursorIndexOfPinnedAt)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = cursor.getLong(cursorIndexOfPinnedAt);
                        }
                        _tmpPinnedAt = dateConverter.longToDate(_tmp_5);
                        _tmpState = new NoteState(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpDestroyedAt, _tmpArchivedAt, _tmpPinnedAt);
                    } else {
                        _tmpState = null;
                    }
                    final Note _item;
                    _item = new Note(_tmpId, _tmpTopicId, _tmpUserId, _tmpTitle, _tmpType, _tmpContent, _tmpExtension, _tmpColor, _tmpDataVersion, _tmpState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public Single findNote(long userId, String keyword) {
        // Matches the keyword against content or extension with no deleted_at filter, so
        // soft-deleted notes are included. The keyword is bound as given, and LIKE only treats %
        // and _ as wildcards, so callers must supply them: "%milk%" matches a substring, while a
        // plain "milk" matches only a whole value, case-insensitively for ASCII.
        final String query = "SELECT * FROM notes WHERE user_id = ? AND (content LIKE ? OR extension LIKE ?)";
        // 3 means having three replacements to bind
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 3);
        int i = 1;
        statement.bindLong(i++, userId);
        // The same keyword fills both LIKE placeholders. A null keyword binds NULL, and LIKE NULL
        // is never true, so the search returns no rows rather than failing.
        if (keyword == null) {
            statement.bindNull(i++);
        } else {
            statement.bindString(i++, keyword);
        }
        if (keyword == null) {
            statement.bindNull(i++);
        } else {
            statement.bindString(i++, keyword);
        }

        // createSingle runs the query when subscribed and does not run it again when notes change,
        // unlike the Flowable reads above.
        return RxRoom.createSingle(new NoteListQueryCallable(this, statement));
    }

    @Override
    public Single findNoteByRemoteId(long userId, String keyword) {
        // Searches the content or title of a user's undeleted notes, keeping only notes whose
        // topic has is_encrypted equal to 0. If the topic row is missing, the subquery yields
        // NULL, 0 = NULL is not true, and the note is dropped. TopicUpdateAdapter2 stores
        // is_encrypted as 1 or 0, and this comparison depends on that.
        final String query = "\n" +
                "        SELECT * FROM notes \n" +
                "        WHERE user_id = ? \n" +
                "            AND deleted_at is NULL \n" +
                "            AND 0 = (\n" +
                "                SELECT is_encrypted\n" +
                "                FROM topics\n" +
                "                WHERE topics.id = notes.topic_id\n" +
                "            )\n" +
                "            AND (content LIKE ? OR title LIKE ?)\n" +
                "    ";
        // 3 means having three replacements to bind
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 3);
        // Placeholders are bound exactly as in findNote: userId, then the keyword twice, with NULL
        // for a null keyword.
        int i = 1;
        statement.bindLong(i++, userId);
        if (keyword == null) {
            statement.bindNull(i++);
        } else {
            statement.bindString(i++, keyword);
        }
        if (keyword == null) {
            statement.bindNull(i++);
        } else {
            statement.bindString(i++, keyword);
        }

        return RxRoom.createSingle(new NoteListCallable(this, statement));
    }

    @Override
    public Single findNoteByKey(long userId, String keyword) {
        // Same search as findNoteByRemoteId without the encrypted-topic check, so notes in any
        // topic match, though deleted notes are still excluded.
        final String query = "SELECT * FROM notes WHERE user_id = ? AND deleted_at is NULL AND (content LIKE ? OR title LIKE ?)";
        // 3 means having three replacements to bind
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 3);
        int i = 1;
        statement.bindLong(i++, userId);
        if (keyword == null) {
            statement.bindNull(i++);
        } else {
            statement.bindString(i++, keyword);
        }
        if (keyword == null) {
            statement.bindNull(i++);
        } else {
            statement.bindString(i++, keyword);
        }

        return RxRoom.createSingle(new NoteRowsCallable(this, statement));
    }
}
