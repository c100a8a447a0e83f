/*
 * Supplies the UPDATE statement and argument binding Room uses to rewrite a stored FileKey from an
 * entity. UpdateKeyCallable calls handle on this adapter inside a transaction. The statement sets
 * all nine columns and picks the row by uri, so the entity's uri serves both as the new value and
 * as the key.
 */
package app.filekey.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;

final class FileKeyUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    FileKeyUpdateAdapter(TimoDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, which leaves
        // the surrounding transaction without setTransactionSuccessful.
        return "UPDATE OR ABORT `file_keys` SET `uri` = ?,`user_id` = ?,`name` = ?,`suffix` = ?,`path` = ?,`size` = ?,`checksum` = ?,`access_token` = ?,`extension` = ? WHERE `uri` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        FileKey fileKey = (FileKey) obj;
        // Placeholders 1 to 9 follow the SET list, in the same order the insert adapter binds its
        // columns.
        if (fileKey.getUri() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, fileKey.getUri());
        }
        sqlStatement.bindLong(2, fileKey.getUserId());
        if (fileKey.getName() == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, fileKey.getName());
        }
        if (fileKey.getSuffix() == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, fileKey.getSuffix());
        }
        if (fileKey.getPath() == null) {
            sqlStatement.bindNull(5);
        } else {
            sqlStatement.bindString(5, fileKey.getPath());
        }
        sqlStatement.bindLong(6, fileKey.getSize());
        if (fileKey.getChecksum() == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindString(7, fileKey.getChecksum());
        }
        if (fileKey.getAccessToken() == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindString(8, fileKey.getAccessToken());
        }
        if (fileKey.getExtension() == null) {
            sqlStatement.bindNull(9);
        } else {
            sqlStatement.bindString(9, fileKey.getExtension());
        }
        // Placeholder 10 is the WHERE uri = ? key, bound from the same getUri() as placeholder 1;
        // for example an entity with uri u rewrites the row whose uri is u and leaves it u. A null
        // uri matches no row, so nothing changes.
        if (fileKey.getUri() == null) {
            sqlStatement.bindNull(10);
        } else {
            sqlStatement.bindString(10, fileKey.getUri());
        }
    }
}
