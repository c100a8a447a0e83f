/*
 * Runs a Room query on the UserDaoImpl's database and maps the first row, if any, to a User, or
 * returns null when there are no rows. Each column index is obtained once by passing its name to
 * b_2.ʻ, so the code depends on the column names, including subscription_started_at for the start
 * date. The three timestamp columns together form a UserState, which stays null only when all
 * three are null. The cursor is closed in finally and the query released only on finalize.
 */
package app.notes.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.model2.User;
import app.model2.UserState;
import app.util4.ResourceEncoder;


import y0.b_2;

import java.util.Date;
import java.util.concurrent.Callable;

final class UserQuery implements Callable {

    final UserDaoImpl dao;

    final RoomSQLiteQuery query;

    UserQuery(UserDaoImpl __dao, RoomSQLiteQuery __query) {
        dao = __dao;
        query = __query;
    }

    @Override
    public final Object call() {
        final Cursor __cursor = dao.database.query(query);
        try {
            // Indices are resolved before the cursor moves and reused for each read of the single
            // row.
            final int _cursorIndexOfId = b_2.ʻ(__cursor, "id");
            final int _cursorIndexOfUsername = b_2.ʻ(__cursor, "username");
            final int _cursorIndexOfMobile = b_2.ʻ(__cursor, "mobile");
            final int _cursorIndexOfAvatar = b_2.ʻ(__cursor, "avatar");
            final int _cursorIndexOfToken = b_2.ʻ(__cursor, "token");
            final int _cursorIndexOfDataAccessPassword = b_2.ʻ(__cursor, "data_access_password");
            final int _cursorIndexOfRegisteredAt = b_2.ʻ(__cursor, "registered_at");
            final int _cursorIndexOfSubscriptionStartAt = b_2.ʻ(__cursor, "subscription_started_at");
            final int _cursorIndexOfSubscriptionExpiredAt = b_2.ʻ(__cursor, "subscription_expired_at");
            final User _result;
            // Only the first row is mapped; extra rows are ignored.
            if (__cursor.moveToFirst()) {
                final long _tmpId;
                // The id is read as a primitive long with no null check; the five string columns
                // below keep SQL NULL as Java null.
                _tmpId = __cursor.getLong(_cursorIndexOfId);
                final String _tmpUsername;
                if (__cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = __cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpMobile;
                if (__cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = __cursor.getString(_cursorIndexOfMobile);
                }
                final String _tmpAvatar;
                if (__cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = __cursor.getString(_cursorIndexOfAvatar);
                }
                final String _tmpToken;
                if (__cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = __cursor.getString(_cursorIndexOfToken);
                }
                final String _tmpDataAccessPassword;
                if (__cursor.isNull(_cursorIndexOfDataAccessPassword)) {
                    _tmpDataAccessPassword = null;
                } else {
                    _tmpDataAccessPassword = __cursor.getString(_cursorIndexOfDataAccessPassword);
                }
                final UserState _tmpState;
                // A UserState is created if any of the three timestamps is present; e.g. only
                // subscription_expired_at set gives a UserState with the other two dates from
                // ResourceEncoder.toDate(null), while all three null gives a null state.
                if (!(__cursor.isNull(_cursorIndexOfRegisteredAt) && __cursor.isNull(_cursorIndexOfSubscriptionStartAt) && __cursor.isNull(_cursorIndexOfSubscriptionExpiredAt))) {
                    final Long _tmp;
                    if (__cursor.isNull(_cursorIndexOfRegisteredAt)) {
                        _tmp = null;
                    } else {
                        _tmp = __cursor.getLong(_cursorIndexOfRegisteredAt);
                    }
                    final Date _tmpRegisteredAt;
                    _tmpRegisteredAt = ResourceEncoder.toDate(_tmp);
                    final Long _tmp_1;
                    if (__cursor.isNull(_cursorIndexOfSubscriptionStartAt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = __cursor.getLong(_cursorIndexOfSubscriptionStartAt);
                    }
                    final Date _tmpSubscriptionStartAt;
                    _tmpSubscriptionStartAt = ResourceEncoder.toDate(_tmp_1);
                    final Long _tmp_2;
                    if (__cursor.isNull(_cursorIndexOfSubscriptionExpiredAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = __cursor.getLong(_cursorIndexOfSubscriptionExpiredAt);
                    }
                    final Date _tmpSubscriptionExpiredAt;
                    _tmpSubscriptionExpiredAt = ResourceEncoder.toDate(_tmp_2);
                    _tmpState = new UserState(_tmpRegisteredAt,_tmpSubscriptionStartAt,_tmpSubscriptionExpiredAt);
                } else {
                    _tmpState = null;
                }
                // Values go to User in the same order as the reads: id, username, mobile, avatar,
                // token, data access password, state.
                _result = new User(_tmpId,_tmpUsername,_tmpMobile,_tmpAvatar,_tmpToken,_tmpDataAccessPassword,_tmpState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // finally ensures the cursor is closed even when a read or conversion throws.
            __cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // The query is released when this callable is finalized rather than when call() completes.
        query.release();
    }
}
