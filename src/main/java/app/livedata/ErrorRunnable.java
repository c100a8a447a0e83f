/*
 * Carries a publisher's error so it can be thrown later from another thread, such as the main
 * looper.
 */
package app.livedata;

final class ErrorRunnable implements Runnable {
    final Throwable error;

    ErrorRunnable(Throwable error) {
        this.error = error;
    }

    @Override
    public final void run() {
        // Wraps the stored error as the cause, so the original stack trace stays visible in the
        // crash.
        throw new RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", this.error);
    }
}
