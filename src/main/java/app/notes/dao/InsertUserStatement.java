/*
 * Binds a User's fields into a nine-column INSERT OR ABORT on users, which Room's insertion
 * adapter runs once per entity. Absent strings become SQL NULL, and the three UserState dates are
 * converted to longs through ResourceEncoder.dateToLong. A missing UserState leaves all three date
 * columns NULL. With ABORT, a constraint conflict fails the statement instead of replacing the
 * existing row.
 */
package app.notes.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import java.util.Date;
import java.util.Objects;

import app.model2.User;
import app.model2.UserState;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;

final class InsertUserStatement extends EntityInsertionAdapter {
    /**
     * Owner DAO whose converter field is checked before each date conversion in bind.
     */
    final UserDaoImpl owner;

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `users` (`id`,`username`,`mobile`,`avatar`,`token`,`data_access_password`,`registered_at`,`subscription_started_at`,`subscription_expired_at`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    InsertUserStatement(UserDaoImpl accountDao, TimoDatabase database) {
        super(database);
        this.owner = accountDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        User model = (User) entity;
        statement.bindLong(1, model.getId());
        if (model.getUsername() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, model.getUsername());
        }
        if (model.getMobile() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, model.getMobile());
        }
        if (model.getAvatar() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, model.getAvatar());
        }
        if (model.getToken() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, model.getToken());
        }
        if (model.getDataAccessPassword() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, model.getDataAccessPassword());
        }
        // Each date's converted value is checked on its own, so a null result affects only its own
        // column. For example, registeredAt converting to a long while subscriptionExpiredAt
        // converts to null binds a long at 7 and NULL at 9.
        UserState state_ = model.getState();
        if (state_ != null) {
            ResourceEncoder acquire = this.owner.converter;
            Date registeredAt = state_.getRegisteredAt();
            // requireNonNull throws NullPointerException if the owner has no converter, before the
            // static dateToLong is reached.
            Objects.requireNonNull(acquire);
            Long dateToLong = ResourceEncoder.dateToLong(registeredAt);
            if (dateToLong == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, dateToLong);
            }
            ResourceEncoder acquire2 = this.owner.converter;
            Date subscriptionStartedAt = state_.getSubscriptionStartedAt();
            Objects.requireNonNull(acquire2);
            Long dateToLong2 = ResourceEncoder.dateToLong(subscriptionStartedAt);
            if (dateToLong2 == null) {
                statement.bindNull(8);
            } else {
                statement.bindLong(8, dateToLong2);
            }
            ResourceEncoder acquire3 = this.owner.converter;
            Date subscriptionExpiredAt = state_.getSubscriptionExpiredAt();
            Objects.requireNonNull(acquire3);
            Long dateToLong3 = ResourceEncoder.dateToLong(subscriptionExpiredAt);
            if (dateToLong3 == null) {
                statement.bindNull(9);
            } else {
                statement.bindLong(9, dateToLong3);
            }
        } else {
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
        }
    }

}
