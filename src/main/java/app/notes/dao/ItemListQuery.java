/*
 * Runs a Room query on the DAO's database and turns every row into a User, returning them all as
 * an ArrayList in cursor order. Columns are read by fixed position: 0–2 hold the three state
 * timestamps, 3 the id and 4–8 the string fields, so the query's select list must produce exactly
 * that order. The cursor is closed whether or not mapping throws, and the query object is released
 * only from finalize.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.model2.User;
import app.model2.UserState;
import app.util4.ResourceEncoder;


import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

final class ItemListQuery implements Callable {

    final UserDaoImpl dao;

    final RoomSQLiteQuery query;

    ItemListQuery(UserDaoImpl __dao, RoomSQLiteQuery __query) {
        dao = __dao;
        query = __query;
    }

    @Override
    public final Object call() {
        final Cursor __cursor = dao.database.query(query);
        try {
            // Presizing to getCount() avoids regrowth; an empty cursor yields an empty list, not
            // null.
            final ArrayList<User> _result = new ArrayList<>(__cursor.getCount());
            while (__cursor.moveToNext()) {
                // The id is read as a primitive long with no null check, unlike the nullable
                // string columns below.
                final long _tmpId = __cursor.getLong(3);
                final String _tmpUsername;
                if (__cursor.isNull(4)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = __cursor.getString(4);
                }
                final String _tmpMobile;
                if (__cursor.isNull(5)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = __cursor.getString(5);
                }
                final String _tmpAvatar;
                if (__cursor.isNull(6)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = __cursor.getString(6);
                }
                final String _tmpToken;
                if (__cursor.isNull(7)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = __cursor.getString(7);
                }
                final String _tmpDataAccessPassword;
                if (__cursor.isNull(8)) {
                    _tmpDataAccessPassword = null;
                } else {
                    _tmpDataAccessPassword = __cursor.getString(8);
                }
                final UserState _tmpState;
                // A UserState is built unless all three timestamp columns are null; e.g.
                // registered set and both subscription columns null still gives a UserState, with
                // the two missing values passed to ResourceEncoder.toDate as null.
                if (!(__cursor.isNull(0) && __cursor.isNull(1) && __cursor.isNull(2))) {
                    final Long _tmp;
                    if (__cursor.isNull(0)) {
                        _tmp = null;
                    } else {
                        _tmp = __cursor.getLong(0);
                    }
                    final Date _tmpRegisteredAt;
                    _tmpRegisteredAt = ResourceEncoder.toDate(_tmp);
                    final Long _tmp_1;
                    if (__cursor.isNull(1)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = __cursor.getLong(1);
                    }
                    final Date _tmpSubscriptionStartAt;
                    _tmpSubscriptionStartAt = ResourceEncoder.toDate(_tmp_1);
                    final Long _tmp_2;
                    if (__cursor.isNull(2)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = __cursor.getLong(2);
                    }
                    final Date _tmpSubscriptionExpiredAt;
                    _tmpSubscriptionExpiredAt = ResourceEncoder.toDate(_tmp_2);
                    _tmpState = new UserState(_tmpRegisteredAt,_tmpSubscriptionStartAt,_tmpSubscriptionExpiredAt);
                } else {
                    _tmpState = null;
                }
                final User _item;
                _item = new User(_tmpId,_tmpUsername,_tmpMobile,_tmpAvatar,_tmpToken,_tmpDataAccessPassword,_tmpState);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a read or a converter throws.
            __cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // The query is released only when this callable is finalized, not at the end of call().
        query.release();
    }
}
