/*
 * Adapts the stored action to Runnable: each run calls its ʽ method once, with no threading or
 * error handling.
 */
package app.util;

public final class RunActionRunnable implements Runnable {
    public final kc.a_2 action;

    public RunActionRunnable(kc.a_2 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.ʽ();
    }
}
