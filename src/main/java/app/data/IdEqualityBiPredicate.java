/*
 * Treats two non-null users as matching when their getId values are equal under ==. No other field
 * is compared, so users with different data but the same id match.
 */
package app.data;

import app.model2.User;
import kotlin.jvm.internal.Intrinsics;
import util.functional.BiCheck;

public final class IdEqualityBiPredicate implements BiCheck {
    public static final IdEqualityBiPredicate INSTANCE = new IdEqualityBiPredicate();
    @Override
    public final boolean matches(Object obj, Object obj2){
        User user = (User) obj;
        User user2 = (User) obj2;
        Intrinsics.checkNotNullParameter(user, "t1");
        Intrinsics.checkNotNullParameter(user2, "t2");
        return user.getId() == user2.getId();
    }

    private IdEqualityBiPredicate() {}
}
