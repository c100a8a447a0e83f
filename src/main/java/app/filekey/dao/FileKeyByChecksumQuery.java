/*
 * Reads at most one file_keys row for the checksum-and-user lookup prepared by
 * FileKeyDaoImpl.updateTitle and turns it into a FileKey, or null when nothing matches.
 * FileKeyDaoImpl acquires and binds the RoomSQLiteQuery, and each call() runs that same statement
 * against the DAO's database. The result feeds Maybe.fromCallable, where a null return gives an
 * empty Maybe rather than an error.
 */
package app.filekey.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.files.FileKey;
import y0.b_2;

final class FileKeyByChecksumQuery implements Callable {
    final FileKeyDaoImpl dao;
    final RoomSQLiteQuery statement;

    FileKeyByChecksumQuery(FileKeyDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // The cursor reflects the arguments already bound by the DAO; the finally block closes it
        // whether mapping succeeds or throws.
        Cursor cursor = this.dao.database.query(this.statement);
        try {
            int uriIndex = b_2.ʻ(cursor, "uri");
            int userIdIndex = b_2.ʻ(cursor, "user_id");
            int nameIndex = b_2.ʻ(cursor, "name");
            int suffixIndex = b_2.ʻ(cursor, "suffix");
            int pathIndex = b_2.ʻ(cursor, "path");
            int sizeIndex = b_2.ʻ(cursor, "size");
            int checksumIndex = b_2.ʻ(cursor, "checksum");
            int accessTokenIndex = b_2.ʻ(cursor, "access_token");
            int extensionIndex = b_2.ʻ(cursor, "extension");
            FileKey fileKey = null;
            // Only the first row is read, and the query's LIMIT 1 allows no more; on an empty
            // cursor moveToFirst returns false and fileKey stays null.
            if (cursor.moveToFirst()) {
                String extension = null;
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                // user_id and size go straight to getLong because FileKey takes them as longs;
                // every string column is checked with isNull first so SQL NULL becomes Java null.
                long userId = cursor.getLong(userIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String suffix = cursor.isNull(suffixIndex) ? null : cursor.getString(suffixIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                long size = cursor.getLong(sizeIndex);
                String checksum = cursor.isNull(checksumIndex) ? null : cursor.getString(checksumIndex);
                String accessToken = cursor.isNull(accessTokenIndex) ? null : cursor.getString(accessTokenIndex);
                if (!cursor.isNull(extensionIndex)) {
                    extension = cursor.getString(extensionIndex);
                }
                // Arguments follow the column order the insert adapter binds: uri, user_id, name,
                // suffix, path, size, checksum, access_token, extension.
                fileKey = new FileKey(uri, userId, name, suffix, path, size, checksum, accessToken, extension);
            }
            return fileKey;
        } finally {
            cursor.close();
        }
    }

    /**
     * statement.release() runs only on finalization, so repeated call() invocations reuse the same
     * statement.
     */
    @Override
    protected final void finalize() {
        this.statement.release();
    }
}
