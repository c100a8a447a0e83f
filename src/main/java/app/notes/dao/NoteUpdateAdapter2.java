/*
 * Room update adapter that rewrites a whole notes row from a Note, matching it by id. bind fills
 * the fifteen SET values in column order, converting state dates through the store's
 * dateConverter, then binds the id again for the WHERE clause. A note whose id has no row changes
 * nothing and raises no error, while a constraint conflict aborts the statement.
 */
package app.notes.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

import app.model2.Note;
import app.model2.NoteState;

final class NoteUpdateAdapter2 extends EntityDeletionOrUpdateAdapter {

  final NoteDaoImpl store;

  NoteUpdateAdapter2(NoteDaoImpl store, TimoDatabase __db) {
    super(__db);
    this.store = store;
  }

  @Override
  public String createQuery() {
    // Every column, id included, is overwritten, so a null title, content, extension, color or
    // state clears the stored values.
    return "UPDATE OR ABORT `notes` SET `id` = ?,`topic_id` = ?,`user_id` = ?,`title` = ?,`type` = ?,`content` = ?,`extension` = ?,`color` = ?,`data_version` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ?,`pinned_at` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object o) {
    final Note value = (Note) o;
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getTopicId());
    stmt.bindLong(3, value.getUserId());
    if (value.getTitle() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTitle());
    }
    stmt.bindLong(5, value.getType());
    if (value.getContent() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getContent());
    }
    if (value.getExtension() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getExtension());
    }
    // color is boxed, so null maps to NULL here rather than 0.
    if (value.getColor() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, value.getColor());
    }
    stmt.bindLong(9, value.getDataVersion());
    final NoteState _tmpState = value.getState();
    // A missing state sets columns 10 to 15 to NULL; a present state binds each date separately,
    // NULL only where conversion gives null.
    if (_tmpState != null) {
      final Long _tmp = store.dateConverter.dateToLong(_tmpState.getCreatedAt());
      if (_tmp == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindLong(10, _tmp);
      }
      final Long _tmp_1 = store.dateConverter.dateToLong(_tmpState.getUpdatedAt());
      if (_tmp_1 == null) {
        stmt.bindNull(11);
      } else {
        stmt.bindLong(11, _tmp_1);
      }
      final Long _tmp_2 = store.dateConverter.dateToLong(_tmpState.getDeletedAt());
      if (_tmp_2 == null) {
        stmt.bindNull(12);
      } else {
        stmt.bindLong(12, _tmp_2);
      }
      final Long _tmp_3 = store.dateConverter.dateToLong(_tmpState.getDestroyedAt());
      if (_tmp_3 == null) {
        stmt.bindNull(13);
      } else {
        stmt.bindLong(13, _tmp_3);
      }
      final Long _tmp_4 = store.dateConverter.dateToLong(_tmpState.getArchivedAt());
      if (_tmp_4 == null) {
        stmt.bindNull(14);
      } else {
        stmt.bindLong(14, _tmp_4);
      }
      final Long _tmp_5 = store.dateConverter.dateToLong(_tmpState.getPinnedAt());
      if (_tmp_5 == null) {
        stmt.bindNull(15);
      } else {
        stmt.bindLong(15, _tmp_5);
      }
    } else {
      stmt.bindNull(10);
      stmt.bindNull(11);
      stmt.bindNull(12);
      stmt.bindNull(13);
      stmt.bindNull(14);
      stmt.bindNull(15);
    }
    // The WHERE id repeats argument 1, so for example a note with id 42 runs SET id = 42 ... WHERE
    // id = 42 and keeps its key.
    stmt.bindLong(16, value.getId());
  }
}
