package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Topic;
import app.model2.TopicState;
import v0.f_2;
import z0.g_2;

/**
 * Binds ten parameters: the nine column values in SET order, then the id again for the WHERE
 * clause.
 */
final class TopicUpdateAdapter extends f_2 {

    final TopicDaoImpl dao;

    TopicUpdateAdapter(TopicDaoImpl topicDaoImpl, TimoDatabase database) {
        super(database);
        dao = topicDaoImpl;
    }

    @Override
    public final String ʼ() {
        return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`user_id` = ?,`is_encrypted` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void ʾ(g_2 statement, Object obj) {
        Topic topic = (Topic) obj;
        // Indexes 1 and 10 both take getId(), so the id column keeps its value. OR ABORT fails the
        // statement on a constraint clash.
        statement.ʻﹶ(1, topic.getId());
        if (topic.getName() == null) {
            statement.ʽˑ(2);
        } else {
            statement.ˎˎ(2, topic.getName());
        }
        statement.ʻﹶ(3, topic.getUserId());
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
        statement.ʻﹶ(4, topic.isEncrypted() ? 1L : 0L);
        // A null state writes NULL to all five timestamps. Updating such a topic clears its stored
        // deleted, destroyed and archived dates.
        TopicState state = topic.getState();
        if (state != null) {
            Long createdAt = dao.dateConverter.dateToLong(state.getCreatedAt());
            if (createdAt == null) {
                statement.ʽˑ(5);
            } else {
                statement.ʻﹶ(5, createdAt);
            }
            Long updatedAt = dao.dateConverter.dateToLong(state.getUpdatedAt());
            if (updatedAt == null) {
                statement.ʽˑ(6);
            } else {
                statement.ʻﹶ(6, updatedAt);
            }
            Long deletedAt = dao.dateConverter.dateToLong(state.getDeletedAt());
            if (deletedAt == null) {
                statement.ʽˑ(7);
            } else {
                statement.ʻﹶ(7, deletedAt);
            }
            Long destroyedAt = dao.dateConverter.dateToLong(state.getDestroyedAt());
            if (destroyedAt == null) {
                statement.ʽˑ(8);
            } else {
                statement.ʻﹶ(8, destroyedAt);
            }
            Long archivedAt = dao.dateConverter.dateToLong(state.getArchivedAt());
            if (archivedAt == null) {
                statement.ʽˑ(9);
            } else {
                statement.ʻﹶ(9, archivedAt);
            }
        } else {
            statement.ʽˑ(5);
            statement.ʽˑ(6);
            statement.ʽˑ(7);
            statement.ʽˑ(8);
            statement.ʽˑ(9);
        }
        // id for the WHERE clause
        statement.ʻﹶ(10, topic.getId());
    }
}
