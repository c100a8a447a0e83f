/*
 * Binds a Topic into the insert statement for the topics table, one parameter per listed column.
 * Unlike the property adapters, timestamps are converted through the DAO's own dateConverter
 * instance, so the DAO must have it set before binding. A null name becomes NULL, and a missing
 * state writes NULL to all five timestamp columns.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Topic;
import app.model2.TopicState;

final class TopicInsertAdapter extends EntityInsertionAdapter {

    final TopicDaoImpl dao;

    TopicInsertAdapter(TopicDaoImpl topicDaoImpl, TimoDatabase database) {
        super(database);
        dao = topicDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so the insert carries no explicit id. The nine
        // placeholders match the nine columns in order.
        return "INSERT OR ABORT INTO `topics` (`id`,`name`,`user_id`,`is_encrypted`,`created_at`,`updated_at`,`deleted_at`,`destroyed_at`,`archived_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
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
        // The boolean is stored as an integer: an encrypted topic writes 1 and any other topic
        // writes 0.
        statement.bindLong(4, topic.isEncrypted() ? 1L : 0L);
        // Parameters 5 to 9 follow the order created, updated, deleted, destroyed, archived, and
        // each converted value that is null binds as NULL.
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
            // With no state, the topic is inserted with no timestamps at all.
            statement.bindNull(5);
            statement.bindNull(6);
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
        }
    }
}
