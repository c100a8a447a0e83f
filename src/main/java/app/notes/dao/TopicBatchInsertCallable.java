/*
 * Inserts the topics array in one transaction through the dao's insertAdapter and returns the row
 * ids it reports, one per entity in array order. A failure skips setTransactionSuccessful, so
 * endTransaction rolls the batch back.
 */
package app.notes.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.model2.Topic;

final class TopicBatchInsertCallable implements Callable<List<Long>> {
  final TopicDaoImpl dao;

  final Topic[] entities;

  TopicBatchInsertCallable(final TopicDaoImpl dao, final Topic[] entities) {
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public final List<Long> call() {
    dao.database.beginTransaction();
    try {
      final var result = dao.insertAdapter.insertAndReturnIdsList(entities);
      dao.database.setTransactionSuccessful();
      return result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
