/*
 * Binds a Property into an UPDATE OR ABORT on properties that rewrites id, user id, key, value and
 * two timestamps for the row with the same id. Key and value bind NULL when missing, and the
 * PropertyState dates go through ResourceEncoder.dateToLong into parameters 5 and 6.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import java.util.Date;
import java.util.Objects;

import app.model2.Property;
import app.model2.PropertyState;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;

final class UpdatePropertyStatement extends EntityDeletionOrUpdateAdapter {
    final SyncDaoImpl owner;

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `properties` SET `id` = ?,`user_id` = ?,`key` = ?,`value` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
    }

    UpdatePropertyStatement(SyncDaoImpl noteDao, TimoDatabase database) {
        super(database);
        this.owner = noteDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Property model = (Property) entity;
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getUserId());
        if (model.getKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, model.getKey());
        }
        if (model.getValue() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, model.getValue());
        }
        // Without a PropertyState, both created_at and updated_at are overwritten with NULL. With
        // one, only a date whose converted value is null binds NULL.
        PropertyState state_ = model.getState();
        if (state_ != null) {
            ResourceEncoder acquire = this.owner.dateConverter;
            Date createdAt = state_.getCreatedAt();
            Objects.requireNonNull(acquire);
            Long dateToLong = ResourceEncoder.dateToLong(createdAt);
            if (dateToLong == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, dateToLong);
            }
            ResourceEncoder acquire2 = this.owner.dateConverter;
            Date updatedAt = state_.getUpdatedAt();
            Objects.requireNonNull(acquire2);
            Long dateToLong2 = ResourceEncoder.dateToLong(updatedAt);
            if (dateToLong2 == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, dateToLong2);
            }
        } else {
            statement.bindNull(5);
            statement.bindNull(6);
        }
        // Parameter 7 is the WHERE id and repeats parameter 1, so a property with id 3 binds 3 at
        // both positions.
        statement.bindLong(7, model.getId());
    }

}
