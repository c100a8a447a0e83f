package app.notes.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Note;
import app.model2.Topic;
import app.util4.ResourceEncoder;

/**
 * DAO for topics. Each observe method binds one id at index 1 of a one-argument pooled
 * RoomSQLiteQuery and hands it, with the table name "topics", to its own callable.
 */
public final class TopicDaoImpl extends TopicRepository {

  final RoomDatabase __db;

  final ResourceEncoder dateConverter = new ResourceEncoder(3);

  final v0.f_2 __insertionAdapterOfTopic;

  final v0.f_2 __updateAdapterOfTopic;

  final v0.f_2 __deletionAdapterOfNote;

  public TopicDaoImpl(TimoDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopic = new TopicInsertAdapter(this, __db);
    this.__updateAdapterOfTopic = new TopicUpdateAdapter(this, __db);
    this.__deletionAdapterOfNote = new NoteUpdateAdapter(this, __db);
  }

  @Override
  public final cb.r_2 observeTopicList(final long userId) {
    // Only archived topics that are not deleted.
    final String _sql =
        "SELECT * FROM topics WHERE user_id = ? AND archived_at IS NOT NULL AND deleted_at IS NULL ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return v0.t_2.ʻ(__db, new String[] { "topics" }, new NotebookCursorCallable(this, _statement));
  }

  @Override
  public final cb.r_2 observeTopicById(final long topicId) {
    final String _sql = "SELECT * FROM topics WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    return v0.t_2.ʻ(__db, new String[] { "topics" }, new SingleRecordQuery(this, _statement));
  }

  @Override
  public final cb.r_2 observeTopicCount(final long userId) {
    // Only topics that are neither deleted nor archived; all columns are selected, not a count.
    final String _sql =
        "SELECT * FROM topics WHERE user_id = ? AND deleted_at IS NULL AND archived_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return v0.t_2.ʻ(__db, new String[] { "topics" }, new NotebookListCallable(this, _statement));
  }

  @Override
  public final cb.r_2 observeTopicTitles(final long userId) {
    // Counts every non-deleted topic, archived ones included. COUNT always yields one row, 0 when
    // the user has none.
    final String _sql =
        "SELECT COUNT(id) FROM topics WHERE user_id = ? AND deleted_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return v0.t_2.ʻ(__db, new String[] { "topics" }, new NullableIntQuery(this, _statement));
  }

  @Override
  public final cb.r_2 observeTopicsForSync(final long userId) {
    // All non-deleted topics, whether archived or not.
    final String _sql =
        "SELECT * FROM topics WHERE user_id = ? AND deleted_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return v0.t_2.ʻ(__db, new String[] { "topics" }, new NotebookRowsCallable(this, _statement));
  }

  @Override
  protected final gb.n_2 createTopics(final Topic... topics) {
    return new gb.n_2<>(new TopicBatchInsertCallable(this, topics));
  }

  @Override
  protected final void saveTopics(final Topic... topics) {
    // The inherited save runs in one transaction. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every write back.
    __db.beginTransaction();
    try {
      super.saveTopics(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected final bb.h_2 saveNotes(final Note... notes) {
    return new bb.h_2(new NoteBatchUpdateCallable(this, notes));
  }

  @Override
  protected final bb.h_2 insertTopics(final Topic... topics) {
    return new bb.h_2(new TopicBatchUpdateCallable(this, topics));
  }

  @Override
  protected final void saveTopicWithNotes(final Topic topic, final Note... notes) {
    // The topic and its notes commit together or not at all.
    __db.beginTransaction();
    try {
      super.saveTopicWithNotes(topic, notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
