/*
 * Thread factory that names each thread "CommonPool-worker-" plus the next value of a shared
 * counter and marks it as a daemon, so these threads do not keep the JVM running.
 */
package core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import lc.Intrinsics;

public final class DefaultThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;

    public DefaultThreadFactory(AtomicInteger counter) {
        this.counter = counter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // incrementAndGet gives each thread from the shared counter a distinct number; from 0, the
        // first worker is CommonPool-worker-1.
        Thread out = new Thread(r, Intrinsics.stringPlus("CommonPool-worker-", this.counter.incrementAndGet()));
        out.setDaemon(true);
        return out;
    }
}
