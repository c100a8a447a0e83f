/*
 * Reusable Room statement that moves all topics from one user_id to another: argument 1 is the new
 * id, argument 2 the old one.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

final class TopicOwnerReassignStatement extends SharedSQLiteStatement {

  TopicOwnerReassignStatement(TimoDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE topics SET user_id = ? WHERE user_id = ?";
  }
}
