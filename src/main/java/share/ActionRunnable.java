package share;

import functions.Supplier;

import lc.Intrinsics;

/**
 * Runs the given Supplier and discards whatever it returns.
 */
public final class ActionRunnable
        implements
        Runnable {
    public final Supplier action;

    public ActionRunnable(Supplier action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Supplier action = this.action;
        Intrinsics.checkNotNullParameter(action, "$action");

        action.invoke();
    }
}
