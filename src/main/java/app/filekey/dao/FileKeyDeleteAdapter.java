/*
 * Supplies the SQL and binding Room uses to delete a FileKey row, picking the row only by its uri
 * column. DeleteKeyCallable calls handle on this adapter inside a transaction.
 */
package app.filekey.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;

final class FileKeyDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    FileKeyDeleteAdapter(TimoDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `file_keys` WHERE `uri` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        FileKey fileKey = (FileKey) obj;
        // A null uri binds NULL, and uri = NULL matches no row, so nothing is deleted.
        if (fileKey.getUri() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, fileKey.getUri());
        }
    }
}
