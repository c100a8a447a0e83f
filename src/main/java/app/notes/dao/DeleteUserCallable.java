/*
 * Inserts one User through the user DAO's insert adapter inside a transaction and returns null to
 * fit Callable<Void>. A failure before setTransactionSuccessful leaves the transaction unmarked,
 * so endTransaction rolls it back.
 */
package app.notes.dao;

import java.util.concurrent.Callable;

import app.model2.User;

final class DeleteUserCallable implements Callable<Void> {
    final UserDaoImpl userDao;
    final User account;

    DeleteUserCallable(UserDaoImpl userDao, User account) {
        this.userDao = userDao;
        this.account = account;
    }

    @Override
    public final Void call() throws Exception {
        this.userDao.database.beginTransaction();
        try {
            this.userDao.insertAdapter.insert(this.account);
            this.userDao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.userDao.database.endTransaction();
        }
    }
}
