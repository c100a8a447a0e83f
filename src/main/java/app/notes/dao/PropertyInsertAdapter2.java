/*
 * Binds a Property to an insert into properties, using the owning SyncDaoImpl's dateConverter for
 * the two timestamps of its embedded state.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Property;
import app.model2.PropertyState;

final class PropertyInsertAdapter2 extends EntityInsertionAdapter<Property> {
  final SyncDaoImpl owner;

  PropertyInsertAdapter2(SyncDaoImpl owner, TimoDatabase db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when id is an
    // integer primary key, and any other id is inserted as given. OR ABORT makes a constraint
    // violation fail the statement with an exception.
    return "INSERT OR ABORT INTO `properties` (`id`,`user_id`,`key`,`value`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Property value) {
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getUserId());
    if (value.getKey() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getKey());
    }
    if (value.getValue() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getValue());
    }
    // Positions 5 and 6 are both NULL when the state is absent, and each one is NULL on its own
    // when its converted date is null.
    final PropertyState embeddedState = value.getState();
    if (embeddedState != null) {
      final Long _tmp;
      _tmp = owner.dateConverter.dateToLong(embeddedState.getCreatedAt());
      if (_tmp == null) {
        statement.bindNull(5);
      } else {
        statement.bindLong(5, _tmp);
      }
      final Long _tmp_1;
      _tmp_1 = owner.dateConverter.dateToLong(embeddedState.getUpdatedAt());
      if (_tmp_1 == null) {
        statement.bindNull(6);
      } else {
        statement.bindLong(6, _tmp_1);
      }
    } else {
      statement.bindNull(5);
      statement.bindNull(6);
    }
  }
}
