/*
 * Reusable Room statement that moves every file_keys row from one user_id to another: argument 1
 * is the new id, argument 2 the old one.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

final class FileKeyOwnerReassignStatement extends SharedSQLiteStatement {

  FileKeyOwnerReassignStatement(TimoDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE file_keys SET user_id = ? WHERE user_id = ?";
  }
}
