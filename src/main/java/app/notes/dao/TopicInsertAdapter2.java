/*
 * Room insertion adapter that writes a Topic into the topics table, binding nine placeholders in
 * column order with state dates converted through the owning store's dateConverter. INSERT OR
 * ABORT turns a constraint conflict into an error for that insert.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Topic;
import app.model2.TopicState;

final class TopicInsertAdapter2 extends EntityInsertionAdapter {

  final SyncDaoImpl store;

  TopicInsertAdapter2(SyncDaoImpl store, TimoDatabase __db) {
    super(__db);
    this.store = store;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL so SQLite can assign the key when id is the integer
    // primary key; any other id is kept.
    return "INSERT OR ABORT INTO `topics` (`id`,`name`,`user_id`,`is_encrypted`,`created_at`,`updated_at`,`deleted_at`,`destroyed_at`,`archived_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object o) {
    final Topic value = (Topic) o;
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    stmt.bindLong(3, value.getUserId());
    // is_encrypted is stored as an integer flag, 1 for true and 0 for false.
    final int _tmp = value.isEncrypted() ? 1 : 0;
    stmt.bindLong(4, _tmp);
    final TopicState _tmpState = value.getState();
    // With no state, columns 5 to 9 are all NULL; otherwise each date is bound on its own and
    // becomes NULL only when conversion gives null.
    if (_tmpState != null) {
      final Long _tmp_1 = store.dateConverter.dateToLong(_tmpState.getCreatedAt());
      if (_tmp_1 == null) {
        stmt.bindNull(5);
      } else {
        stmt.bindLong(5, _tmp_1);
      }
      final Long _tmp_2 = store.dateConverter.dateToLong(_tmpState.getUpdatedAt());
      if (_tmp_2 == null) {
        stmt.bindNull(6);
      } else {
        stmt.bindLong(6, _tmp_2);
      }
      final Long _tmp_3 = store.dateConverter.dateToLong(_tmpState.getDeletedAt());
      if (_tmp_3 == null) {
        stmt.bindNull(7);
      } else {
        stmt.bindLong(7, _tmp_3);
      }
      final Long _tmp_4 = store.dateConverter.dateToLong(_tmpState.getDestroyedAt());
      if (_tmp_4 == null) {
        stmt.bindNull(8);
      } else {
        stmt.bindLong(8, _tmp_4);
      }
      final Long _tmp_5 = store.dateConverter.dateToLong(_tmpState.getArchivedAt());
      if (_tmp_5 == null) {
        stmt.bindNull(9);
      } else {
        stmt.bindLong(9, _tmp_5);
      }
    } else {
      stmt.bindNull(5);
      stmt.bindNull(6);
      stmt.bindNull(7);
      stmt.bindNull(8);
      stmt.bindNull(9);
    }
  }
}
