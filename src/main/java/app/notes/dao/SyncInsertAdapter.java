/*
 * Room insertion adapter that writes a Sync into the syncs table, binding its seven fields in
 * column order; a constraint conflict aborts the insert with an error.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Sync;

final class SyncInsertAdapter extends EntityInsertionAdapter {

  final SyncDaoImpl store;

  SyncInsertAdapter(SyncDaoImpl store, TimoDatabase __db) {
    super(__db);
    this.store = store;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL, letting SQLite assign one when id is the integer
    // primary key.
    return "INSERT OR ABORT INTO `syncs` (`id`,`user_id`,`type`,`local_id`,`remote_id`,`version`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object o) {
    final Sync value = (Sync) o;
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getUserId());
    stmt.bindLong(3, value.getType());
    stmt.bindLong(4, value.getLocalId());
    if (value.getRemoteId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getRemoteId());
    }
    stmt.bindLong(6, value.getVersion());
    // synced_at goes through the store's dateConverter, and a null result is stored as NULL.
    final Long _tmp = store.dateConverter.dateToLong(value.getSyncedAt());
    if (_tmp == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp);
    }
  }
}
