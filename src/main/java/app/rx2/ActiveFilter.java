/*
 * A predicate with one shared instance that passes only users who are not anonymous, so filtering
 * with it keeps only non-anonymous users.
 */
package app.rx2;

import app.model2.User;

import lc.m_2;

public final class ActiveFilter implements io.reactivex.functions.Predicate {

        public static final ActiveFilter INSTANCE = new ActiveFilter();

        private ActiveFilter() {}

        @Override
        public final boolean test(Object o) {
            final User user = (User) o;
            m_2.ʿ(user, "it");
            return !user.isAnonymous();
        }


}
