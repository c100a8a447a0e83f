/*
 * Stores and looks up the local side of a sync process for one user's topics, notes and
 * properties, pairing each local row with a row in a shared syncs table. The syncs rows are told
 * apart by a type code: 0 for topics, 1 for notes and 2 for properties. The class reads rows
 * through hand-written SQL and maps each cursor row to model objects. It writes through Room
 * adapters, and it wraps the base class's patch steps in database transactions. All timestamps
 * pass through one shared converter between stored long values and Date. Most methods run in their
 * own transaction, and they can join an outer one that a patch step has opened.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;

import app.model2.Note;
import app.model2.NoteState;
import app.model2.Property;
import app.model2.PropertyState;
import app.model2.Sync;
import app.model2.SyncRecord;
import app.model2.SyncingNote;
import app.model2.SyncingProperty;
import app.model2.SyncingTopic;
import app.model2.Topic;
import app.model2.TopicState;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;
import net.idik.timo.repository.net.model.PatchIO;

/**
 * Overrides the data-access hooks of SyncRepository with SQL over the topics, notes, properties,
 * syncs and sync_records tables. It also re-wraps three higher-level base methods, applyPatch,
 * buildPatch and mergePatch, so that each of them runs as a single transaction.
 */
public final class SyncDaoImpl extends SyncRepository {
  /**
   * The one database that every query, adapter and transaction here uses. It has package access
   * rather than private access, and each callable built in this class is handed this instance.
   */
  final RoomDatabase database;

  /**
   * Insertion adapters, one per entity kind. insertNote, insertProperty, insertTopic, insertSync
   * and saveSyncs call them, and each call runs inside the calling method's transaction.
   */
  private final EntityInsertionAdapter topicInsertionAdapter;

  private final EntityInsertionAdapter noteInsertionAdapter;

  private final EntityInsertionAdapter syncInsertionAdapter;

  private final EntityInsertionAdapter propertyInsertionAdapter;

  /**
   * Unlike the other adapters, this field has package access. It is built from
   * SyncRecordInsertAdapter, so read that class rather than the field name to learn what it
   * writes.
   */
  final EntityInsertionAdapter syncDeleteAdapter;

  /**
   * Update adapters, one per entity kind. The update methods near the end of the class call
   * handle(entity) on them.
   */
  private final EntityDeletionOrUpdateAdapter topicUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter noteUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter syncUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter propertyUpdateAdapter;

  /**
   * Converts between stored long values and Date for every timestamp column read or written here,
   * in both directions. Java runs field initializers before the constructor body, so this
   * converter already exists when the constructor passes this instance to the adapters.
   */
  final ResourceEncoder dateConverter = new ResourceEncoder(3);

  /**
   * Builds every adapter against the same database and passes each one this instance as well. The
   * types of the update adapters are named differently from the types of the insert adapters, so
   * match them by the field they are assigned to.
   */
  public SyncDaoImpl(final TimoDatabase database) {
    this.database = database;
    this.topicInsertionAdapter = new TopicInsertAdapter2(this, database);
    this.noteInsertionAdapter = new NoteInsertAdapter2(this, database);
    this.syncInsertionAdapter = new SyncInsertAdapter(this, database);
    this.propertyInsertionAdapter = new PropertyInsertAdapter2(this, database);
    this.syncDeleteAdapter = new SyncRecordInsertAdapter(this, database);
    this.topicUpdateAdapter = new TopicUpdateAdapter2(this, database);
    this.noteUpdateAdapter = new UpdateNoteStatement(this, database);
    this.syncUpdateAdapter = new UpdateSyncStatement(this, database);
    this.propertyUpdateAdapter = new UpdatePropertyStatement(this, database);
  }

  /**
   * Emits the single sync_records row for the user that has the greatest end_time. If several rows
   * share that end_time, LIMIT 1 keeps whichever one SQLite returns first.
   */
  @Override
  public Flowable<SyncRecord> observeLatestSyncRecord(final long userId) {
    final String _sql = "SELECT * FROM sync_records WHERE user_id = ? ORDER BY end_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    final String[] _tables = {"sync_records"};
    // RxRoom re-runs the callable whenever the tables listed here change, so the Flowable emits
    // again after each write to sync_records. The false argument means the query is not run inside
    // a transaction. The acquired statement is passed to the callable and is not closed here,
    // because every later emission reuses it.
    return RxRoom.createFlowable(database, false, _tables, new TimeRangeCallable(this, _statement));
  }

  /**
   * Runs the base class's patch application as one transaction. If super.applyPatch throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every write the patch made.
   * Any of this class's transactional methods called from inside join this outer transaction.
   */
  @Override
  protected void applyPatch(final PatchIO patch, final Date patchLastModified) {
    database.beginTransaction();
    try {
      super.applyPatch(patch, patchLastModified);
      database.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on both success and failure.
      // Without it, the database would be left inside an open transaction.
      database.endTransaction();
    }
  }

  /**
   * Returns the highest sync version stored for the user. MAX over zero rows still yields one row
   * holding NULL, so a user with no syncs gets a NULL value rather than an empty result. For
   * versions 3, 5 and 9 the result is 9.
   */
  @Override
  protected Maybe<Long> loadSyncRecord(final long userId) {
    final String _sql = "SELECT MAX(version) FROM syncs WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    // The query runs lazily, each time the Maybe is subscribed. If the callable returns null, a
    // Maybe built with fromCallable completes empty instead of emitting a value.
    return Maybe.fromCallable(new LongResultCallable(this, _statement));
  }

  /**
   * Finds the note whose type-1 syncs row carries the given remote id. The method returns null
   * when no such row exists. When a row is found, it returns the sync row paired with the note.
   */
  @Override
  protected SyncingNote findNote(final String id) {
    // The inner join starts from syncs and keeps only type-1 rows whose local_id matches a note
    // id, so a remote id that belongs to a topic or property finds nothing here. Unlike
    // findProperty, this query does not filter on user_id.
    final String _sql = "\n"
        + "        SELECT notes.*,  \n"
        + "            syncs.id AS sync_id, syncs.type AS sync_type, syncs.local_id AS sync_local_id, syncs.remote_id AS sync_remote_id, syncs.synced_at AS sync_synced_at, syncs.version AS sync_version, syncs.user_id AS sync_user_id\n"
        + "        FROM syncs \n"
        + "        INNER JOIN notes ON syncs.type = 1 AND notes.id = syncs.local_id \n"
        + "        WHERE syncs.remote_id = ?\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds SQL NULL. The comparison remote_id = NULL is never true in SQL, so a null id
    // returns no row and the method returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Room throws here if the calling thread is inside a suspending, coroutine-style transaction.
    // A blocking read is not allowed there.
    database.assertNotSuspendingTransaction();
    // The query and the column mapping run in one transaction, so they see a single consistent
    // state of the joined tables.
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        // The syncs columns are selected under sync_ aliases. That leaves notes' own id, type and
        // user_id as the only columns with those names, so each lookup by name finds the note's
        // value and not the sync row's value.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfTopicId = CursorUtil.getColumnIndex(_cursor, "topic_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
        final int _cursorIndexOfExtension = CursorUtil.getColumnIndex(_cursor, "extension");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
        final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndex(_cursor, "data_version");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndex(_cursor, "deleted_at");
        final int _cursorIndexOfDestroyedAt = CursorUtil.getColumnIndex(_cursor, "destroyed_at");
        final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndex(_cursor, "archived_at");
        final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndex(_cursor, "pinned_at");
        // These aliased columns feed the Sync object. They must match the AS names in the SQL
        // exactly; otherwise getColumnIndex cannot find them.
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "sync_id");
        final int _cursorIndexOfType_1 = CursorUtil.getColumnIndex(_cursor, "sync_type");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "sync_local_id");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "sync_remote_id");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "sync_synced_at");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
        final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "sync_user_id");
        final SyncingNote _result;
        // Only the first row is read. If more than one type-1 sync row shares the remote id, the
        // other rows are ignored.
        if(_cursor.moveToFirst()) {
          final Note _tmpLocal;
          // The note part becomes null only when every note column is NULL. A single non-null
          // column is enough to build a Note.
          if (((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTopicId)) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType)
              && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfDataVersion)
              && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDestroyedAt)
              && _cursor.isNull(_cursorIndexOfArchivedAt) && _cursor.isNull(_cursorIndexOfPinnedAt)) {
            _tmpLocal = null;
          } else {
            // The topic_id, user_id, type and data_version columns are read as primitives with no
            // null check. The nullable columns are title, content, extension and color.
            final long _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
            final long _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            // Color is kept as a boxed Integer so that a NULL column stays null rather than
            // becoming 0.
            final Integer _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            }
            final int _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
            final NoteState _tmpState;
            // NoteState is null only when all six timestamp columns are NULL. If even one is set,
            // for example pinned_at alone, a NoteState is built, and each of its other dates comes
            // from a null Long.
            if (((((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt)) && _cursor.isNull(_cursorIndexOfPinnedAt)) {
              _tmpState = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              // Each nullable long goes through the shared converter. A NULL column reaches the
              // converter as a null Long rather than as 0.
              _tmpCreatedAt = dateConverter.longToDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDeletedAt);
              }
              final Date _tmpDeletedAt;
              _tmpDeletedAt = dateConverter.longToDate(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfDestroyedAt);
              }
              final Date _tmpDestroyedAt;
              _tmpDestroyedAt = dateConverter.longToDate(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfArchivedAt);
              }
              final Date _tmpArchivedAt;
              _tmpArchivedAt = dateConverter.longToDate(_tmp_4);
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfPinnedAt);
              }
              final Date _tmpPinedAt;
              _tmpPinedAt = dateConverter.longToDate(_tmp_5);
              _tmpState = new NoteState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt,_tmpPinedAt);
            }
            // The Note constructor takes the id first, then topic, user, title, type, content,
            // extension, color, data version and state. Any reordering of this list must match
            // that constructor.
            _tmpLocal = new Note(_cursor.getLong(_cursorIndexOfId),_tmpTopicId,_tmpUserId,_tmpTitle,_tmpType,_tmpContent,_tmpExtension,_tmpColor,_tmpDataVersion,_tmpState);
          }
          final Sync _tmpRemote;
          // The sync part becomes null only when all seven aliased sync columns are NULL.
          if ((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType_1)) && _cursor.isNull(_cursorIndexOfLocalId)) && _cursor.isNull(_cursorIndexOfRemoteId)) && _cursor.isNull(_cursorIndexOfSyncedAt)) && _cursor.isNull(_cursorIndexOfVersion)) && _cursor.isNull(_cursorIndexOfUserId_1)) {
            _tmpRemote = null;
          } else {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            final Date _tmpSyncedAt;
            _tmpSyncedAt = dateConverter.longToDate(_tmp_6);
            // The Sync constructor takes id, user_id, type, local_id, remote_id, version and
            // synced_at in that order, which differs from the column order in the SELECT. Every
            // Sync built in this class follows the same argument order.
            _tmpRemote = new Sync(_cursor.getLong(_cursorIndexOfId_1),_cursor.getLong(_cursorIndexOfUserId_1),_cursor.getInt(_cursorIndexOfType_1),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
          }
          // SyncingNote takes the remote sync first and the local note second.
          _result = new SyncingNote(_tmpRemote,_tmpLocal);
        } else {
          _result = null;
        }
        // The transaction is marked successful before the return, so endTransaction commits
        // instead of rolling back. For this read, that only closes the transaction without errors.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and statement are closed in the inner finally, and this happens before the
        // outer finally ends the transaction.
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists the user's notes that have no type-1 syncs row for the same user, meaning notes not yet
   * linked to a remote id. For example, with notes 1, 2 and 3 and one type-1 sync whose local_id
   * is 2, the method returns notes 1 and 3.
   */
  @Override
  protected ArrayList<Note> getNotesToPush(final long userId) {
    final String _sql = "SELECT * FROM notes WHERE user_id = ? AND id NOT IN (SELECT local_id FROM syncs WHERE user_id = ? AND type = 1) ";
    // Both placeholders receive the same userId: the first filters notes, and the second filters
    // the syncs subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfTopicId = CursorUtil.getColumnIndex(_cursor, "topic_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
        final int _cursorIndexOfExtension = CursorUtil.getColumnIndex(_cursor, "extension");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
        final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndex(_cursor, "data_version");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndex(_cursor, "deleted_at");
        final int _cursorIndexOfDestroyedAt = CursorUtil.getColumnIndex(_cursor, "destroyed_at");
        final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndex(_cursor, "archived_at");
        final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndex(_cursor, "pinned_at");
        // The list is presized from the cursor's row count to avoid regrowth. An empty cursor
        // yields an empty list, never null.
        final ArrayList<Note> _result = new ArrayList<Note>(_cursor.getCount());
        // moveToNext starts before the first row, so each row, including the first, is visited
        // exactly once.
        while(_cursor.moveToNext()) {
          final Note _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpTopicId;
          _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final String _tmpExtension;
          if (_cursor.isNull(_cursorIndexOfExtension)) {
            _tmpExtension = null;
          } else {
            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
          }
          final Integer _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
          }
          final int _tmpDataVersion;
          _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
          final NoteState _tmpState;
          // A note whose six timestamp columns are all NULL gets a null state. Otherwise each
          // timestamp is converted separately.
          if (((((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt)) && _cursor.isNull(_cursorIndexOfPinnedAt)) {
            _tmpState = null;
          } else {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = dateConverter.longToDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Date _tmpDeletedAt;
            _tmpDeletedAt = dateConverter.longToDate(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDestroyedAt);
            }
            final Date _tmpDestroyedAt;
            _tmpDestroyedAt = dateConverter.longToDate(_tmp_3);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfArchivedAt);
            }
            final Date _tmpArchivedAt;
            _tmpArchivedAt = dateConverter.longToDate(_tmp_4);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfPinnedAt);
            }
            final Date _tmpPinnedAt;
            _tmpPinnedAt = dateConverter.longToDate(_tmp_5);
            _tmpState = new NoteState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt,_tmpPinnedAt);
          }
          // Unlike the joined queries, this one reads the id into a local first. The resulting
          // Note has the same shape.
          _item = new Note(_tmpId,_tmpTopicId,_tmpUserId,_tmpTitle,_tmpType,_tmpContent,_tmpExtension,_tmpColor,_tmpDataVersion,_tmpState);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists the user's notes that still need pushing: notes that have no type-1 sync row, notes
   * whose sync row has a NULL synced_at, and notes updated after their last sync.
   */
  @Override
  protected ArrayList<SyncingNote> getNoteSyncs(final long userId) {
    // The WHERE clause compares the stored long values directly. For example, updated_at 2000 with
    // synced_at 1500 is included, synced_at 2500 is excluded, and a note with no sync row gets
    // NULL sync columns from the left join and is included.
    final String _sql = "\n"
        + "        SELECT notes.*,\n"
        + "            syncs.id AS sync_id, syncs.type AS sync_type, syncs.local_id AS sync_local_id, syncs.remote_id AS sync_remote_id, syncs.synced_at AS sync_synced_at, syncs.version AS sync_version, syncs.user_id AS sync_user_id\n"
        + "        FROM notes \n"
        + "        LEFT JOIN syncs ON syncs.type = 1 AND notes.id = syncs.local_id \n"
        + "        WHERE notes.user_id = ? \n"
        + "            AND (syncs.synced_at IS NULL OR notes.updated_at > syncs.synced_at)\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfTopicId = CursorUtil.getColumnIndex(_cursor, "topic_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
        final int _cursorIndexOfExtension = CursorUtil.getColumnIndex(_cursor, "extension");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
        final int _cursorIndexOfDataVersion = CursorUtil.getColumnIndex(_cursor, "data_version");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndex(_cursor, "deleted_at");
        final int _cursorIndexOfDestroyedAt = CursorUtil.getColumnIndex(_cursor, "destroyed_at");
        final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndex(_cursor, "archived_at");
        final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndex(_cursor, "pinned_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "sync_id");
        final int _cursorIndexOfType_1 = CursorUtil.getColumnIndex(_cursor, "sync_type");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "sync_local_id");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "sync_remote_id");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "sync_synced_at");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
        final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "sync_user_id");
        // Each row becomes one SyncingNote, so a note that matches more than one type-1 sync row
        // appears once per match.
        final ArrayList<SyncingNote> _result = new ArrayList<SyncingNote>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final SyncingNote _item;
          final Note _tmpLocal;
          // Because the query starts from notes, the local part is normally present. The all-NULL
          // check still guards it the same way findNote does.
          if (((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTopicId)) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType)
              && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfDataVersion)
              && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfDestroyedAt)
              && _cursor.isNull(_cursorIndexOfArchivedAt) && _cursor.isNull(_cursorIndexOfPinnedAt)) {
            _tmpLocal = null;
          } else {
            final long _tmpTopicId;
            _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final Integer _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            }
            final int _tmpDataVersion;
            _tmpDataVersion = _cursor.getInt(_cursorIndexOfDataVersion);
            final NoteState _tmpState;
            if (((((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt)) && _cursor.isNull(_cursorIndexOfPinnedAt)) {
              _tmpState = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = dateConverter.longToDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDeletedAt);
              }
              final Date _tmpDeletedAt;
              _tmpDeletedAt = dateConverter.longToDate(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfDestroyedAt);
              }
              final Date _tmpDestroyedAt;
              _tmpDestroyedAt = dateConverter.longToDate(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfArchivedAt);
              }
              final Date _tmpArchivedAt;
              _tmpArchivedAt = dateConverter.longToDate(_tmp_4);
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfPinnedAt);
              }
              final Date _tmpPinedAt;
              _tmpPinedAt = dateConverter.longToDate(_tmp_5);
              _tmpState = new NoteState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt,_tmpPinedAt);
            }
            _tmpLocal = new Note(_cursor.getLong(_cursorIndexOfId),_tmpTopicId,_tmpUserId,_tmpTitle,_tmpType,_tmpContent,_tmpExtension,_tmpColor,_tmpDataVersion,_tmpState);
          }
          final Sync _tmpRemote;
          // For a note that has never been synced, the left join leaves every sync column NULL, so
          // the remote part is null and the caller receives only the local note.
          if ((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType_1)) && _cursor.isNull(_cursorIndexOfLocalId)) && _cursor.isNull(_cursorIndexOfRemoteId)) && _cursor.isNull(_cursorIndexOfSyncedAt)) && _cursor.isNull(_cursorIndexOfVersion)) && _cursor.isNull(_cursorIndexOfUserId_1)) {
            _tmpRemote = null;
          } else {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            final Date _tmpSyncedAt;
            _tmpSyncedAt = dateConverter.longToDate(_tmp_6);
            _tmpRemote = new Sync(_cursor.getLong(_cursorIndexOfId_1),_cursor.getLong(_cursorIndexOfUserId_1),_cursor.getInt(_cursorIndexOfType_1),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
          }
          // The remote sync comes first and the local note second, the same order findNote uses.
          _item = new SyncingNote(_tmpRemote,_tmpLocal);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same pattern as getNotesToPush, but for properties, using type 2 in the syncs subquery.
   */
  @Override
  protected ArrayList<Property> getPropertiesToPush(final long userId) {
    final String _sql = "SELECT * FROM properties WHERE user_id = ? AND id NOT IN (SELECT local_id FROM syncs WHERE user_id = ? AND type = 2) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final ArrayList<Property> _result = new ArrayList<Property>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Property _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          final PropertyState _tmpState;
          // PropertyState is null only when both created_at and updated_at are NULL. If only one
          // is NULL, that date is built from a null Long.
          if ((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
            _tmpState = null;
          } else {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = dateConverter.longToDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
            _tmpState = new PropertyState(_tmpCreatedAt,_tmpUpdatedAt);
          }
          // The Property constructor takes id, user_id, key, value and state in that order.
          _item = new Property(_tmpId,_tmpUserId,_tmpKey,_tmpValue,_tmpState);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists the user's properties that have no type-2 sync row, have a NULL synced_at, or were
   * updated after synced_at. The rule is the same as in getNoteSyncs.
   */
  @Override
  protected ArrayList<SyncingProperty> getPropertySyncs(final long userId) {
    final String _sql = "\n"
        + "        SELECT properties.*, \n"
        + "            syncs.id AS sync_id, syncs.type AS sync_type, syncs.local_id AS sync_local_id, syncs.remote_id AS sync_remote_id, syncs.synced_at AS sync_synced_at, syncs.version AS sync_version, syncs.user_id AS sync_user_id\n"
        + "        FROM properties \n"
        + "        LEFT JOIN syncs ON syncs.type = 2 AND properties.id = syncs.local_id \n"
        + "        WHERE properties.user_id = ? \n"
        + "            AND (syncs.synced_at IS NULL OR properties.updated_at > syncs.synced_at)\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "sync_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "sync_type");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "sync_local_id");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "sync_remote_id");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "sync_synced_at");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
        final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "sync_user_id");
        final ArrayList<SyncingProperty> _result = new ArrayList<SyncingProperty>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final SyncingProperty _item;
          final Property _tmpLocal;
          // The local property becomes null only when all six property columns are NULL.
          if ((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfKey)) && _cursor.isNull(_cursorIndexOfValue)) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpLocal = null;
          } else {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final PropertyState _tmpState;
            if ((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
              _tmpState = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = dateConverter.longToDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
              _tmpState = new PropertyState(_tmpCreatedAt,_tmpUpdatedAt);
            }
            _tmpLocal = new Property(_cursor.getLong(_cursorIndexOfId),_tmpUserId,_tmpKey,_tmpValue,_tmpState);
          }
          final Sync _tmpRemote;
          // This check is the negated form of the all-NULL test on the seven sync columns. The
          // Sync is built when any of them is non-null, and it is null for a property that has
          // never been synced.
          if (!((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType)) && _cursor.isNull(_cursorIndexOfLocalId)) && _cursor.isNull(_cursorIndexOfRemoteId)) && _cursor.isNull(_cursorIndexOfSyncedAt)) && _cursor.isNull(_cursorIndexOfVersion)) && _cursor.isNull(_cursorIndexOfUserId_1))) {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            final Date _tmpSyncedAt;
            _tmpSyncedAt = dateConverter.longToDate(_tmp_2);
            _tmpRemote = new Sync(_cursor.getLong(_cursorIndexOfId_1),_cursor.getLong(_cursorIndexOfUserId_1),_cursor.getInt(_cursorIndexOfType),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
          } else {
            _tmpRemote = null;
          }
          // The pair is built with the remote sync first and the local property second.
          _item = new SyncingProperty(_tmpRemote,_tmpLocal);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Finds the property linked to a remote id. Unlike findNote and findTopicSync, this query also
   * requires the sync row's user_id to match, so the same remote id under another user is not
   * found.
   */
  @Override
  protected SyncingProperty findProperty(final long userId,
      final String remoteId) {
    final String _sql = "\n"
        + "        SELECT properties.*, \n"
        + "            syncs.id AS sync_id, syncs.type AS sync_type, syncs.local_id AS sync_local_id, syncs.remote_id AS sync_remote_id, syncs.synced_at AS sync_synced_at, syncs.version AS sync_version, syncs.user_id AS sync_user_id\n"
        + "        FROM syncs \n"
        + "        INNER JOIN properties ON syncs.type = 2 AND properties.id = syncs.local_id \n"
        + "        WHERE syncs.remote_id = ? AND syncs.user_id = ?\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The remote id is bound first and the user id second, following the order of the placeholders
    // in the WHERE clause. A null remoteId binds NULL and matches no row.
    if (remoteId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, remoteId);
    }
    _statement.bindLong(2, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "sync_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "sync_type");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "sync_local_id");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "sync_remote_id");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "sync_synced_at");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
        final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "sync_user_id");
        final SyncingProperty _result;
        // Only the first matching row is read. No match returns null instead of a pair with empty
        // sides.
        if(_cursor.moveToFirst()) {
          final Property _tmpLocal;
          if ((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfKey)) && _cursor.isNull(_cursorIndexOfValue)) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpLocal = null;
          } else {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final PropertyState _tmpState;
            if ((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
              _tmpState = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = dateConverter.longToDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = dateConverter.longToDate(_tmp_1);
              _tmpState = new PropertyState(_tmpCreatedAt,_tmpUpdatedAt);
            }
            _tmpLocal = new Property(_cursor.getLong(_cursorIndexOfId),_tmpUserId,_tmpKey,_tmpValue,_tmpState);
          }
          final Sync _tmpRemote;
          // The Sync is built when any aliased sync column is non-null. With the inner join, a
          // matched row always comes from an existing syncs row.
          if (!((((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType)) && _cursor.isNull(_cursorIndexOfLocalId)) && _cursor.isNull(_cursorIndexOfRemoteId)) && _cursor.isNull(_cursorIndexOfSyncedAt)) && _cursor.isNull(_cursorIndexOfVersion)) && _cursor.isNull(_cursorIndexOfUserId_1))) {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            final Date _tmpSyncedAt;
            _tmpSyncedAt = dateConverter.longToDate(_tmp_2);
            _tmpRemote = new Sync(_cursor.getLong(_cursorIndexOfId_1),_cursor.getLong(_cursorIndexOfUserId_1),_cursor.getInt(_cursorIndexOfType),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
          } else {
            _tmpRemote = null;
          }
          // The pair is built with the remote sync first and the local property second.
          _result = new SyncingProperty(_tmpRemote,_tmpLocal);
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Looks up the sync row with type 0 for a local id and user. Type 0 is the value the topic
   * queries join on, so only topic links are found here.
   */
  @Override
  protected Sync findSync(final long userId, final long localId) {
    final String _sql = "SELECT * FROM syncs WHERE local_id = ? AND type = 0 AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, localId);
    _statement.bindLong(2, userId);
    database.assertNotSuspendingTransaction();
    // Unlike the joined reads, this single-table query runs without its own transaction. It still
    // joins any transaction the caller already has open.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "local_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "remote_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "synced_at");
      final Sync _result;
      if(_cursor.moveToFirst()) {
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        final Date _tmpSyncedAt;
        _tmpSyncedAt = dateConverter.longToDate(_tmp);
        // Columns are looked up by name, so the order of columns from SELECT * does not matter.
        // Arguments follow the Sync constructor order used throughout this class.
        _result = new Sync(_cursor.getLong(_cursorIndexOfId),_cursor.getLong(_cursorIndexOfUserId),_cursor.getInt(_cursorIndexOfType),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
      } else {
        // When no row matches, the method returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.close();
    }
  }

  /**
   * Finds the topic whose type-0 sync row carries the given remote id. It returns the pair, or
   * null when nothing matches. As in findNote, there is no user filter.
   */
  @Override
  protected SyncingTopic findTopicSync(final String id) {
    final String _sql = "\n"
        + "        SELECT topics.*, \n"
        + "            syncs.id AS sync_id, syncs.type AS sync_type, syncs.local_id AS sync_local_id, syncs.remote_id AS sync_remote_id, syncs.synced_at AS sync_synced_at, syncs.version AS sync_version, syncs.user_id AS sync_user_id\n"
        + "        FROM syncs \n"
        + "        INNER JOIN topics ON syncs.type = 0 AND topics.id = syncs.local_id \n"
        + "        WHERE syncs.remote_id = ?\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(_cursor, "is_encrypted");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndex(_cursor, "deleted_at");
        final int _cursorIndexOfDestroyedAt = CursorUtil.getColumnIndex(_cursor, "destroyed_at");
        final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndex(_cursor, "archived_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "sync_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "sync_type");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "sync_local_id");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "sync_remote_id");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "sync_synced_at");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
        final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "sync_user_id");
        final SyncingTopic _result;
        if(_cursor.moveToFirst()) {
          final Topic _tmpLocal;
          // The Topic is built unless all nine topic columns are NULL. This is the negated form of
          // the check used for notes.
          if (!((((((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfIsEncrypted)) && _cursor.isNull(_cursorIndexOfCreatedAt)) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt))) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final boolean _tmpIsEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
            // is_encrypted is stored as an integer: any non-zero value reads as true, so 1 gives
            // true and 0 gives false.
            _tmpIsEncrypted = _tmp != 0;
            final TopicState _tmpState;
            if (((((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt))) {
              _tmpState = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = dateConverter.longToDate(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = dateConverter.longToDate(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfDeletedAt);
              }
              final Date _tmpDeletedAt;
              _tmpDeletedAt = dateConverter.longToDate(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfDestroyedAt);
              }
              final Date _tmpDestroyedAt;
              _tmpDestroyedAt = dateConverter.longToDate(_tmp_4);
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfArchivedAt);
              }
              final Date _tmpArchivedAt;
              _tmpArchivedAt = dateConverter.longToDate(_tmp_5);
              // TopicState takes five dates, which is the note's set minus pinned_at. It is null
              // only when all five columns are NULL.
              _tmpState = new TopicState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt);
            }
            _tmpLocal = new Topic(_cursor.getLong(_cursorIndexOfId),_tmpName,_tmpUserId,_tmpIsEncrypted,_tmpState);
          } else {
            _tmpLocal = null;
          }
          final Sync _tmpRemote;
          // The parentheses group the seven NULL tests differently from the other methods, but the
          // result is the same conjunction. Any non-null sync column produces a Sync.
          if (!((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType)) && _cursor.isNull(_cursorIndexOfLocalId)) && _cursor.isNull(_cursorIndexOfRemoteId)) && (_cursor.isNull(_cursorIndexOfSyncedAt) && _cursor.isNull(_cursorIndexOfVersion)) && _cursor.isNull(_cursorIndexOfUserId_1))) {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            final Date _tmpSyncedAt;
            _tmpSyncedAt = dateConverter.longToDate(_tmp_6);
            _tmpRemote = new Sync(_cursor.getLong(_cursorIndexOfId_1),_cursor.getLong(_cursorIndexOfUserId_1),_cursor.getInt(_cursorIndexOfType),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
          } else {
            _tmpRemote = null;
          }
          // The pair is built with the remote sync first and the local topic second.
          _result = new SyncingTopic(_tmpRemote,_tmpLocal);
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Maps a remote id to the local id of a type-0 sync row for the user. Only the first matching
   * row is used.
   */
  @Override
  protected long getLocalId(final long userId, final String remoteId) {
    final String _sql = "SELECT local_id FROM syncs WHERE type = 0 AND user_id = ? AND remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    if (remoteId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, remoteId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        final long _tmp;
        // The query selects the single local_id column, so it is read by position 0 rather than by
        // name.
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        // When no row matches, the method returns 0, so callers cannot tell a missing link from a
        // stored local id of 0.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.close();
    }
  }

  /**
   * Maps a local id to the remote id of the user's type-0 sync row. This is the reverse of
   * getLocalId.
   */
  @Override
  protected String toRemoteId(final long userId, final long localId) {
    final String _sql = "SELECT remote_id FROM syncs WHERE type = 0 AND user_id = ? AND local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, localId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        // A NULL remote_id column and a missing row both produce null, so the caller cannot tell
        // the two cases apart.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.close();
    }
  }

  /**
   * Lists the user's topics that have no type-0 sync row for the same user. Both placeholders
   * receive the same userId.
   */
  @Override
  protected ArrayList<Topic> getTopicsToPush(final long userId) {
    final String _sql = "SELECT * FROM topics WHERE user_id = ? AND id NOT IN (SELECT local_id FROM syncs WHERE user_id = ? AND type = 0) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(_cursor, "is_encrypted");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndex(_cursor, "deleted_at");
        final int _cursorIndexOfDestroyedAt = CursorUtil.getColumnIndex(_cursor, "destroyed_at");
        final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndex(_cursor, "archived_at");
        final ArrayList<Topic> _result = new ArrayList<Topic>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Topic _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final boolean _tmpIsEncrypted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
          // As in the joined topic reads, any non-zero is_encrypted value is read as true.
          _tmpIsEncrypted = _tmp != 0;
          final TopicState _tmpState;
          if (((((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt))) {
            _tmpState = null;
          } else {
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = dateConverter.longToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = dateConverter.longToDate(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            final Date _tmpDeletedAt;
            _tmpDeletedAt = dateConverter.longToDate(_tmp_3);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDestroyedAt);
            }
            final Date _tmpDestroyedAt;
            _tmpDestroyedAt = dateConverter.longToDate(_tmp_4);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfArchivedAt);
            }
            final Date _tmpArchivedAt;
            _tmpArchivedAt = dateConverter.longToDate(_tmp_5);
            _tmpState = new TopicState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt);
          }
          // The Topic constructor takes id, name, user_id, the encryption flag and state in that
          // order.
          _item = new Topic(_tmpId,_tmpName,_tmpUserId,_tmpIsEncrypted,_tmpState);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists the user's topics that are unsynced or changed since their last sync. The rule is the
   * same as in getNoteSyncs, but with type 0.
   */
  @Override
  protected ArrayList<SyncingTopic> getTopicSyncs(final long userId) {
    final String _sql = "\n"
        + "        SELECT topics.*, \n"
        + "            syncs.id AS sync_id, syncs.type AS sync_type, syncs.local_id AS sync_local_id, syncs.remote_id AS sync_remote_id, syncs.synced_at AS sync_synced_at, syncs.version AS sync_version, syncs.user_id AS sync_user_id\n"
        + "        FROM topics \n"
        + "        LEFT JOIN syncs ON syncs.type = 0 AND topics.id = syncs.local_id \n"
        + "        WHERE topics.user_id = ? \n"
        + "            AND (syncs.synced_at IS NULL OR topics.updated_at > syncs.synced_at)\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(_cursor, "is_encrypted");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
        final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndex(_cursor, "deleted_at");
        final int _cursorIndexOfDestroyedAt = CursorUtil.getColumnIndex(_cursor, "destroyed_at");
        final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndex(_cursor, "archived_at");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "sync_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "sync_type");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "sync_local_id");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "sync_remote_id");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "sync_synced_at");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "sync_version");
        final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "sync_user_id");
        final ArrayList<SyncingTopic> _result = new ArrayList<SyncingTopic>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final SyncingTopic _item;
          final Topic _tmpLocal;
          if (!((((((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfIsEncrypted)) && _cursor.isNull(_cursorIndexOfCreatedAt)) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt))) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final boolean _tmpIsEncrypted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
            _tmpIsEncrypted = _tmp != 0;
            final TopicState _tmpState;
            if (((((_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) && _cursor.isNull(_cursorIndexOfDeletedAt)) && _cursor.isNull(_cursorIndexOfDestroyedAt)) && _cursor.isNull(_cursorIndexOfArchivedAt))) {
              _tmpState = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = dateConverter.longToDate(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = dateConverter.longToDate(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfDeletedAt);
              }
              final Date _tmpDeletedAt;
              _tmpDeletedAt = dateConverter.longToDate(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDestroyedAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfDestroyedAt);
              }
              final Date _tmpDestroyedAt;
              _tmpDestroyedAt = dateConverter.longToDate(_tmp_4);
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfArchivedAt)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfArchivedAt);
              }
              final Date _tmpArchivedAt;
              _tmpArchivedAt = dateConverter.longToDate(_tmp_5);
              _tmpState = new TopicState(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpDestroyedAt,_tmpArchivedAt);
            }
            _tmpLocal = new Topic(_cursor.getLong(_cursorIndexOfId),_tmpName,_tmpUserId,_tmpIsEncrypted,_tmpState);
          } else {
            _tmpLocal = null;
          }
          final Sync _tmpRemote;
          // A topic that has never been synced has NULL values in all aliased sync columns, so its
          // remote part is null.
          if (!((((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType)) && _cursor.isNull(_cursorIndexOfLocalId)) && _cursor.isNull(_cursorIndexOfRemoteId)) && (_cursor.isNull(_cursorIndexOfSyncedAt) && _cursor.isNull(_cursorIndexOfVersion)) && _cursor.isNull(_cursorIndexOfUserId_1))) {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            final Date _tmpSyncedAt;
            _tmpSyncedAt = dateConverter.longToDate(_tmp_6);
            _tmpRemote = new Sync(_cursor.getLong(_cursorIndexOfId_1),_cursor.getLong(_cursorIndexOfUserId_1),_cursor.getInt(_cursorIndexOfType),_cursor.getLong(_cursorIndexOfLocalId),_tmpRemoteId,_cursor.getLong(_cursorIndexOfVersion),_tmpSyncedAt);
          } else {
            _tmpRemote = null;
          }
          // Each row becomes one pair, with the remote sync first and the local topic second.
          _item = new SyncingTopic(_tmpRemote,_tmpLocal);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.close();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the note in its own transaction, or inside the caller's open transaction, and returns
   * the row id that the adapter reports.
   */
  @Override
  protected long insertNote(final Note note) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = noteInsertionAdapter.insertAndReturnId(note);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the property in a transaction and returns the row id that the adapter reports. This
   * method follows the same pattern as insertNote.
   */
  @Override
  protected long insertProperty(final Property entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = propertyInsertionAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  protected void updateTopic(final Topic topic) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns how many rows were affected, and that count is discarded here, so this
      // method gives no signal when the topic matches no row.
      topicUpdateAdapter.handle(topic);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts a single sync row and returns its id. saveSyncs is the batch form.
   */
  @Override
  protected long insertSync(final Sync sync) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = syncInsertionAdapter.insertAndReturnId(sync);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets version and synced_at on every sync row whose remote_id appears in changes. It matches by
   * remote id alone, with no type or user condition.
   */
  @Override
  protected void setSyncedVersion(final long lastVersion, final Date lastModified,
      final ArrayList<String> changes) {
    database.assertNotSuspendingTransaction();
    // The SQL is built at run time because the IN list needs one placeholder per element. For
    // example, with the list r1, r2 it becomes UPDATE syncs SET version = ?, synced_at = ? WHERE
    // remote_id IN (?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE syncs SET version = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", synced_at = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE remote_id IN (");
    final int _inputSize = changes.size();
    // one comma-separated placeholder per remote id
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      // A comma follows every placeholder except the last. For three ids this produces ?,?,? and
      // for one id a single ?. An empty list leaves IN () with no placeholders.
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled before the transaction begins, and only execute runs inside the
    // transaction.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    _stmt.bindLong(1, lastVersion);
    final Long _tmp;
    // If the converter returns null for the date, synced_at is bound as NULL.
    _tmp = dateConverter.dateToLong(lastModified);
    if (_tmp == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, _tmp);
    }
    // Indexes 1 and 2 are taken by version and synced_at, so the ids start at 3. For the list r1,
    // r2, r1 is bound at 3 and r2 at 4, and a null element binds NULL, which matches no row.
    int _argIndex = 3;
    for (String _item : changes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the topic in a transaction and returns the row id that the adapter reports.
   */
  @Override
  protected long insertTopic(final Topic topic) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = topicInsertionAdapter.insertAndReturnId(topic);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Wraps work on the given record in a Completable. Nothing runs until the Completable is
   * subscribed, and each subscription runs the callable again.
   */
  @Override
  public Completable observeSyncs(final SyncRecord record) {
    return Completable.fromCallable(new NoteTransactionCallable(this, record));
  }

  @Override
  protected void saveSyncs(final ArrayList<Sync> entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every sync is inserted in one transaction. If any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the whole batch.
      syncInsertionAdapter.insert(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Builds the outgoing patch inside one transaction, so all the reads the base class makes see a
   * single state of the database.
   */
  @Override
  protected PatchIO buildPatch(final long userId, final String lastSyncId,
      final long lastSyncVersion) {
    database.beginTransaction();
    try {
      final PatchIO _result = super.buildPatch(userId, lastSyncId, lastSyncVersion);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Merges an incoming patch as one transaction. A failure part-way through rolls back every write
   * made during the merge.
   */
  @Override
  protected void mergePatch(final long userId, final PatchIO patch, final Date lastUpdated) {
    database.beginTransaction();
    try {
      super.mergePatch(userId, patch, lastUpdated);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates the note with the row matched by its key. As in updateTopic, the affected-row count is
   * discarded.
   */
  @Override
  protected void updateNote(final Note note) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      noteUpdateAdapter.handle(note);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates the property with the row matched by its key. As in the other updates, the
   * affected-row count is discarded.
   */
  @Override
  protected void updateProperty(final Property property) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      propertyUpdateAdapter.handle(property);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates a single sync row through its adapter. setSyncedVersion, by contrast, updates many
   * rows at once by remote id.
   */
  @Override
  protected void updateSync(final Sync sync) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      syncUpdateAdapter.handle(sync);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
