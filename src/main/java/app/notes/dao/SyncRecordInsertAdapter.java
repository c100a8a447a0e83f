/*
 * Binds a SyncRecord to an insert into sync_records, converting its start and end times through
 * the owning SyncDaoImpl's dateConverter.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.SyncRecord;

final class SyncRecordInsertAdapter extends EntityInsertionAdapter<SyncRecord> {
    final SyncDaoImpl owner;

    SyncRecordInsertAdapter(SyncDaoImpl owner, TimoDatabase db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite can assign an id when id is an integer
        // primary key. OR ABORT turns a constraint violation into an exception.
        return "INSERT OR ABORT INTO `sync_records` (`id`,`user_id`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SyncRecord value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUserId());
        final Long _tmp;
        _tmp = owner.dateConverter.dateToLong(value.getStartTime());
        // A null converted time binds NULL, so either time may be absent from the stored record.
        if (_tmp == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = owner.dateConverter.dateToLong(value.getEndTime());
        if (_tmp_1 == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, _tmp_1);
        }
    }
}
