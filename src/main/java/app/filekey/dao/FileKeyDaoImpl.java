package app.filekey.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.files.FileKey;
import rx.operators.h_2;
import db.b_2;
import gb.a_2;
import v0.f_2;
import v0.k_2;
import v0.p_2;
import v0.t_2;

public final class FileKeyDaoImpl implements FileKeyDao {
    final k_2 database;
    final f_2 deleteAdapter;
    final f_2 insertAdapter;
    final f_2 updateAdapter;

    /**
     * All three adapters are built on the same database instance that the callables run against.
     */
    public FileKeyDaoImpl(TimoDatabase __db) {
        this.database = __db;
        this.insertAdapter = new FileKeyInsertAdapter(__db);
        this.deleteAdapter = new FileKeyDeleteAdapter(__db);
        this.updateAdapter = new FileKeyUpdateAdapter(__db);
    }

    @Override
    public final h_2 observeInserts(FileKey key) {
        return new h_2(new InsertKeyCallable(this, key));
    }

    @Override
    public final h_2 observeDeletes(FileKey eid) {
        return new h_2(new UpdateKeyCallable(this, eid));
    }

    @Override
    public final h_2 observeChanges(FileKey key) {
        return new h_2(new DeleteKeyCallable(this, key));
    }

    @Override
    public final a_2 findById(long userId) {
        // Selects only this user's rows that have a path and no access token. The count 1 matches
        // the single ? in the SQL.
        p_2 query = p_2.ʽ("SELECT * FROM file_keys WHERE user_id = ? AND access_token IS NULL AND path IS NOT NULL", 1);
        query.ʻﹶ(1, userId);
        return t_2.ʼ(new UserFileKeysQuery(this, query));
    }

    @Override
    public final a_2 findByName(String fileUri) {
        p_2 query = p_2.ʽ("SELECT * FROM file_keys WHERE uri = ? LIMIT 1", 1);
        if (fileUri == null) {
            query.ʽˑ(1);
        } else {
            query.ˎˎ(1, fileUri);
        }
        return t_2.ʼ(new FileKeyByUriQuery(this, query));
    }

    @Override
    public final b_2 updateTitle(long userId, String md5sum) {
        // md5sum fills the checksum placeholder (1) and userId the user_id one (2). Swapping them
        // would compare each column with the wrong value, and the count 2 must stay equal to the
        // number of ?.
        p_2 query = p_2.ʽ("SELECT * FROM file_keys WHERE checksum = ? AND user_id = ? LIMIT 1", 2);
        if (md5sum == null) {
            query.ʽˑ(1);
        } else {
            query.ˎˎ(1, md5sum);
        }
        query.ʻﹶ(2, userId);
        return new b_2<>(new FileKeyByChecksumQuery(this, query));
    }
}
