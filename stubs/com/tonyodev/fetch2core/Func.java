// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2core;

/** A callback with one result. */
public interface Func<R> {
    void call(R result);
}
