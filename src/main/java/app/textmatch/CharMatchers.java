/*
 * Builds char matchers from character sets, picking a compact form: a shared constant when one
 * applies, a fixed-arity matcher for one to four distinct chars, and for five or more a BitSet
 * over ASCII joined by union with a string matcher for the rest. Duplicates are removed before a
 * fixed-arity matcher is made, so each of the forTwo/Three/FourChars methods calls down to a
 * smaller one. negate and union short-circuit on the NONE and ALL constants by identity.
 */
package app.textmatch;

import java.util.BitSet;
import java.util.Objects;

public final class CharMatchers {

   public static final int ZERO;

   static {
      ZERO = 0;
      // Touches CharMatcher so that its constants are initialized first.
      final BinaryWhitespaceMatcher none = CharMatcher.NONE;
   }

   /**
    * NONE and ALL swap by reference identity, so negating either returns a constant; every other
    * matcher is wrapped, even one that matches the same chars.
    */
   public static CharMatcher negate(final CharMatcher matcher) {
      return (matcher == CharMatcher.NONE) ? CharMatcher.ALL : (matcher == CharMatcher.ALL) ? CharMatcher.NONE : new NegatedCharMatcher(matcher);
   }

   // Matches what either matcher matches; ALL absorbs, NONE is ignored.
   public static CharMatcher union(CharMatcher left, CharMatcher right) {
      Objects.requireNonNull(right);
      if (left == CharMatcher.ALL || right == CharMatcher.ALL) {
         return CharMatcher.ALL;
      } else if (left == CharMatcher.NONE) {
         return right;
      } else if (right == CharMatcher.NONE) {
         return left;
      } else {
         return new UnionCharMatcher(left, right);
      }
   }

   /**
    * Sequences of up to four chars go to the fixed-arity builders, which drop duplicates; an empty
    * sequence gives NONE.
    */
   public static CharMatcher anyOf(final CharSequence sequence) {
      final int charCount = sequence.length();
      switch (charCount) {
         case 0:
            final CharMatcher result1 = CharMatcher.NONE;
            return result1;
         case 1:
            final CharMatcher result2 = forChar(sequence.charAt(0));
            return result2;
         case 2:
            final CharMatcher result3 = forTwoChars(sequence.charAt(0), sequence.charAt(1));
            return result3;
         case 3:
            final CharMatcher result4 = forThreeChars(sequence.charAt(0), sequence.charAt(1), sequence.charAt(2));
            return result4;
         case 4:
            final CharMatcher result5 = forFourChars(sequence.charAt(0), sequence.charAt(1), sequence.charAt(2), sequence.charAt(3));
            return result5;
         // Chars up to 127 go into a BitSet, which removes repeats by itself, while higher chars
         // are kept in order with repeats skipped via indexOf.
         default:
            BitSet bitSet = null;
            StringBuilder chars = null;
            for (int i = 0; i < charCount; ++i) {
               final char character = sequence.charAt(i);
               if (character <= 127) {
                  bitSet = (bitSet == null) ? new BitSet() : bitSet;
                  bitSet.set(character);
               } else {
                  chars = (chars == null) ? new StringBuilder() : chars;
                  if (indexOf(chars, character) == -1) {
                     chars.append(character);
                  }
               }
            }
            final String charString = (chars == null) ? null : chars.toString();
            // Four or fewer distinct high chars reuse the small-set path by recursing on the
            // builder: "abcdeé" yields a BitSet of five letters plus forChar('é'), joined by
            // union.
            final CharMatcher charsMatcher = charString == null || charString.isEmpty() ? null : (charString.length() <= 4) ? anyOf(chars) : new StringCharMatcher(charString);
            final BitSetCharMatcher bitSetMatcher = bitSet == null || bitSet.cardinality() == 0 ? null : new BitSetCharMatcher(bitSet);
            // Every char lands in one of the two collections, so with five or more chars at least
            // one matcher exists here.
            if (bitSetMatcher == null && charsMatcher == null) {
               throw new AssertionError();
            }
            if (bitSetMatcher != null && charsMatcher != null) {
               return union(bitSetMatcher, charsMatcher);
            }
            return (bitSetMatcher != null) ? bitSetMatcher : charsMatcher;
      }
   }

   public static CharMatcher anyOfChars(final char... chars) {
      final int charCount = chars.length;
      switch (charCount) {
         case 0:
            final CharMatcher result1 = CharMatcher.NONE;
            return result1;
         case 1:
            final CharMatcher result2 = forChar(chars[0]);
            return result2;
         case 2:
            final CharMatcher result3 = forTwoChars(chars[0], chars[1]);
            return result3;
         case 3:
            final CharMatcher result4 = forThreeChars(chars[0], chars[1], chars[2]);
            return result4;
         case 4:
            final CharMatcher result5 = forFourChars(chars[0], chars[1], chars[2], chars[3]);
            return result5;
         default:
            // Five or more chars become a String and go through anyOf, so both entry points build
            // the same matcher for the same chars.
            final CharMatcher result6 = anyOf(String.valueOf(chars));
            return result6;
      }
   }

   /**
    * Scans the whole sequence from index 0, because the end bound works out to its length, and
    * returns the first matching index or -1.
    */
   public static int indexOf(final CharSequence source, final char target) {
      final int sourceStart = 0;
      final int fromIndex = source.length();
      int start = Math.max(sourceStart, 0);
      final int end = Math.min(source.length(), fromIndex);
      while (start < end) {
         if (target == source.charAt(start)) {
            return start;
         }
         start++;
      }
      return -1;
   }

   /**
    * Returns the shared SPACE, NUL or NEWLINE constant, tried in that order, if it matches the
    * char; otherwise it returns a new SingleCharMatcher.
    */
   public static CharMatcher forChar(final char character) {
      final CharMatcher result = CharMatcher.SPACE.matches(character) ? CharMatcher.SPACE : CharMatcher.NUL.matches(character) ? CharMatcher.NUL : CharMatcher.NEWLINE.matches(character) ? CharMatcher.NEWLINE : new SingleCharMatcher(character);
      return result;
   }

   public static CharMatcher forTwoChars(final char first, final char second) {
      CharMatcher result = null;
      if (first == second) {
         return forChar(first);
      }
      // The LINE_ENDS constant is tried first, then SPACE_CHARS, and one is reused only when it
      // matches both chars; otherwise a PairCharMatcher is built.
      result = (CharMatcher.LINE_ENDS.matches(first) && CharMatcher.LINE_ENDS.matches(second)) ? CharMatcher.LINE_ENDS : (CharMatcher.SPACE_CHARS.matches(first) && CharMatcher.SPACE_CHARS.matches(second)) ? CharMatcher.SPACE_CHARS : new PairCharMatcher(first, second);
      return result;
   }

   public static CharMatcher forThreeChars(final char first, final char second, final char third) {
      // Duplicates are dropped before building: ('a','b','a') hits the second branch and becomes
      // forTwoChars('b','a'), and ('a','b','b') becomes forTwoChars('a','b').
      if (first == second && second == third) {
         return forChar(first);
      } else if (first == second || first == third) {
         return forTwoChars(second, third);
      }
      return (second == third) ? forTwoChars(first, third) : new TripleCharMatcher(first, second, third);
   }

   public static CharMatcher forFourChars(final char first, final char second, final char third, final char fourth) {
      // Each call drops one duplicate and recurses, so ('x','y','x','z') becomes
      // forThreeChars('y','x','z'); only four distinct chars reach the BLANKS check or a
      // QuadCharMatcher.
      if (first == second && second == third && third == fourth) {
         return forChar(first);
      } else if (first == second || first == third || first == fourth) {
         return forThreeChars(second, third, fourth);
      } else if (second == third || second == fourth) {
         return forThreeChars(first, third, fourth);
      } else if (third == fourth) {
         return forThreeChars(first, second, third);
      }
      final CharMatcher result = CharMatcher.BLANKS.matches(first) && CharMatcher.BLANKS.matches(second) && CharMatcher.BLANKS.matches(third) && CharMatcher.BLANKS.matches(fourth) ? CharMatcher.BLANKS : new QuadCharMatcher(first, second, third, fourth);
      return result;
   }
}
