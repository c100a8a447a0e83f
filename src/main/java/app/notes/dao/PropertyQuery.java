/*
 * Runs a properties query through the owning DAO's database and maps only the first row to a
 * Property, returning null when there are no rows. The two timestamp columns form a PropertyState,
 * which stays null only when both are NULL. The cursor is closed on every path, and the bound
 * query is released on finalization.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.model2.Property;
import app.model2.PropertyState;
import app.util4.ResourceEncoder;
import y0.b_2;

final class PropertyQuery implements Callable<Property> {

    final PropertyDao dao;
    final RoomSQLiteQuery statement;

    PropertyQuery(PropertyDao dao, RoomSQLiteQuery sqlQuery) {
        this.dao = dao;
        statement = sqlQuery;
    }

    @Override
    public final Property call() {
        Property property;
        Cursor cursor = dao.database.query(statement);
        try {
            int idIndex = b_2.ʻ(cursor, "id");
            int userIdIndex = b_2.ʻ(cursor, "user_id");
            int keyIndex = b_2.ʻ(cursor, "key");
            int valueIndex = b_2.ʻ(cursor, "value");
            int createdAtIndex = b_2.ʻ(cursor, "created_at");
            int updatedAtIndex = b_2.ʻ(cursor, "updated_at");
            property = null;
            // Rows after the first are ignored, so a query that matches several properties still
            // yields one.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long userId = cursor.getLong(userIdIndex);
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                PropertyState propertyState = null;
                // If either timestamp is present the state is built. For example, created_at set
                // with updated_at NULL gives a state whose updated time comes from
                // longToDate(null).
                if (!(cursor.isNull(createdAtIndex) && cursor.isNull(updatedAtIndex))) {
                    Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                    // This only asserts that the DAO's converter is set; the conversion uses the
                    // static ResourceEncoder method.
                    Objects.requireNonNull(dao.converter);
                    Date createdDate = ResourceEncoder.longToDate(createdAt);
                    Long updatedAt = cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex));
                    Objects.requireNonNull(dao.converter);
                    propertyState = new PropertyState(createdDate, ResourceEncoder.longToDate(updatedAt));
                }
                property = new Property(id, userId, key, value, propertyState);
            }
            return property;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        statement.release();
    }
}
