/*
 * Room data access for the properties table. findProperty runs a synchronous lookup by user and
 * key and maps at most one row to a Property. observeProperties returns a Flowable over the same
 * SQL with the key fixed to key_topics_order. The insert, update and upsert methods each wrap
 * their work in one transaction, using adapters built in the constructor from this instance and
 * the database. The converter field is only null-checked before the static date conversions.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import io.reactivex.Flowable;
import androidx.room.RxRoom;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.Date;
import java.util.Objects;

import app.model2.Property;
import app.model2.PropertyState;
import net.idik.timo.repository.db.TimoDatabase;
import app.util4.ResourceEncoder;
import v0.t_2;
import y0.b_2;

public final class PropertyDao extends PropertyRepository {
  final RoomDatabase database;
  final ResourceEncoder converter = new ResourceEncoder(3);

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public PropertyDao(final TimoDatabase database) {
    this.database = database;
    insertAdapter = new PropertyInsertAdapter(this, database);
    updateAdapter = new PropertyUpdateAdapter(this, database);
  }

  @Override
  protected final Flowable observeProperties(final long userId) {
    // The acquired statement is handed to PropertyQuery rather than released in this method.
    final var _statement = RoomSQLiteQuery.acquire("SELECT * FROM properties WHERE user_id = ? AND `key` = ? LIMIT 1", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, "key_topics_order");
    // The query is observed on the properties table.
    final var tableNames = "properties";
    // RxRoom.createFlowable re-runs the callable whenever Room reports a change to the listed
    // tables. Subscribers therefore get a fresh result for this user after each write to
    // properties.
    return RxRoom.createFlowable(database, new String[]{tableNames}, new PropertyQuery(this, _statement));
  }

  @Override
  protected final Property findProperty(final String key, final long userId) {
    final var _statement = RoomSQLiteQuery.acquire("SELECT * FROM properties WHERE user_id = ? AND `key` = ? LIMIT 1", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, key);
    database.assertNotSuspendingTransaction();
    Property _result = null;
    final var _cursor = database.query(_statement);
    try {
      final var _cursorIndexOfId = b_2.ʻ(_cursor, "id");
      final var _cursorIndexOfUserId = b_2.ʻ(_cursor, "user_id");
      final var _cursorIndexOfKey = b_2.ʻ(_cursor, "key");
      final var _cursorIndexOfValue = b_2.ʻ(_cursor, "value");
      final var _cursorIndexOfCreatedAt = b_2.ʻ(_cursor, "created_at");
      final var _cursorIndexOfUpdatedAt = b_2.ʻ(_cursor, "updated_at");
      // LIMIT 1 plus moveToFirst means a missing key returns null, and duplicate keys yield only
      // the first row.
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final PropertyState _tmpState;
        // PropertyState is null only when both created_at and updated_at are NULL. One set date is
        // enough to build it.
        if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpState = null;
        } else {
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          // requireNonNull throws if converter is null, yet longToDate is static and does not take
          // the instance.
          Objects.requireNonNull(converter);
          final Date _tmpCreatedAt_1 = ResourceEncoder.longToDate(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          Objects.requireNonNull(converter);
          final Date _tmpUpdatedAt_1 = ResourceEncoder.longToDate(_tmpUpdatedAt);
          _tmpState = new PropertyState(_tmpCreatedAt_1, _tmpUpdatedAt_1);
        }
        _result = new Property(_tmpId, _tmpUserId, _tmpKey, _tmpValue, _tmpState);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, in finally, so the statement goes back to Room's pool
      // even when mapping throws.
      _statement.release();
    }
  }

  @Override
  protected final void insertProperties(final Property... entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every
      // entity in the batch.
      insertAdapter.insert(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  protected final void upsertProperty(final long userId, final String key, final String value) {
    // Runs the inherited upsert inside a single transaction.
    database.beginTransaction();
    try {
      super.upsertProperty(userId, key, value);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  protected final void updateProperties(final Property... entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the update statement once per entity. An exception before
      // setTransactionSuccessful makes endTransaction undo all of the updates.
      updateAdapter.handleMultiple(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
