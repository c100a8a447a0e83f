/*
 * Maps a NowNote onto an insert into the nows table, turning its embedded state's dates into longs
 * through the owning NotesDao's dateConverter.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.NowNote;
import app.model2.NowState;

final class NowInsertAdapter extends EntityInsertionAdapter<NowNote> {
    final NotesDao owner;

    NowInsertAdapter(NotesDao owner, TimoDatabase db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint, such as a duplicate unique key, without
        // raising an error, so the existing row stays as it was.
        return "INSERT OR IGNORE INTO `nows` (`user_id`,`note_id`,`created_at`,`updated_at`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, NowNote value) {
        statement.bindLong(1, value.getUserId());
        statement.bindLong(2, value.getNoteId());
        final NowState embeddedState = value.getState();
        // A null state binds NULL to both timestamp columns. Otherwise each date is bound as NULL
        // only when the converter returns null for it.
        if (embeddedState != null) {
            final Long _tmp;
            _tmp = owner.dateConverter.dateToLong(embeddedState.getCreatedAt());
            if (_tmp == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, _tmp);
            }
            final Long _tmp_1;
            _tmp_1 = owner.dateConverter.dateToLong(embeddedState.getUpdatedAt());
            if (_tmp_1 == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, _tmp_1);
            }
        } else {
            statement.bindNull(3);
            statement.bindNull(4);
        }
    }
}
