/*
 * Holds a SyncService and passes it to SyncService.retrySync each time run is called.
 */
package app.rx2;

public final class ActionRunnable implements wa.a_2 {
    public final SyncService owner;

    public ActionRunnable(SyncService syncService) {
        this.owner = syncService;
    }

    @Override
    public final void run() {
        SyncService.retrySync(this.owner);
    }
}
