package app.filekey.dao;

import java.util.concurrent.Callable;

import app.files.FileKey;

final class DeleteKeyCallable implements Callable {
    final FileKeyDaoImpl dao;
    final FileKey entity;

    DeleteKeyCallable(FileKeyDaoImpl dao, FileKey entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        // setTransactionSuccessful() runs only if the adapter call returns without throwing; endTransaction() in the finally runs
        // either way.
        this.dao.database.beginTransaction();
        try {
            this.dao.deleteAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
