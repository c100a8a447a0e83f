/*
 * Loads every file_keys row matched by FileKeyDaoImpl.findById's user query and returns them as an
 * ArrayList of FileKey objects in cursor order. Each call() runs the statement prepared and bound
 * by the DAO against its database, walks the whole cursor, and closes it in a finally block. An
 * empty result gives an empty list, never null or an exception.
 */
package app.filekey.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.files.FileKey;
import y0.b_2;

final class UserFileKeysQuery implements Callable {
    final FileKeyDaoImpl dao;
    final RoomSQLiteQuery statement;

    UserFileKeysQuery(FileKeyDaoImpl dao, RoomSQLiteQuery statement) {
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
            // The list is presized to the cursor's row count, so adding every row needs no growth.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row once; on an
            // empty cursor it returns false at once.
            while (cursor.moveToNext()) {
                String extension = null;
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                // user_id and size are read as plain longs to fit FileKey's long parameters; only
                // the string columns are checked with isNull.
                long userId = cursor.getLong(userIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String suffix = cursor.isNull(suffixIndex) ? null : cursor.getString(suffixIndex);
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                long size = cursor.getLong(sizeIndex);
                String checksum = cursor.isNull(checksumIndex) ? null : cursor.getString(checksumIndex);
                String accessToken = cursor.isNull(accessTokenIndex) ? null : cursor.getString(accessTokenIndex);
                // extension starts as null and is set only when the column holds a value, matching
                // how the other string columns turn SQL NULL into null.
                if (!cursor.isNull(extensionIndex)) {
                    extension = cursor.getString(extensionIndex);
                }
                arrayList.add(new FileKey(uri, userId, name, suffix, path, size, checksum, accessToken, extension));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * statement.release() runs only on finalization, never from call(), so call() can run more than once
     * with the same statement.
     */
    @Override
    protected final void finalize() {
        this.statement.release();
    }
}
