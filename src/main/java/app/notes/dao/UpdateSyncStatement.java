package app.notes.dao;

import java.util.Date;
import java.util.Objects;

import app.model2.Sync;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;
import v0.f_2;
import z0.g_2;

/**
 * Eight placeholders: seven SET columns, then the id again at 8 for the WHERE clause.
 */
final class UpdateSyncStatement extends f_2 {
    final SyncDaoImpl owner;

    @Override
    public final String ʼ() {
        return "UPDATE OR ABORT `syncs` SET `id` = ?,`user_id` = ?,`type` = ?,`local_id` = ?,`remote_id` = ?,`version` = ?,`synced_at` = ? WHERE `id` = ?";
    }

    UpdateSyncStatement(SyncDaoImpl noteDao, TimoDatabase database) {
        super(database);
        this.owner = noteDao;
    }

    @Override
    public final void ʾ(g_2 statement, Object entity) {
        Sync model = (Sync) entity;
        statement.ʻﹶ(1, model.getId());
        statement.ʻﹶ(2, model.getUserId());
        statement.ʻﹶ(3, model.getType());
        statement.ʻﹶ(4, model.getLocalId());
        // remote_id and synced_at are the only columns here with a null branch.
        if (model.getRemoteId() == null) {
            statement.ʽˑ(5);
        } else {
            statement.ˎˎ(5, model.getRemoteId());
        }
        statement.ʻﹶ(6, model.getVersion());
        ResourceEncoder acquire = this.owner.dateConverter;
        Date syncedAt = model.getSyncedAt();
        // This is only a presence check, because dateToLong is static.
        Objects.requireNonNull(acquire);
        Long dateToLong = ResourceEncoder.dateToLong(syncedAt);
        if (dateToLong == null) {
            statement.ʽˑ(7);
        } else {
            statement.ʻﹶ(7, dateToLong);
        }
        statement.ʻﹶ(8, model.getId());
    }

}
