/*
 * Implements the NoteStore operations for file_keys rows over one RoomDatabase. Writes wrap a
 * callable in a Completable; the callable runs the matching insert, delete or update adapter
 * inside a transaction, and nothing touches the database until the Completable is subscribed.
 * Reads acquire a RoomSQLiteQuery, bind its arguments at once, and hand it to a callable that
 * queries the database and maps rows into FileKey objects. The database field and the three
 * adapters are package-visible so those callables can reach them.
 */
package app.filekey.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import io.reactivex.Single;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import io.reactivex.Completable;
import io.reactivex.Maybe;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;
import v0.t_2;

public final class FileKeyDaoImpl implements NoteStore {
    final RoomDatabase database;
    final EntityDeletionOrUpdateAdapter deleteAdapter;
    final EntityInsertionAdapter insertAdapter;
    final EntityDeletionOrUpdateAdapter updateAdapter;

    public FileKeyDaoImpl(TimoDatabase __db) {
        this.database = __db;
        this.insertAdapter = new FileKeyInsertAdapter(__db);
        this.deleteAdapter = new FileKeyDeleteAdapter(__db);
        this.updateAdapter = new FileKeyUpdateAdapter(__db);
    }

    @Override
    public final Completable observeInserts(FileKey key) {
        return Completable.fromCallable(new InsertKeyCallable(this, key));
    }

    @Override
    public final Completable observeDeletes(FileKey eid) {
        return Completable.fromCallable(new DeleteKeyCallable(this, eid));
    }

    @Override
    public final Completable observeChanges(FileKey key) {
        return Completable.fromCallable(new UpdateKeyCallable(this, key));
    }

    @Override
    public final Single findById(long userId) {
        // Selects every row of the given user that has no access_token and does have a path; the
        // single placeholder takes userId.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_keys WHERE user_id = ? AND access_token IS NULL AND path IS NOT NULL", 1);
        query.bindLong(1, userId);
        return t_2.ʼ(new UserFileKeysQuery(this, query));
    }

    @Override
    public final Single findByName(String fileUri) {
        // Looks rows up by uri; a null fileUri binds SQL NULL, which uri = ? never matches, so the
        // query callable then throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_keys WHERE uri = ? LIMIT 1", 1);
        if (fileUri == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, fileUri);
        }
        return t_2.ʼ(new FileKeyByUriQuery(this, query));
    }

    @Override
    public final Maybe updateTitle(long userId, String md5sum) {
        // Matches on checksum and user_id; placeholder 1 is the checksum and 2 the user id, so
        // binding order must follow the SQL text.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_keys WHERE checksum = ? AND user_id = ? LIMIT 1", 2);
        if (md5sum == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, md5sum);
        }
        query.bindLong(2, userId);
        // Maybe.fromCallable completes empty when the callable returns null, which
        // FileKeyByChecksumQuery does when no row matches.
        return Maybe.fromCallable(new FileKeyByChecksumQuery(this, query));
    }
}
