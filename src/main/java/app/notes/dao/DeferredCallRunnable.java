/*
 * Wraps a call to owner.applyChanges as an RxJava Action; run always passes the fixed sentinel -1
 * as the first bound and the stored timestamp as the second.
 */
package app.notes.dao;

public final class DeferredCallRunnable implements io.reactivex.functions.Action {
   public final ChangeTracker owner;
   public final long sentinel;
   public final long timestamp;

   public DeferredCallRunnable(ChangeTracker owner, long timestamp) {
      super();
      this.owner = owner;
      this.sentinel = -1L;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      ChangeTracker tracker = this.owner;
      long from = this.sentinel;
      long to = this.timestamp;
      tracker.applyChanges(from, to);
   }
}
