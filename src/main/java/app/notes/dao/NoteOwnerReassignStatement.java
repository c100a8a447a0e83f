/*
 * Reusable Room statement that moves all notes from one user_id to another: argument 1 is the new
 * id, argument 2 the old one.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

final class NoteOwnerReassignStatement extends SharedSQLiteStatement {

  NoteOwnerReassignStatement(TimoDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE notes SET user_id = ? WHERE user_id = ?";
  }
}
