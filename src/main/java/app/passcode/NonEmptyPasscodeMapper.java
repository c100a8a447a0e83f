/*
 * Stateless mapping from a User to a Boolean that is true only when the user's data access
 * password is non-null and non-empty; INSTANCE is the shared instance.
 */
package app.passcode;

import app.model2.User;
import androidx.arch.core.util.Function;

public final class NonEmptyPasscodeMapper implements Function<Object, Object> {

    public static final NonEmptyPasscodeMapper INSTANCE = new NonEmptyPasscodeMapper();

    private NonEmptyPasscodeMapper() {
    }


    @Override
    public final Object apply(Object obj) {
        User it = (User) obj;

        String it2 = it.getDataAccessPassword();

        return it2 != null && it2.length() > 0;
    }
}
