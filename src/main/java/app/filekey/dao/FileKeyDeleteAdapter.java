package app.filekey.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;
import v0.f_2;
import z0.g_2;

final class FileKeyDeleteAdapter extends f_2 {
    FileKeyDeleteAdapter(TimoDatabase db) {
        super(db);
    }

    @Override
    public final String ʼ() {
        return "DELETE FROM `file_keys` WHERE `uri` = ?";
    }

    @Override
    public final void ʾ(g_2 sqlStatement, Object obj) {
        // Only the uri is read from the key; its other fields do not affect which row is deleted.
        FileKey fileKey = (FileKey) obj;
        if (fileKey.getUri() == null) {
            sqlStatement.ʽˑ(1);
        } else {
            sqlStatement.ˎˎ(1, fileKey.getUri());
        }
    }
}
