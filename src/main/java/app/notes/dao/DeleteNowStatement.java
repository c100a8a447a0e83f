/*
 * Supplies reusable SQL that removes nows rows for one user and note, with user_id bound at 1 and
 * note_id at 2.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

final class DeleteNowStatement extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM nows WHERE user_id = ? AND note_id = ?";
    }

    DeleteNowStatement(TimoDatabase database) {
        super(database);
    }
}
