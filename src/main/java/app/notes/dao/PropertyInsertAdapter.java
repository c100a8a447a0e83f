package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Property;
import app.model2.PropertyState;
import app.util4.ResourceEncoder;
import v0.f_2;
import z0.g_2;

/**
 * Binds one Property to the INSERT below. Parameter indexes 1 to 6 follow the column list in the
 * SQL, so the two must change together.
 */
final class PropertyInsertAdapter extends f_2 {

    final PropertyDao dao;

    PropertyInsertAdapter(PropertyDao dao, TimoDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String ʼ() {
        // nullif(?, 0) sends an id of 0 as NULL, so 0 is never stored as an id. OR ABORT fails the
        // statement on a constraint clash.
        return "INSERT OR ABORT INTO `properties` (`id`,`user_id`,`key`,`value`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void ʾ(g_2 statement, Object obj) {
        Property property = (Property) obj;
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
        // A null state writes NULL to both timestamp columns.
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
    }
}
