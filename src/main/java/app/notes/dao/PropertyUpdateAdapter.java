/*
 * Binds a Property into the update statement for the properties table. Parameters 1 to 6 set every
 * column, in the same order and with the same NULL handling as PropertyInsertAdapter, and
 * parameter 7 selects the row.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Property;
import app.model2.PropertyState;
import app.util4.ResourceEncoder;

final class PropertyUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    final PropertyDao dao;

    PropertyUpdateAdapter(PropertyDao dao, TimoDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // The id is written back to itself and matched in WHERE. There is no nullif here, so a
        // property with id 0 only updates a row whose id is 0. OR ABORT fails the statement on a
        // constraint conflict.
        return "UPDATE OR ABORT `properties` SET `id` = ?,`user_id` = ?,`key` = ?,`value` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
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
        // A null state writes NULL to created_at and updated_at, wiping any times already stored
        // for that row.
        PropertyState state = property.getState();
        if (state != null) {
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
        // id for the WHERE clause
        statement.bindLong(7, property.getId());
    }
}
