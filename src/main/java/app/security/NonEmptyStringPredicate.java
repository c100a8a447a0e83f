/*
 * Reports whether a User has a data-access password set, as a Boolean.
 */
package app.security;

import app.model2.User;

public final class NonEmptyStringPredicate implements androidx.arch.core.util.Function<Object, Object> {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    private NonEmptyStringPredicate() {
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a User, or the cast throws; a null input throws on the getter call.
        String dataAccessPassword = ((User) obj).getDataAccessPassword();
        // A null or empty password gives false.
        return Boolean.valueOf(dataAccessPassword != null && dataAccessPassword.length() > 0);
    }
}
