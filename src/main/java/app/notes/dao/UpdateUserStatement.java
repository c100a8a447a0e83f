package app.notes.dao;

import java.util.Date;
import java.util.Objects;

import app.model2.User;
import app.model2.UserState;
import app.util4.ResourceEncoder;
import net.idik.timo.repository.db.TimoDatabase;
import v0.f_2;
import z0.g_2;

/**
 * Ten placeholders: the nine user columns in insert order, then the id again at 10 for the WHERE
 * clause.
 */
final class UpdateUserStatement extends f_2 {
    final UserDaoImpl owner;

    @Override
    public final String ʼ() {
        return "UPDATE OR ABORT `users` SET `id` = ?,`username` = ?,`mobile` = ?,`avatar` = ?,`token` = ?,`data_access_password` = ?,`registered_at` = ?,`subscription_started_at` = ?,`subscription_expired_at` = ? WHERE `id` = ?";
    }

    UpdateUserStatement(UserDaoImpl accountDao, TimoDatabase database) {
        super(database);
        this.owner = accountDao;
    }

    @Override
    public final void ʾ(g_2 statement, Object entity) {
        User model = (User) entity;
        // The id bound here and at 10 is the same value, so the matched row keeps its key.
        statement.ʻﹶ(1, model.getId());
        // Columns 2 to 6 may be null, and each has its own branch.
        if (model.getUsername() == null) {
            statement.ʽˑ(2);
        } else {
            statement.ˎˎ(2, model.getUsername());
        }
        if (model.getMobile() == null) {
            statement.ʽˑ(3);
        } else {
            statement.ˎˎ(3, model.getMobile());
        }
        if (model.getAvatar() == null) {
            statement.ʽˑ(4);
        } else {
            statement.ˎˎ(4, model.getAvatar());
        }
        if (model.getToken() == null) {
            statement.ʽˑ(5);
        } else {
            statement.ˎˎ(5, model.getToken());
        }
        if (model.getDataAccessPassword() == null) {
            statement.ʽˑ(6);
        } else {
            statement.ˎˎ(6, model.getDataAccessPassword());
        }
        // With no state, columns 7 to 9 all take the null branch.
        UserState state_ = model.getState_();
        if (state_ != null) {
            ResourceEncoder acquire = this.owner.converter;
            Date registeredAt = state_.getRegisteredAt();
            // This is only a presence check, because dateToLong is called statically.
            Objects.requireNonNull(acquire);
            Long dateToLong = ResourceEncoder.dateToLong(registeredAt);
            if (dateToLong == null) {
                statement.ʽˑ(7);
            } else {
                statement.ʻﹶ(7, dateToLong);
            }
            ResourceEncoder acquire2 = this.owner.converter;
            Date subscriptionStartedAt = state_.getSubscriptionStartedAt();
            Objects.requireNonNull(acquire2);
            Long dateToLong2 = ResourceEncoder.dateToLong(subscriptionStartedAt);
            if (dateToLong2 == null) {
                statement.ʽˑ(8);
            } else {
                statement.ʻﹶ(8, dateToLong2);
            }
            ResourceEncoder acquire3 = this.owner.converter;
            Date subscriptionExpiredAt = state_.getSubscriptionExpiredAt();
            Objects.requireNonNull(acquire3);
            Long dateToLong3 = ResourceEncoder.dateToLong(subscriptionExpiredAt);
            if (dateToLong3 == null) {
                statement.ʽˑ(9);
            } else {
                statement.ʻﹶ(9, dateToLong3);
            }
        } else {
            statement.ʽˑ(7);
            statement.ʽˑ(8);
            statement.ʽˑ(9);
        }
        // Without this bind the WHERE clause has no id to match.
        statement.ʻﹶ(10, model.getId());
    }

}
