/*
 * Defines a char matcher whose character set is picked by an int mode fixed at construction: test
 * switches on it, matches widens a char and calls test, and negated defers to CharMatchers.negate.
 */
package app.textmatch;

import java.util.function.IntPredicate;

public final class BinaryWhitespaceMatcher implements CharMatcher {

   /**
    * Mode 0 matches no code point, and CharMatcher.NONE is this same object, which the identity
    * checks in CharMatchers rely on.
    */
   public static final BinaryWhitespaceMatcher INSTANCE = new BinaryWhitespaceMatcher(0);

   public final int mode;

   public BinaryWhitespaceMatcher(int mode) {
      this.mode = mode;
   }

   @Override
   public IntPredicate and(IntPredicate other) {
      switch (mode) {
         case 1:
            return CharMatcher.super.and(other);
         default:
            return CharMatcher.super.and(other);
      }
   }

   /**
    * INSTANCE negates to CharMatcher.ALL by identity, but any other object, even a new mode-0
    * matcher, is wrapped in a NegatedCharMatcher instead.
    */
   @Override
   public CharMatcher negated() {
      switch (mode) {
         case 1:
            return CharMatchers.negate(this);
         default:
            return CharMatchers.negate(this);
      }
   }

   @Override
   public IntPredicate or(IntPredicate other) {
      switch (mode) {
         case 1:
            return CharMatcher.super.or(other);
         default:
            return CharMatcher.super.or(other);
      }
   }

   // Mode 0 matches nothing, mode 1 matches space, tab, line feed and no-break space,
   // any other mode matches the binary digits '0' and '1'.
   @Override
   public boolean test(int codePoint) {
      switch (mode) {
      case 0:
         return false;
      case 1:
         return codePoint == 32 ||
                codePoint == 9 ||
                codePoint == 10 ||
                codePoint == 160;
      default:
         return codePoint >= 48 && codePoint <= 49;
      }
   }

   @Override
   public boolean matches(char c) {
      switch (mode) {
         case 1:
         default:
            return test(c);
      }
   }
}
