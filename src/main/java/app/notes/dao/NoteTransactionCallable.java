/*
 * Runs one syncDeleteAdapter.insert for a SyncRecord inside a transaction on the SyncDaoImpl's
 * database.
 */
package app.notes.dao;

import app.model2.SyncRecord;

import java.util.concurrent.Callable;

final class NoteTransactionCallable implements Callable<Void> {
    final SyncRecord entity;
    final SyncDaoImpl localSyncDao;

    NoteTransactionCallable(SyncDaoImpl localSyncDao, SyncRecord deletedNote) {
        this.localSyncDao = localSyncDao;
        this.entity = deletedNote;
    }

    @Override
    public Void call() {
        // Deletes the record inside a transaction.
        this.localSyncDao.database.beginTransaction();
        try {
            this.localSyncDao.syncDeleteAdapter.insert(this.entity);
            // The transaction is marked successful only after insert returns, so an exception
            // leaves it unmarked and endTransaction rolls it back.
            this.localSyncDao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.localSyncDao.database.endTransaction();
        }
    }
}
