/*
 * Runs a note query through the owning DAO's database and maps every result row into a Note,
 * returning the notes in cursor order. Plain columns are copied directly, with NULL kept as null
 * for the title, content, extension and color fields. The six timestamp columns are grouped into a
 * NoteState. The cursor is closed even if mapping throws, while the bound query stays live and is
 * released only on finalization.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.model2.Note;
import app.model2.NoteState;
import app.util4.ResourceEncoder;
import y0.b_2;

final class NoteListQuery implements Callable<List<Note>> {

    final NoteDaoImpl dao;
    final RoomSQLiteQuery statement;

    NoteListQuery(NoteDaoImpl noteDaoImpl, RoomSQLiteQuery sqlQuery) {
        dao = noteDaoImpl;
        statement = sqlQuery;
    }

    @Override
    public final List<Note> call() {
        Cursor cursor = dao.database.query(statement);
        try {
            int idIndex = b_2.ʻ(cursor, "id");
            int topicIdIndex = b_2.ʻ(cursor, "topic_id");
            int userIdIndex = b_2.ʻ(cursor, "user_id");
            int titleIndex = b_2.ʻ(cursor, "title");
            int typeIndex = b_2.ʻ(cursor, "type");
            int contentIndex = b_2.ʻ(cursor, "content");
            int extensionIndex = b_2.ʻ(cursor, "extension");
            int colorIndex = b_2.ʻ(cursor, "color");
            int dataVersionIndex = b_2.ʻ(cursor, "data_version");
            int createdAtIndex = b_2.ʻ(cursor, "created_at");
            int updatedAtIndex = b_2.ʻ(cursor, "updated_at");
            int deletedAtIndex = b_2.ʻ(cursor, "deleted_at");
            int destroyedAtIndex = b_2.ʻ(cursor, "destroyed_at");
            int archivedAtIndex = b_2.ʻ(cursor, "archived_at");
            int pinnedAtIndex = b_2.ʻ(cursor, "pinned_at");
            // Capacity is sized from the row count, and an empty result yields an empty list
            // rather than null.
            ArrayList<Note> notes = new ArrayList<>(cursor.getCount());
            // moveToNext from the cursor's starting position visits each row once, beginning with
            // the first.
            while (cursor.moveToNext()) {
                // id, topic_id, user_id, type and data_version are read as primitives without a
                // NULL check, unlike the nullable fields below.
                long id = cursor.getLong(idIndex);
                long topicId = cursor.getLong(topicIdIndex);
                long userId = cursor.getLong(userIdIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int type = cursor.getInt(typeIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                Integer color = cursor.isNull(colorIndex) ? null : Integer.valueOf(cursor.getInt(colorIndex));
                int dataVersion = cursor.getInt(dataVersionIndex);
                // pinnedAt is declared outside the branches but assigned only in the else branch,
                // where it feeds the last NoteState argument.
                Long pinnedAt = null;
                // When all six timestamp columns are NULL, the note gets a null state instead of a
                // NoteState full of nulls. A single non-NULL timestamp, such as only pinned_at, is
                // enough to build the whole state object.
                if (cursor.isNull(createdAtIndex) && cursor.isNull(updatedAtIndex) && cursor.isNull(deletedAtIndex) && cursor.isNull(destroyedAtIndex) && cursor.isNull(archivedAtIndex) && cursor.isNull(pinnedAtIndex)) {
                    notes.add(new Note(id, topicId, userId, title, type, content, extension, color, dataVersion, null));
                } else {
                    Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                    // This only checks that the DAO's converter field is set; the conversion
                    // itself goes through the static ResourceEncoder.longToDate.
                    Objects.requireNonNull(dao.dateConverter);
                    Date createdDate = ResourceEncoder.longToDate(createdAt);
                    Long updatedAt = cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex));
                    Objects.requireNonNull(dao.dateConverter);
                    Date updatedDate = ResourceEncoder.longToDate(updatedAt);
                    Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
                    Objects.requireNonNull(dao.dateConverter);
                    Date deletedDate = ResourceEncoder.longToDate(deletedAt);
                    Long destroyedAt = cursor.isNull(destroyedAtIndex) ? null : Long.valueOf(cursor.getLong(destroyedAtIndex));
                    Objects.requireNonNull(dao.dateConverter);
                    Date destroyedDate = ResourceEncoder.longToDate(destroyedAt);
                    Long archivedAt = cursor.isNull(archivedAtIndex) ? null : Long.valueOf(cursor.getLong(archivedAtIndex));
                    Objects.requireNonNull(dao.dateConverter);
                    Date archivedDate = ResourceEncoder.longToDate(archivedAt);
                    if (!cursor.isNull(pinnedAtIndex)) {
                        pinnedAt = Long.valueOf(cursor.getLong(pinnedAtIndex));
                    }
                    Objects.requireNonNull(dao.dateConverter);
                    // The argument order follows the column order: created, updated, deleted,
                    // destroyed, archived, pinned.
                    NoteState noteState = new NoteState(createdDate, updatedDate, deletedDate, destroyedDate, archivedDate, ResourceEncoder.longToDate(pinnedAt));
                    notes.add(new Note(id, topicId, userId, title, type, content, extension, color, dataVersion, noteState));
                }
            }
            return notes;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // The release happens here rather than in call, which keeps the statement usable if call
        // runs more than once.
        statement.release();
    }
}
