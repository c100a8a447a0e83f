/*
 * Binds a Property's fields into the insert statement for the properties table, one parameter per
 * column in the listed order. A null key or value becomes SQL NULL, and a missing state writes
 * NULL to both timestamp columns.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Property;
import app.model2.PropertyState;
import app.util4.ResourceEncoder;

final class PropertyInsertAdapter extends EntityInsertionAdapter {

    final PropertyDao dao;

    PropertyInsertAdapter(PropertyDao dao, TimoDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a property with id 0 is inserted without an
        // explicit id. OR ABORT makes a constraint conflict fail the statement.
        return "INSERT OR ABORT INTO `properties` (`id`,`user_id`,`key`,`value`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Property property = (Property) obj;
        statement.bindLong(1, property.getId());
        statement.bindLong(2, property.getUserId());
        if (property.getKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, property.getKey());
        }
        if (property.getValue() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, property.getValue());
        }
        PropertyState state = property.getState();
        if (state != null) {
            // Timestamps go through the static ResourceEncoder.dateToLong, and whenever it returns
            // null the column is bound as NULL.
            Long createdAt = ResourceEncoder.dateToLong(state.getCreatedAt());
            if (createdAt == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, createdAt);
            }
            Long updatedAt = ResourceEncoder.dateToLong(state.getUpdatedAt());
            if (updatedAt == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, updatedAt);
            }
        } else {
            statement.bindNull(5);
            statement.bindNull(6);
        }
    }
}
