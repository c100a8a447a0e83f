/*
 * Binds a Topic to an update of its topics row, matched by id, converting the five state
 * timestamps with the owning SyncDaoImpl's dateConverter.
 */
package app.notes.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Topic;
import app.model2.TopicState;

final class TopicUpdateAdapter2 extends EntityDeletionOrUpdateAdapter<Topic> {
  final SyncDaoImpl owner;

  TopicUpdateAdapter2(SyncDaoImpl owner, TimoDatabase db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // The id appears twice: position 1 rewrites id with the same value and position 10 selects the
    // row, both taken from getId. If no row has that id, nothing changes and no error is raised;
    // OR ABORT only matters when a constraint fails.
    return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`user_id` = ?,`is_encrypted` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Topic value) {
  statement.bindLong(1, value.getId());
    if (value.getName() == null) {
    statement.bindNull(2);
} else {
    statement.bindString(2, value.getName());
  }
    statement.bindLong(3, value.getUserId());
    final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and the is_encrypted = 0
        // test in findNoteByRemoteId depends on this encoding.
        _tmp = value.isEncrypted() ? 1 : 0;
            statement.bindLong(4, _tmp);
    final TopicState embeddedState = value.getState();
    // When the state is null, all five timestamp columns are set to NULL, which clears any dates
    // already stored for the topic.
    if (embeddedState != null) {
        final Long _tmp_1;
        _tmp_1 = owner.dateConverter.dateToLong(embeddedState.getCreatedAt());
        if (_tmp_1 == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = owner.dateConverter.dateToLong(embeddedState.getUpdatedAt());
        if (_tmp_2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = owner.dateConverter.dateToLong(embeddedState.getDeletedAt());
        if (_tmp_3 == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = owner.dateConverter.dateToLong(embeddedState.getDestroyedAt());
        if (_tmp_4 == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = owner.dateConverter.dateToLong(embeddedState.getArchivedAt());
        if (_tmp_5 == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, _tmp_5);
        }
    } else {
        statement.bindNull(5);
        statement.bindNull(6);
        statement.bindNull(7);
        statement.bindNull(8);
        statement.bindNull(9);
    }
    // Bound last because the WHERE placeholder comes after the nine SET placeholders.
    statement.bindLong(10, value.getId());
  }
}
