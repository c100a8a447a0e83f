package app.notes.dao;

import java.util.Date;
import java.util.Objects;

import app.model2.Note;
import app.model2.NoteState;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;
import v0.f_2;
import z0.g_2;

/**
 * Binds a Note to 16 placeholders: the 15 SET columns in their listed order, then the id again for
 * the WHERE clause.
 */
final class UpdateNoteStatement extends f_2 {
    final SyncDaoImpl owner;

    @Override
    public final String ʼ() {
        return "UPDATE OR ABORT `notes` SET `id` = ?,`topic_id` = ?,`user_id` = ?,`title` = ?,`type` = ?,`content` = ?,`extension` = ?,`color` = ?,`data_version` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ?,`pinned_at` = ? WHERE `id` = ?";
    }

    UpdateNoteStatement(SyncDaoImpl noteDao, TimoDatabase database) {
        super(database);
        this.owner = noteDao;
    }

    @Override
    public final void ʾ(g_2 statement, Object model) {
        Note note = (Note) model;
        // The id is bound at 1 and at 16 with the same value, so the matched row keeps its key
        // unchanged.
        statement.ʻﹶ(1, note.getId());
        statement.ʻﹶ(2, note.getTopicId());
        statement.ʻﹶ(3, note.getUserId());
        if (note.getTitle() == null) {
            statement.ʽˑ(4);
        } else {
            statement.ˎˎ(4, note.getTitle());
        }
        statement.ʻﹶ(5, note.getType());
        if (note.getContent() == null) {
            statement.ʽˑ(6);
        } else {
            statement.ˎˎ(6, note.getContent());
        }
        if (note.getExtension() == null) {
            statement.ʽˑ(7);
        } else {
            statement.ˎˎ(7, note.getExtension());
        }
        if (note.getColor() == null) {
            statement.ʽˑ(8);
        } else {
            statement.ʻﹶ(8, note.getColor().intValue());
        }
        statement.ʻﹶ(9, note.getDataVersion());
        // A null state sends all six date columns, 10 through 15, to the null branch together.
        NoteState state_ = note.getState_();
        if (state_ != null) {
            ResourceEncoder acquire = this.owner.dateConverter;
            Date createdAt = state_.getCreatedAt();
            // This is only a presence check, because dateToLong is called statically and does not
            // use the converter instance.
            Objects.requireNonNull(acquire);
            Long dateToLong = ResourceEncoder.dateToLong(createdAt);
            // A null result from dateToLong takes the null branch instead of being bound as a
            // number.
            if (dateToLong == null) {
                statement.ʽˑ(10);
            } else {
                statement.ʻﹶ(10, dateToLong);
            }
            ResourceEncoder acquire2 = this.owner.dateConverter;
            Date updatedAt = state_.getUpdatedAt();
            Objects.requireNonNull(acquire2);
            Long dateToLong2 = ResourceEncoder.dateToLong(updatedAt);
            if (dateToLong2 == null) {
                statement.ʽˑ(11);
            } else {
                statement.ʻﹶ(11, dateToLong2);
            }
            ResourceEncoder acquire3 = this.owner.dateConverter;
            Date deletedAt = state_.getDeletedAt();
            Objects.requireNonNull(acquire3);
            Long dateToLong3 = ResourceEncoder.dateToLong(deletedAt);
            if (dateToLong3 == null) {
                statement.ʽˑ(12);
            } else {
                statement.ʻﹶ(12, dateToLong3);
            }
            ResourceEncoder acquire4 = this.owner.dateConverter;
            Date destroyedAt = state_.getDestroyedAt();
            Objects.requireNonNull(acquire4);
            Long dateToLong4 = ResourceEncoder.dateToLong(destroyedAt);
            if (dateToLong4 == null) {
                statement.ʽˑ(13);
            } else {
                statement.ʻﹶ(13, dateToLong4);
            }
            ResourceEncoder acquire5 = this.owner.dateConverter;
            Date archivedAt = state_.getArchivedAt();
            Objects.requireNonNull(acquire5);
            Long dateToLong5 = ResourceEncoder.dateToLong(archivedAt);
            if (dateToLong5 == null) {
                statement.ʽˑ(14);
            } else {
                statement.ʻﹶ(14, dateToLong5);
            }
            ResourceEncoder acquire6 = this.owner.dateConverter;
            Date pinnedAt = state_.getPinnedAt();
            Objects.requireNonNull(acquire6);
            Long dateToLong6 = ResourceEncoder.dateToLong(pinnedAt);
            if (dateToLong6 == null) {
                statement.ʽˑ(15);
            } else {
                statement.ʻﹶ(15, dateToLong6);
            }
        } else {
            statement.ʽˑ(10);
            statement.ʽˑ(11);
            statement.ʽˑ(12);
            statement.ʽˑ(13);
            statement.ʽˑ(14);
            statement.ʽˑ(15);
        }
        // Index 16 is the WHERE placeholder. Without this bind the clause has no id to match.
        statement.ʻﹶ(16, note.getId());
    }

}
