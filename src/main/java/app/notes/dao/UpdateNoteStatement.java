/*
 * Binds a Note into a sixteen-parameter UPDATE OR ABORT on notes, which Room's update adapter uses
 * to rewrite every column of the row whose id matches. Parameters 1 to 15 set the columns in SQL
 * order, and parameter 16 is the WHERE id, so a note with id 7 binds 7 at both 1 and 16. The six
 * NoteState dates pass through ResourceEncoder.dateToLong, and a missing NoteState writes NULL to
 * all six.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import java.util.Date;
import java.util.Objects;

import app.model2.Note;
import app.model2.NoteState;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;

final class UpdateNoteStatement extends EntityDeletionOrUpdateAdapter {
    /**
     * Owner DAO whose dateConverter is checked before each NoteState date is turned into a long.
     */
    final SyncDaoImpl owner;

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `notes` SET `id` = ?,`topic_id` = ?,`user_id` = ?,`title` = ?,`type` = ?,`content` = ?,`extension` = ?,`color` = ?,`data_version` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ?,`pinned_at` = ? WHERE `id` = ?";
    }

    UpdateNoteStatement(SyncDaoImpl noteDao, TimoDatabase database) {
        super(database);
        this.owner = noteDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object model) {
        Note note = (Note) model;
        // id, topic id, user id, type and data version are bound as longs with no null branch;
        // title, content and extension bind NULL when absent.
        statement.bindLong(1, note.getId());
        statement.bindLong(2, note.getTopicId());
        statement.bindLong(3, note.getUserId());
        if (note.getTitle() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, note.getTitle());
        }
        statement.bindLong(5, note.getType());
        if (note.getContent() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, note.getContent());
        }
        if (note.getExtension() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, note.getExtension());
        }
        // Color is a nullable object; when it is present, its int value is widened to a long for
        // binding.
        if (note.getColor() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, note.getColor().intValue());
        }
        statement.bindLong(9, note.getDataVersion());
        // Each of the six dates is converted and checked on its own. For example, a null result
        // for deletedAt binds NULL at 12 while the other dates still bind their longs.
        NoteState state_ = note.getState();
        if (state_ != null) {
            ResourceEncoder acquire = this.owner.dateConverter;
            Date createdAt = state_.getCreatedAt();
            Objects.requireNonNull(acquire);
            Long dateToLong = ResourceEncoder.dateToLong(createdAt);
            if (dateToLong == null) {
                statement.bindNull(10);
            } else {
                statement.bindLong(10, dateToLong);
            }
            ResourceEncoder acquire2 = this.owner.dateConverter;
            Date updatedAt = state_.getUpdatedAt();
            Objects.requireNonNull(acquire2);
            Long dateToLong2 = ResourceEncoder.dateToLong(updatedAt);
            if (dateToLong2 == null) {
                statement.bindNull(11);
            } else {
                statement.bindLong(11, dateToLong2);
            }
            ResourceEncoder acquire3 = this.owner.dateConverter;
            Date deletedAt = state_.getDeletedAt();
            Objects.requireNonNull(acquire3);
            Long dateToLong3 = ResourceEncoder.dateToLong(deletedAt);
            if (dateToLong3 == null) {
                statement.bindNull(12);
            } else {
                statement.bindLong(12, dateToLong3);
            }
            ResourceEncoder acquire4 = this.owner.dateConverter;
            Date destroyedAt = state_.getDestroyedAt();
            Objects.requireNonNull(acquire4);
            Long dateToLong4 = ResourceEncoder.dateToLong(destroyedAt);
            if (dateToLong4 == null) {
                statement.bindNull(13);
            } else {
                statement.bindLong(13, dateToLong4);
            }
            ResourceEncoder acquire5 = this.owner.dateConverter;
            Date archivedAt = state_.getArchivedAt();
            Objects.requireNonNull(acquire5);
            Long dateToLong5 = ResourceEncoder.dateToLong(archivedAt);
            if (dateToLong5 == null) {
                statement.bindNull(14);
            } else {
                statement.bindLong(14, dateToLong5);
            }
            ResourceEncoder acquire6 = this.owner.dateConverter;
            Date pinnedAt = state_.getPinnedAt();
            Objects.requireNonNull(acquire6);
            Long dateToLong6 = ResourceEncoder.dateToLong(pinnedAt);
            if (dateToLong6 == null) {
                statement.bindNull(15);
            } else {
                statement.bindLong(15, dateToLong6);
            }
        } else {
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
        }
        // The WHERE parameter repeats the id from parameter 1, so the row keeps the same id after
        // the update.
        statement.bindLong(16, note.getId());
    }

}
