/*
 * Binds a Topic into the update statement for the topics table. Parameters 1 to 9 rewrite every
 * column with the same conversions and NULL handling as TopicInsertAdapter, and parameter 10 picks
 * the row by id. Timestamps go through the DAO's dateConverter instance, which must be set.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Topic;
import app.model2.TopicState;

final class TopicUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    final TopicDaoImpl dao;

    TopicUpdateAdapter(TopicDaoImpl topicDaoImpl, TimoDatabase database) {
        super(database);
        dao = topicDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The WHERE id has no nullif, so a topic with id 0 only updates a row whose id is
        // literally 0. OR ABORT fails the statement on a constraint conflict.
        return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`user_id` = ?,`is_encrypted` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Topic topic = (Topic) obj;
        statement.bindLong(1, topic.getId());
        if (topic.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, topic.getName());
        }
        statement.bindLong(3, topic.getUserId());
        // is_encrypted is written as 1 for true and 0 for false, matching TopicInsertAdapter.
        statement.bindLong(4, topic.isEncrypted() ? 1L : 0L);
        // Bind order inside the state block must stay created, updated, deleted, destroyed,
        // archived to line up with the SET list.
        TopicState state = topic.getState();
        if (state != null) {
            Long createdAt = dao.dateConverter.dateToLong(state.getCreatedAt());
            if (createdAt == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, createdAt);
            }
            Long updatedAt = dao.dateConverter.dateToLong(state.getUpdatedAt());
            if (updatedAt == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, updatedAt);
            }
            Long deletedAt = dao.dateConverter.dateToLong(state.getDeletedAt());
            if (deletedAt == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, deletedAt);
            }
            Long destroyedAt = dao.dateConverter.dateToLong(state.getDestroyedAt());
            if (destroyedAt == null) {
                statement.bindNull(8);
            } else {
                statement.bindLong(8, destroyedAt);
            }
            Long archivedAt = dao.dateConverter.dateToLong(state.getArchivedAt());
            if (archivedAt == null) {
                statement.bindNull(9);
            } else {
                statement.bindLong(9, archivedAt);
            }
        } else {
            // With no state, every timestamp column is set to NULL, which clears any times already
            // stored for that topic.
            statement.bindNull(5);
            statement.bindNull(6);
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
        }
        // id for the WHERE clause
        statement.bindLong(10, topic.getId());
    }
}
