/*
 * Writes a Note back to the notes table through Room's update adapter. createQuery supplies one
 * UPDATE statement with sixteen placeholders, and bind fills them from a single entity. Plain
 * numbers go through bindLong, and the nullable strings and color go through bindNull or a value.
 * The NoteState dates are turned into Long values by ResourceEncoder.dateToLong. The dao reference
 * is used only to reach its dateConverter.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import java.util.Date;
import java.util.Objects;

import app.model2.Note;
import app.model2.NoteState;
import net.idik.timo.repository.db.TimoDatabase;
import app.util4.ResourceEncoder;

/**
 * Binds a Note to the SQL returned by createQuery(). Placeholders 1 to 15 follow the SET column order, and
 * 16 is the WHERE id.
 */
final class NoteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  final TopicDaoImpl dao;

  NoteUpdateAdapter(final TopicDaoImpl dao, final TimoDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    // UPDATE OR ABORT makes SQLite abort this statement on a constraint conflict and undo its
    // changes, rather than replacing or ignoring rows. Because id is both set and matched, the row
    // keeps its id: a note with id 42 binds 42 at slot 1 and at slot 16.
    return "UPDATE OR ABORT `notes` SET `id` = ?,`topic_id` = ?,`user_id` = ?,`title` = ?,`type` = ?,`content` = ?,`extension` = ?,`color` = ?,`data_version` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`destroyed_at` = ?,`archived_at` = ?,`pinned_at` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object value) {
    // The cast expects a Note, so handing any other object to bind throws ClassCastException.
    final Note entity = (Note) value;
    int _argIndex = 1;
    statement.bindLong(_argIndex, entity.getId());
    _argIndex = 2;
    statement.bindLong(_argIndex, entity.getTopicId());
    _argIndex = 3;
    statement.bindLong(_argIndex, entity.getUserId());
    _argIndex = 4;
    // Title, content and extension take bindNull when null. Otherwise they take bindString with the string.
    if (entity.getTitle() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, entity.getTitle());
    }
    _argIndex = 5;
    // The int type is widened to long for bindLong, as data_version is at slot 9.
    statement.bindLong(_argIndex, entity.getType());
    _argIndex = 6;
    if (entity.getContent() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, entity.getContent());
    }
    _argIndex = 7;
    if (entity.getExtension() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, entity.getExtension());
    }
    _argIndex = 8;
    // Color is a boxed Integer, so a null color takes bindNull instead of a number.
    if (entity.getColor() == null) {
      statement.bindNull(_argIndex);
    } else {
      // A non-null color is unboxed and widened, so color 7 binds as the long 7.
      statement.bindLong(_argIndex, entity.getColor());
    }
    _argIndex = 9;
    statement.bindLong(_argIndex, entity.getDataVersion());
    // A null state sends all six timestamp slots (10 to 15) to bindNull. A non-null state converts each
    // date on its own, so an unset date still ends up at bindNull.
    final NoteState _state = entity.getState();
    if (_state != null) {
      final Long _tmp;
      // dateConverter is read fresh for each date and null-checked, although the static dateToLong
      // call does not take it. A null converter throws NullPointerException at the first date,
      // before slot 10 is bound.
      final var _converter = dao.dateConverter;
      final Date _tmpCreatedAt = _state.getCreatedAt();
      Objects.requireNonNull(_converter);
      _tmp = ResourceEncoder.dateToLong(_tmpCreatedAt);
      // The slot number is set in both branches, so either bindNull or bindLong targets 10. The
      // five blocks below follow the same shape for slots 11 through 15.
      if (_tmp == null) {
        _argIndex = 10;
        statement.bindNull(_argIndex);
      } else {
        _argIndex = 10;
        statement.bindLong(_argIndex, _tmp);
      }
      final Long _tmp_1;
      final var _converter_1 = dao.dateConverter;
      final Date _tmpUpdatedAt = _state.getUpdatedAt();
      Objects.requireNonNull(_converter_1);
      _tmp_1 = ResourceEncoder.dateToLong(_tmpUpdatedAt);
      if (_tmp_1 == null) {
        _argIndex = 11;
        statement.bindNull(_argIndex);
      } else {
        _argIndex = 11;
        statement.bindLong(_argIndex, _tmp_1);
      }
      final Long _tmp_2;
      final var _converter_2 = dao.dateConverter;
      final Date _tmpDeletedAt = _state.getDeletedAt();
      Objects.requireNonNull(_converter_2);
      _tmp_2 = ResourceEncoder.dateToLong(_tmpDeletedAt);
      if (_tmp_2 == null) {
        _argIndex = 12;
        statement.bindNull(_argIndex);
      } else {
        _argIndex = 12;
        statement.bindLong(_argIndex, _tmp_2);
      }
      final Long _tmp_3;
      final var _converter_3 = dao.dateConverter;
      final Date _tmpDestroyedAt = _state.getDestroyedAt();
      Objects.requireNonNull(_converter_3);
      _tmp_3 = ResourceEncoder.dateToLong(_tmpDestroyedAt);
      if (_tmp_3 == null) {
        _argIndex = 13;
        statement.bindNull(_argIndex);
      } else {
        _argIndex = 13;
        statement.bindLong(_argIndex, _tmp_3);
      }
      final Long _tmp_4;
      final var _converter_4 = dao.dateConverter;
      final Date _tmpArchivedAt = _state.getArchivedAt();
      Objects.requireNonNull(_converter_4);
      _tmp_4 = ResourceEncoder.dateToLong(_tmpArchivedAt);
      if (_tmp_4 == null) {
        _argIndex = 14;
        statement.bindNull(_argIndex);
      } else {
        _argIndex = 14;
        statement.bindLong(_argIndex, _tmp_4);
      }
      final Long _tmp_5;
      final var _converter_5 = dao.dateConverter;
      final Date _tmpPinnedAt = _state.getPinnedAt();
      Objects.requireNonNull(_converter_5);
      _tmp_5 = ResourceEncoder.dateToLong(_tmpPinnedAt);
      if (_tmp_5 == null) {
        _argIndex = 15;
        statement.bindNull(_argIndex);
      } else {
        _argIndex = 15;
        statement.bindLong(_argIndex, _tmp_5);
      }
    } else {
      // Without a state every timestamp column is written as NULL, so updating a Note whose state
      // is null clears any dates already stored in that row.
      _argIndex = 10;
      statement.bindNull(_argIndex);
      _argIndex = 11;
      statement.bindNull(_argIndex);
      _argIndex = 12;
      statement.bindNull(_argIndex);
      _argIndex = 13;
      statement.bindNull(_argIndex);
      _argIndex = 14;
      statement.bindNull(_argIndex);
      _argIndex = 15;
      statement.bindNull(_argIndex);
    }
    // Binds the id used by the WHERE clause.
    _argIndex = 16;
    statement.bindLong(_argIndex, entity.getId());
  }
}
