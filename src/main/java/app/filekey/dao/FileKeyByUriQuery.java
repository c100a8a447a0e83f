/*
 * Loads the single file_keys row whose uri matches the value bound by FileKeyDaoImpl.findByName
 * and returns it as a FileKey, failing when there is none. Each call() runs the same prepared
 * statement against the DAO's database, maps the first row column by column, and closes the cursor
 * in a finally block. Unlike the checksum lookup, an empty result is not returned as null but
 * thrown as EmptyResultSetException, so the caller gets an exception rather than a missing value.
 */
package app.filekey.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import java.util.concurrent.Callable;

import app.files.FileKey;
import y0.b_2;

final class FileKeyByUriQuery implements Callable {
    final FileKeyDaoImpl dao;
    final RoomSQLiteQuery statement;

    FileKeyByUriQuery(FileKeyDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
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
            // On an empty cursor moveToFirst returns false, fileKey stays null and control falls
            // through to the throw below.
            if (cursor.moveToFirst()) {
                String extension = null;
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                // user_id and size are read as plain longs to fit FileKey's long parameters; only
                // the string columns go through isNull.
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
                fileKey = new FileKey(uri, userId, name, suffix, path, size, checksum, accessToken, extension);
            }
            // Example: if findByName received a null uri, the bound NULL makes uri = ? match
            // nothing in SQL, so this check fails and the exception is thrown.
            if (fileKey != null) {
                return fileKey;
            }
            // The message appends the statement's SQL.
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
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
