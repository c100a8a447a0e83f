/*
 * Applies the dao's updateAdapter to every topic in the array within one transaction and returns
 * null. If handleMultiple throws, setTransactionSuccessful is never reached and endTransaction
 * discards all the updates.
 */
package app.notes.dao;

import java.util.concurrent.Callable;

import app.model2.Topic;

final class TopicBatchUpdateCallable implements Callable<Void> {
  final TopicDaoImpl dao;

  final Topic[] entities;

  TopicBatchUpdateCallable(final TopicDaoImpl dao, final Topic[] entities) {
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public final Void call() {
    dao.database.beginTransaction();
    try {
      dao.updateAdapter.handleMultiple(entities);
      dao.database.setTransactionSuccessful();
      return null;
    } finally {
      dao.database.endTransaction();
    }
  }
}
