/*
 * One shared instance takes a User and throws AuthException with code 0 for an anonymous user. Any
 * other user returns normally.
 */
package app.rx2;

import app.model2.User;

import net.idik.timo.exception.AuthException;

public final class AuthCheck implements wa.f_2 {
    public static final AuthCheck INSTANCE = new AuthCheck();

    private AuthCheck() {}

    @Override
    public final void accept(Object o) {

        final User user = (User) o;

        if (user.isAnonymous()) {
            throw new AuthException(0);
        }
    }
}
