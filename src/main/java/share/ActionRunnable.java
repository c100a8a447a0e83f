/*
 * Adapts a Kotlin no-argument function to Runnable; the function is fixed at construction and
 * invoked on each run call.
 */
package share;

import kotlin.jvm.functions.Function0;

import lc.Intrinsics;

/**
 * Runs the given function and discards whatever it returns.
 */
public final class ActionRunnable
        implements
        Runnable {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Function0 action = this.action;
        Intrinsics.checkNotNullParameter(action, "$action");

        action.invoke();
    }
}
