package app.notes.dao;

import net.idik.timo.repository.db.TimoDatabase;
import v0.v_2;

/**
 * Two placeholders: user id first, then note id, which is the order DeleteNowCallable binds them
 * in.
 */
final class DeleteNowStatement extends v_2 {

    @Override
    public final String ʼ() {
        return "DELETE FROM nows WHERE user_id = ? AND note_id = ?";
    }

    DeleteNowStatement(TimoDatabase database) {
        super(database);
    }
}
