/*
 * Supplies Room with the SQL for inserting one note row and fills that statement's fifteen
 * parameters from a Note. Null text fields and a null color become SQL NULL, and the six
 * timestamps come from the note's NoteState through ResourceEncoder.dateToLong, or are all NULL
 * when the note has no state. NoteListCallable and NoteRowsCallable read the same fifteen columns
 * back, so a note stored with six NULL timestamps returns with a null state rather than an empty
 * one.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import app.util4.ResourceEncoder;
import app.model2.Note;
import app.model2.NoteState;
import net.idik.timo.repository.db.TimoDatabase;

/**
 * Binds a Note to the notes insert. Bind positions 1 to 15 follow the column list in the SQL,
 * so the two must change together.
 */
final class NoteInsertAdapter extends EntityInsertionAdapter {
    final NoteDaoImpl noteDaoImpl;

    NoteInsertAdapter(NoteDaoImpl noteDaoImpl, TimoDatabase database) {
        // The Room base class keeps the database and compiles its statement from createQuery, so
        // the SQL string and this binding code must stay in step.
        super(database);
        this.noteDaoImpl = noteDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL and passes any other id through, so id 0 is
        // stored as NULL while id 42 stays 42. OR ABORT makes a constraint conflict end the
        // statement with an error instead of replacing an existing row.
        return "INSERT OR ABORT INTO `notes` (`id`,`topic_id`,`user_id`,`title`,`type`,`content`,`extension`,`color`,`data_version`,`created_at`,`updated_at`,`deleted_at`,`destroyed_at`,`archived_at`,`pinned_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        // Any value that is not a Note throws ClassCastException here.
        Note entity = (Note) value;
        // The three ids are bound with no null check, and position 1 still goes through the nullif
        // in the SQL.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTopicId());
        stmt.bindLong(3, entity.getUserId());
        if (entity.getTitle() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.getTitle());
        }
        stmt.bindLong(5, (long) entity.getType());
        if (entity.getContent() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, entity.getContent());
        }
        if (entity.getExtension() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, entity.getExtension());
        }
        if (entity.getColor() == null) {
            stmt.bindNull(8);
        } else {
            // The Integer color is unboxed and widened, so color 7 binds as 7L. Only a null
            // Integer binds NULL.
            stmt.bindLong(8, (long) entity.getColor().intValue());
        }
        stmt.bindLong(9, (long) entity.getDataVersion());
        NoteState state = entity.getState();
        // With a state present, each date is converted separately, and a null result from the
        // converter still binds NULL for that column alone.
        if (state != null) {
            Long createdAt = ResourceEncoder.dateToLong(state.getCreatedAt());
            if (createdAt == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindLong(10, createdAt.longValue());
            }
            Long updatedAt = ResourceEncoder.dateToLong(state.getUpdatedAt());
            if (updatedAt == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindLong(11, updatedAt.longValue());
            }
            Long deletedAt = ResourceEncoder.dateToLong(state.getDeletedAt());
            if (deletedAt == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindLong(12, deletedAt.longValue());
            }
            Long destroyedAt = ResourceEncoder.dateToLong(state.getDestroyedAt());
            if (destroyedAt == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindLong(13, destroyedAt.longValue());
            }
            Long archivedAt = ResourceEncoder.dateToLong(state.getArchivedAt());
            if (archivedAt == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindLong(14, archivedAt.longValue());
            }
            Long pinnedAt = ResourceEncoder.dateToLong(state.getPinnedAt());
            if (pinnedAt == null) {
                stmt.bindNull(15);
            } else {
                stmt.bindLong(15, pinnedAt.longValue());
            }
        } else {
            // Without a state, all six timestamp positions are bound NULL explicitly, so every one
            // of the fifteen parameters gets a value on each bind.
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
        }
    }
}
