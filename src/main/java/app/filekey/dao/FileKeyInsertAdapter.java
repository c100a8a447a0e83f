package app.filekey.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;
import v0.f_2;
import z0.g_2;

final class FileKeyInsertAdapter extends f_2 {
    FileKeyInsertAdapter(TimoDatabase db) {
        super(db);
    }

    @Override
    public final String ʼ() {
        // With OR ABORT, a constraint conflict makes SQLite fail this statement and undo its
        // changes instead of replacing the existing row.
        return "INSERT OR ABORT INTO `file_keys` (`uri`,`user_id`,`name`,`suffix`,`path`,`size`,`checksum`,`access_token`,`extension`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void ʾ(g_2 sqlStatement, Object obj) {
        // Positions 1 to 9 follow the column order in the SQL above, so reordering one side needs
        // the other changed too. userId and size are primitives, so they have no null branch.
        FileKey fileKey = (FileKey) obj;
        if (fileKey.getUri() == null) {
            sqlStatement.ʽˑ(1);
        } else {
            sqlStatement.ˎˎ(1, fileKey.getUri());
        }
        sqlStatement.ʻﹶ(2, fileKey.getUserId());
        if (fileKey.getName() == null) {
            sqlStatement.ʽˑ(3);
        } else {
            sqlStatement.ˎˎ(3, fileKey.getName());
        }
        if (fileKey.getSuffix() == null) {
            sqlStatement.ʽˑ(4);
        } else {
            sqlStatement.ˎˎ(4, fileKey.getSuffix());
        }
        if (fileKey.getPath() == null) {
            sqlStatement.ʽˑ(5);
        } else {
            sqlStatement.ˎˎ(5, fileKey.getPath());
        }
        sqlStatement.ʻﹶ(6, fileKey.getSize());
        if (fileKey.getChecksum() == null) {
            sqlStatement.ʽˑ(7);
        } else {
            sqlStatement.ˎˎ(7, fileKey.getChecksum());
        }
        if (fileKey.getAccessToken() == null) {
            sqlStatement.ʽˑ(8);
        } else {
            sqlStatement.ˎˎ(8, fileKey.getAccessToken());
        }
        if (fileKey.getExtension() == null) {
            sqlStatement.ʽˑ(9);
        } else {
            sqlStatement.ˎˎ(9, fileKey.getExtension());
        }
    }
}
