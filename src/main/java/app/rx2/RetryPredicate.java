/*
 * Tests an attempt count together with an error, and answers true when another attempt should be
 * made.
 */
package app.rx2;

import lc.m_2;

import net.idik.timo.exception.SyncConflictException;

// Retries up to three times, and only on sync conflicts.
public final class RetryPredicate implements io.reactivex.functions.BiPredicate {

    public static final RetryPredicate INSTANCE = new RetryPredicate();

    private RetryPredicate() {}

    @Override
    public final boolean test(final Object o, final Object o2) {
        final int n = 3;
        final Integer n2 = (Integer)o;
        final Throwable error = (Throwable)o2;
        m_2.ʿ(n2, "times");
        m_2.ʿ(error, "error");
        // With times 2 and a SyncConflictException this is true; with times 3 it is false, as it
        // is for any other error type.
        return n2 < n && error instanceof SyncConflictException;
    }

}
