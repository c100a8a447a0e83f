package app.filekey.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;
import v0.f_2;
import z0.g_2;

final class FileKeyUpdateAdapter extends f_2 {
    FileKeyUpdateAdapter(TimoDatabase db) {
        super(db);
    }

    @Override
    public final String ʼ() {
        // The first nine placeholders follow the SET list order; the tenth is the uri in the WHERE
        // clause.
        return "UPDATE OR ABORT `file_keys` SET `uri` = ?,`user_id` = ?,`name` = ?,`suffix` = ?,`path` = ?,`size` = ?,`checksum` = ?,`access_token` = ?,`extension` = ? WHERE `uri` = ?";
    }

    @Override
    public final void ʾ(g_2 sqlStatement, Object obj) {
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
        // This is bound from the same getUri() as position 1, so the statement never changes a
        // row's uri. It only rewrites the other columns of the row whose uri matches.
        if (fileKey.getUri() == null) {
            sqlStatement.ʽˑ(10);
        } else {
            sqlStatement.ˎˎ(10, fileKey.getUri());
        }
    }
}
