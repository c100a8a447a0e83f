/*
 * Tells Room how to insert one FileKey into file_keys: createQuery gives a nine-column INSERT OR
 * ABORT statement, and bind copies the entity's fields into its placeholders. InsertKeyCallable
 * calls insert on this adapter inside a transaction, and the column order here is the same order
 * the query callables use to rebuild FileKey objects.
 */
package app.filekey.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;

final class FileKeyInsertAdapter extends EntityInsertionAdapter {
    FileKeyInsertAdapter(TimoDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing the row, so InsertKeyCallable never reaches setTransactionSuccessful and the
        // transaction is not committed.
        return "INSERT OR ABORT INTO `file_keys` (`uri`,`user_id`,`name`,`suffix`,`path`,`size`,`checksum`,`access_token`,`extension`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        FileKey fileKey = (FileKey) obj;
        // Placeholder indexes are 1-based and follow the column list in createQuery, uri being 1
        // and extension 9; each string field binds NULL when absent instead of passing null to
        // bindString.
        if (fileKey.getUri() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, fileKey.getUri());
        }
        // userId and size are longs, so placeholders 2 and 6 always get a value and never NULL.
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
    }
}
