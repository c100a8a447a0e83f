/*
 * Passes one User to the user DAO's update adapter handle call inside a transaction.
 * endTransaction in finally commits only when setTransactionSuccessful was reached and rolls back
 * otherwise.
 */
package app.notes.dao;

import java.util.concurrent.Callable;

import app.model2.User;

final class InsertUserCallable implements Callable<Void> {
    final UserDaoImpl userDao;
    final User account;

    InsertUserCallable(UserDaoImpl userDao, User account) {
        this.userDao = userDao;
        this.account = account;
    }

    @Override
    public final Void call() throws Exception {
        this.userDao.database.beginTransaction();
        try {
            this.userDao.updateAdapter.handle(this.account);
            this.userDao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.userDao.database.endTransaction();
        }
    }
}
