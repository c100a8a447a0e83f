package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Topic;
import app.model2.TopicState;
import v0.f_2;
import z0.g_2;

/**
 * Binds one Topic to the INSERT below. Indexes 1 to 9 follow the column list, so reordering either
 * breaks the mapping.
 */
final class TopicInsertAdapter extends f_2 {

    final TopicDaoImpl dao;

    TopicInsertAdapter(TopicDaoImpl topicDaoImpl, TimoDatabase database) {
        super(database);
        dao = topicDaoImpl;
    }

    @Override
    public final String ʼ() {
        // nullif(?, 0) sends an id of 0 as NULL, so 0 is never stored as an id. OR ABORT fails the
        // statement on a constraint clash.
        return "INSERT OR ABORT INTO `topics` (`id`,`name`,`user_id`,`is_encrypted`,`created_at`,`updated_at`,`deleted_at`,`destroyed_at`,`archived_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void ʾ(g_2 statement, Object obj) {
        Topic topic = (Topic) obj;
        statement.ʻﹶ(1, topic.getId());
        if (topic.getName() == null) {
            statement.ʽˑ(2);
        } else {
            statement.ˎˎ(2, topic.getName());
        }
        statement.ʻﹶ(3, topic.getUserId());
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
        statement.ʻﹶ(4, topic.isEncrypted() ? 1L : 0L);
        TopicState state = topic.getState();
        // Dates pass through the DAO's dateConverter instance. A null state writes NULL to all
        // five timestamp columns.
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
    }
}
