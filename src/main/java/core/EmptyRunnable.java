package core;

/**
 * Use the shared instance; the constructor is private.
 */
public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable instance = new EmptyRunnable();

    private EmptyRunnable() {
    }

    @Override
    public final void run() {
        // Only reads the pool instance so that its class gets initialized.
        CommonPool pool = CommonPool.INSTANCE;
    }
}
