/*
 * Reusable update that moves properties between users. Bind the new user id first and the old one
 * second; binding 7 then 3 reassigns user 3's rows to user 7.
 */
package app.notes.dao;

import androidx.room.SharedSQLiteStatement;

import net.idik.timo.repository.db.TimoDatabase;

final class PropertyUserIdUpdateStatement extends SharedSQLiteStatement {
    PropertyUserIdUpdateStatement(TimoDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE properties SET user_id = ? WHERE user_id = ?";


        return query;
    }
}
