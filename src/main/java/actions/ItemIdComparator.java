/*
 * Stateless singleton check that treats two User objects as the same item when their ids are
 * equal, whatever their other fields hold.
 */
package actions;

import app.model2.User;
import lc.Intrinsics;
import util.functional.BiCheck;

public final class ItemIdComparator implements BiCheck {
    public static final ItemIdComparator INSTANCE = new ItemIdComparator();

    private ItemIdComparator() {
    }

    @Override
    public final boolean areItemsTheSame(Object o, Object o1) {
        User t1 = (User) o;
        User t2 = (User) o1;
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        // Both arguments must be non-null Users; a null one fails the checks above.
        return t1.getId() == t2.getId();
    }
}
