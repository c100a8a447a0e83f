/*
 * Lets a user through only when isAnonymous is false; a null user fails the parameter check
 * instead.
 */
package app.data;

import app.model2.User;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Filter2;

public final class NotDeletedPredicate implements Filter2 {
    public static final NotDeletedPredicate INSTANCE = new NotDeletedPredicate();
    @Override
    public final boolean test(Object obj){
        User user = (User) obj;
        Intrinsics.checkNotNullParameter(user, "it");

        return !user.isAnonymous();
    }

    private NotDeletedPredicate() {}
}
