/*
 * Passes the whole notes array to the dao's deleteAdapter.handleMultiple inside one database
 * transaction. If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction
 * rolls back every row.
 */
package app.notes.dao;

import java.util.concurrent.Callable;

import app.model2.Note;

final class NoteBatchUpdateCallable implements Callable<Void> {
  final TopicDaoImpl dao;

  final Note[] notes;

  NoteBatchUpdateCallable(final TopicDaoImpl dao, final Note[] notes) {
    this.dao = dao;
    this.notes = notes;
  }

  @Override
  public final Void call() {
    dao.database.beginTransaction();
    try {
      dao.deleteAdapter.handleMultiple(notes);
      dao.database.setTransactionSuccessful();
      return null;
    } finally {
      dao.database.endTransaction();
    }
  }
}
