/*
 * Defines a char matcher whose character set is picked by an int mode: test switches on it,
 * matches widens a char and calls test, and and, or and negated defer to the interface defaults
 * and CharMatchers.negate. The mode-0 instance is exposed as CharMatcher.WHITESPACE.
 */
package app.textmatch;

import java.util.function.IntPredicate;

public final class OctalWhitespaceMatcher implements CharMatcher {

   public static final OctalWhitespaceMatcher INSTANCE = new OctalWhitespaceMatcher(0);

   public final int mode;

   public OctalWhitespaceMatcher(int mode) {
      this.mode = mode;
   }

   @Override
   public IntPredicate and(IntPredicate other) {
      switch (mode) {
         case 0:
         default:
            return CharMatcher.super.and(other);
      }
   }

   /**
    * No instance of this class is NONE or ALL, so negate always wraps it in a NegatedCharMatcher.
    */
   @Override
   public CharMatcher negated() {
      switch (mode) {
         case 0:
         default:
            return CharMatchers.negate(this);
      }
   }

   @Override
   public IntPredicate or(IntPredicate other) {
      switch (mode) {
         case 0:
         default:
            return CharMatcher.super.or(other);
      }
   }

   // Mode 0 matches space, tab and line feed; any other mode matches the octal digits '0'-'7'.
   @Override
   public boolean test(int codePoint) {
      switch (mode) {
      case 0:
         return codePoint == 32 || codePoint == 9 || codePoint == 10;
      default:
         return codePoint >= 48 && codePoint <= 55;
      }
   }

   @Override
   public boolean matches(char c) {
      switch (mode) {
         case 0:
         default:
            return test(c);
      }
   }
}
