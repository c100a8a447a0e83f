/*
 * One shared instance reports whether two User objects are the same by comparing their ids alone,
 * ignoring every other field.
 */
package app.rx2;

import app.model2.User;

import lc.m_2;

public final class UserComparator implements wa.c_2 {
    public static final UserComparator INSTANCE = new UserComparator();

    private UserComparator() {}

    @Override
    public final boolean ʻ(final Object o, final Object o2) {

        final User user = (User)o;
        final User user2 = (User)o2;
        m_2.ʿ(user, "t1");
        m_2.ʿ(user2, "t2");

        return user.getId()  == user2.getId();
    }
}
