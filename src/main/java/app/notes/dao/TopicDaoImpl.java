/*
 * Room-backed topic data access: each observe method binds a user or topic id into a one-argument
 * query and hands it to RxRoom with a helper callable, so its Flowable re-runs the query whenever
 * the topics table changes. Write methods either wrap a batch in a Single or Completable that runs
 * only on subscription, or call the base class inside an explicit transaction. The adapters and
 * callables are built with this instance, giving them access to its package-private fields.
 */
package app.notes.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RxRoom;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.Completable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Note;
import app.model2.Topic;
import app.util4.ResourceEncoder;

public final class TopicDaoImpl extends TopicRepository {

  /**
   * Package-private so the helper adapters and callables in this package can query and open
   * transactions through it.
   */
  final RoomDatabase database;

  final ResourceEncoder dateConverter = new ResourceEncoder(3);

  final EntityInsertionAdapter insertAdapter;

  final EntityDeletionOrUpdateAdapter updateAdapter;

  final EntityDeletionOrUpdateAdapter deleteAdapter;

  public TopicDaoImpl(TimoDatabase database) {
    this.database = database;
    this.insertAdapter = new TopicInsertAdapter(this, database);
    this.updateAdapter = new TopicUpdateAdapter(this, database);
    this.deleteAdapter = new NoteUpdateAdapter(this, database);
  }

  /**
   * Selects the user's topics that have archived_at set and are not deleted.
   */
  @Override
  public final Flowable observeTopicList(final long userId) {
    final String _sql =
        "SELECT * FROM topics WHERE user_id = ? AND archived_at IS NOT NULL AND deleted_at IS NULL ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createFlowable(database, new String[] { "topics" }, new NotebookCursorCallable(this, _statement));
  }

  @Override
  public final Flowable observeTopicById(final long topicId) {
    final String _sql = "SELECT * FROM topics WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    return RxRoom.createFlowable(database, new String[] { "topics" }, new SingleRecordQuery(this, _statement));
  }

  /**
   * Emits the user's topics that are neither deleted nor archived, as rows rather than a count.
   */
  @Override
  public final Flowable observeTopicCount(final long userId) {
    final String _sql =
        "SELECT * FROM topics WHERE user_id = ? AND deleted_at IS NULL AND archived_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createFlowable(database, new String[] { "topics" }, new NotebookListCallable(this, _statement));
  }

  /**
   * Counts the user's non-deleted topics, archived ones included.
   */
  @Override
  public final Flowable observeTopicTitles(final long userId) {
    final String _sql =
        "SELECT COUNT(id) FROM topics WHERE user_id = ? AND deleted_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createFlowable(database, new String[] { "topics" }, new NullableIntQuery(this, _statement));
  }

  /**
   * Selects all of the user's non-deleted topics, whether archived or not.
   */
  @Override
  public final Flowable observeTopicsForSync(final long userId) {
    final String _sql =
        "SELECT * FROM topics WHERE user_id = ? AND deleted_at IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createFlowable(database, new String[] { "topics" }, new NotebookRowsCallable(this, _statement));
  }

  /**
   * Nothing is inserted until the Single is subscribed, and the callable runs on the subscribing
   * thread.
   */
  @Override
  protected final Single createTopics(final Topic... topics) {
    return Single.fromCallable(new TopicBatchInsertCallable(this, topics));
  }

  /**
   * Runs the base class logic in one transaction: any exception skips setTransactionSuccessful, so
   * endTransaction rolls back every topic written so far.
   */
  @Override
  protected final void saveTopics(final Topic... topics) {
    database.beginTransaction();
    try {
      super.saveTopics(topics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deferred like createTopics; the Completable completes once the callable returns.
   */
  @Override
  protected final Completable saveNotes(final Note... notes) {
    return Completable.fromCallable(new NoteBatchUpdateCallable(this, notes));
  }

  @Override
  protected final Completable insertTopics(final Topic... topics) {
    return Completable.fromCallable(new TopicBatchUpdateCallable(this, topics));
  }

  /**
   * The topic and its notes are written atomically, so a failure anywhere in the base method rolls
   * all of them back.
   */
  @Override
  protected final void saveTopicWithNotes(final Topic topic, final Note... notes) {
    database.beginTransaction();
    try {
      super.saveTopicWithNotes(topic, notes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
