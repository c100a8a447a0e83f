/*
 * Records the least and greatest long passed to accept, starting from Long.MAX_VALUE and
 * Long.MIN_VALUE.
 */
package app.textmatch;

public final class LongRangeTracker {

   private long min = Long.MAX_VALUE;

   private long max = Long.MIN_VALUE;

   public void accept(final long next) {
      min = Math.min(min, next);
      max = Math.max(max, next);
   }
}
