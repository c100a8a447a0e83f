package app.notes.dao;

import app.util4.ResourceEncoder;
import model.NoteRow;
import app.model2.NoteState;
import net.idik.timo.repository.db.TimoDatabase;

/**
 * Binds a NoteRow to the notes insert. Bind positions 1 to 15 follow the column list in the SQL,
 * so the two must change together.
 */
final class NoteInsertAdapter extends v0.f_2 {
    final NoteDaoImpl noteDaoImpl;

    NoteInsertAdapter(NoteDaoImpl noteDaoImpl, TimoDatabase database) {
        super(database);
        this.noteDaoImpl = noteDaoImpl;
    }

    @Override
    public final String ʼ() {
        // nullif(?, 0) inserts a bound id of 0 as NULL, while any other id goes in as given. OR
        // ABORT makes a conflicting insert fail instead of replacing the existing row.
        return "INSERT OR ABORT INTO `notes` (`id`,`topic_id`,`user_id`,`title`,`type`,`content`,`extension`,`color`,`data_version`,`created_at`,`updated_at`,`deleted_at`,`destroyed_at`,`archived_at`,`pinned_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void ʾ(z0.g_2 stmt, Object value) {
        // Any value that is not a NoteRow throws ClassCastException here.
        NoteRow entity = (NoteRow) value;
        stmt.ʻﹶ(1, entity.getId());
        stmt.ʻﹶ(2, entity.getTopicId());
        stmt.ʻﹶ(3, entity.getOwnerId());
        if (entity.getTitle() == null) {
            stmt.ʽˑ(4);
        } else {
            stmt.ˎˎ(4, entity.getTitle());
        }
        stmt.ʻﹶ(5, (long) entity.getType());
        if (entity.getContent() == null) {
            stmt.ʽˑ(6);
        } else {
            stmt.ˎˎ(6, entity.getContent());
        }
        if (entity.getExtension() == null) {
            stmt.ʽˑ(7);
        } else {
            stmt.ˎˎ(7, entity.getExtension());
        }
        // color is a nullable Integer, so it binds NULL when absent and is widened to long when
        // present.
        if (entity.getColor() == null) {
            stmt.ʽˑ(8);
        } else {
            stmt.ʻﹶ(8, (long) entity.getColor().intValue());
        }
        stmt.ʻﹶ(9, (long) entity.getVersion());
        // Each missing date binds NULL on its own. With no state at all, the else branch binds all
        // six timestamp columns to NULL.
        NoteState state = entity.getState();
        if (state != null) {
            Long createdAt = ResourceEncoder.dateToLong(state.getCreatedAt());
            if (createdAt == null) {
                stmt.ʽˑ(10);
            } else {
                stmt.ʻﹶ(10, createdAt.longValue());
            }
            Long updatedAt = ResourceEncoder.dateToLong(state.getUpdatedAt());
            if (updatedAt == null) {
                stmt.ʽˑ(11);
            } else {
                stmt.ʻﹶ(11, updatedAt.longValue());
            }
            Long deletedAt = ResourceEncoder.dateToLong(state.getDeletedAt());
            if (deletedAt == null) {
                stmt.ʽˑ(12);
            } else {
                stmt.ʻﹶ(12, deletedAt.longValue());
            }
            Long destroyedAt = ResourceEncoder.dateToLong(state.getDestroyedAt());
            if (destroyedAt == null) {
                stmt.ʽˑ(13);
            } else {
                stmt.ʻﹶ(13, destroyedAt.longValue());
            }
            Long archivedAt = ResourceEncoder.dateToLong(state.getArchivedAt());
            if (archivedAt == null) {
                stmt.ʽˑ(14);
            } else {
                stmt.ʻﹶ(14, archivedAt.longValue());
            }
            Long pinnedAt = ResourceEncoder.dateToLong(state.getPinnedAt());
            if (pinnedAt == null) {
                stmt.ʽˑ(15);
            } else {
                stmt.ʻﹶ(15, pinnedAt.longValue());
            }
        } else {
            stmt.ʽˑ(10);
            stmt.ʽˑ(11);
            stmt.ʽˑ(12);
            stmt.ʽˑ(13);
            stmt.ʽˑ(14);
            stmt.ʽˑ(15);
        }
    }
}
