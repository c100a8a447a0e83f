/*
 * Binds one date and an id into the store's noteClearStatement and executes it inside a
 * transaction, releasing the statement afterwards.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.concurrent.Callable;

final class TimestampUpdateCallable implements Callable<Void> {

  private final Date _d;

  private final NoteDaoImpl store;

  private final long _dateId;

  TimestampUpdateCallable(NoteDaoImpl store, Date d, long dateId) {
    this.store = store;
    this._d = d;
    this._dateId = dateId;
  }

  @Override
  public final Void call() {
    final SupportSQLiteStatement _stmt = store.noteClearStatement.acquire();
    int _argIndex = 1;
    final Long _tmp = store.dateConverter.dateToLong(_d);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Argument 2 gets the same date as argument 1, and both are bound NULL when conversion gives
    // null.
    final Long _tmp_1 = store.dateConverter.dateToLong(_d);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, _dateId);
    store.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      store.database.setTransactionSuccessful();
    } finally {
      store.database.endTransaction();
      // Release sits in finally, so the statement goes back for reuse even when the update throws
      // and the transaction rolls back.
      store.noteClearStatement.release(_stmt);
    }
    return null;
  }
}
