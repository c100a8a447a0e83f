/*
 * A Callable whose call declares no checked exception, so callers need no catch.
 */
package app.collections;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T> {
    @Override
    T call();
}
