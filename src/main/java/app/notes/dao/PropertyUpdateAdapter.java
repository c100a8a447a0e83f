package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Property;
import app.model2.PropertyState;
import app.util4.ResourceEncoder;
import v0.f_2;
import z0.g_2;

/**
 * Binds seven parameters: the six column values, then the id again for the WHERE clause. OR ABORT
 * fails the statement on a constraint clash.
 */
final class PropertyUpdateAdapter extends f_2 {

    final PropertyDao dao;

    PropertyUpdateAdapter(PropertyDao dao, TimoDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String ʼ() {
        return "UPDATE OR ABORT `properties` SET `id` = ?,`user_id` = ?,`key` = ?,`value` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void ʾ(g_2 statement, Object obj) {
        Property property = (Property) obj;
        // Indexes 1 and 7 both take getId(), so the id column is rewritten with its own value.
        // This update never moves a row to another id.
        statement.ʻﹶ(1, property.getId());
        statement.ʻﹶ(2, property.getUserId());
        if (property.getKey() == null) {
            statement.ʽˑ(3);
        } else {
            statement.ˎˎ(3, property.getKey());
        }
        if (property.getValue() == null) {
            statement.ʽˑ(4);
        } else {
            statement.ˎˎ(4, property.getValue());
        }
        // A null state sets both stored timestamps to NULL, clearing any dates the row already
        // had.
        PropertyState state = property.getState();
        if (state != null) {
            Long createdAt = ResourceEncoder.dateToLong(state.getCreatedAt());
            if (createdAt == null) {
                statement.ʽˑ(5);
            } else {
                statement.ʻﹶ(5, createdAt);
            }
            Long updatedAt = ResourceEncoder.dateToLong(state.getUpdatedAt());
            if (updatedAt == null) {
                statement.ʽˑ(6);
            } else {
                statement.ʻﹶ(6, updatedAt);
            }
        } else {
            statement.ʽˑ(5);
            statement.ʽˑ(6);
        }
        // id for the WHERE clause
        statement.ʻﹶ(7, property.getId());
    }
}
