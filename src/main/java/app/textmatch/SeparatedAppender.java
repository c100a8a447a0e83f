/*
 * Builds comma-joined text with a deferred separator: checkChanged marks a pending ", " when the
 * buffer has grown since the last mark, and the next append writes it first. For example
 * appendText("a"), checkChanged(), appendInt(2) gives "a, 2".
 */
package app.textmatch;

public final class SeparatedAppender {

   @Override
   public String toString() {
      final String result = (buffer == null) ? "" : buffer.toString();
      return result;
   }

   public void appendText(final String input) {
      // Null or empty text is skipped entirely, so it neither creates the buffer nor uses up a
      // pending separator.
      final boolean empty = input == null || input.isEmpty();
      if (!(empty)) {
         ensureBuffer();
         applySeparator();
         buffer.append(input);
      }
   }

   public void checkChanged() {
      final int length = buffer != null ? buffer.length() : 0;
      if (lastLength != length) {
         pendingSeparator = true;
      }
      lastLength = length;
   }

   public void appendInt(int value) {
      ensureBuffer();
      applySeparator();
      buffer.append(value);
   }

   /**
    * Clears any pending separator and records the current length, so the next checkChanged reacts
    * only to later growth.
    */
   public void resetMark() {
      pendingSeparator = false;
      lastLength = buffer != null ? buffer.length() : 0;
   }

   private void applySeparator() {
      if (pendingSeparator) {
         buffer.append(", ");
         pendingSeparator = false;
      }
   }

   private void ensureBuffer() {
      if (buffer == null) {
         buffer = new StringBuilder();
      }
   }

   private boolean pendingSeparator = false;

   private int lastLength = 0;

   private StringBuilder buffer = null;
}
