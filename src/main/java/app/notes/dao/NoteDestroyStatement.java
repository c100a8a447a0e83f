/*
 * Reusable Room statement that stamps destroyed_at (argument 1) and updated_at (2) on a user's (3)
 * deleted notes not yet destroyed; rows already destroyed stay untouched.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

final class NoteDestroyStatement extends SharedSQLiteStatement {

  NoteDestroyStatement(TimoDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE notes SET destroyed_at = ?, updated_at = ? WHERE deleted_at IS NOT NULL AND destroyed_at IS NULL AND user_id = ?";
  }
}
