/*
 * Binds a Sync into an UPDATE OR ABORT on syncs, rewriting all seven columns of the row with the
 * matching id. Only remote_id and synced_at can become NULL; the numeric fields are bound directly
 * as longs.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import java.util.Date;
import java.util.Objects;

import app.model2.Sync;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;

final class UpdateSyncStatement extends EntityDeletionOrUpdateAdapter {
    final SyncDaoImpl owner;

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `syncs` SET `id` = ?,`user_id` = ?,`type` = ?,`local_id` = ?,`remote_id` = ?,`version` = ?,`synced_at` = ? WHERE `id` = ?";
    }

    UpdateSyncStatement(SyncDaoImpl noteDao, TimoDatabase database) {
        super(database);
        this.owner = noteDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Sync model = (Sync) entity;
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getUserId());
        statement.bindLong(3, model.getType());
        statement.bindLong(4, model.getLocalId());
        if (model.getRemoteId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, model.getRemoteId());
        }
        statement.bindLong(6, model.getVersion());
        // synced_at is read straight from the Sync rather than from a nested state object, so no
        // branch nulls it together with other columns.
        ResourceEncoder acquire = this.owner.dateConverter;
        Date syncedAt = model.getSyncedAt();
        Objects.requireNonNull(acquire);
        Long dateToLong = ResourceEncoder.dateToLong(syncedAt);
        if (dateToLong == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, dateToLong);
        }
        // Parameter 8, the WHERE id, repeats parameter 1.
        statement.bindLong(8, model.getId());
    }

}
