// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

public interface Fetch {
    /** Queues the request; on success func gets it, when it can't be queued func2 gets the error. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);
    Fetch cancel(int id);
    Fetch addListener(FetchListener listener);
    Fetch removeListener(FetchListener listener);
    void close();

    final class Impl {
        private Impl() {}

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
