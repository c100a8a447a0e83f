/*
 * Declares the matcher contract, a char test beside the int code point test plus a negation, and
 * exposes shared matcher instances from the implementing classes as constants.
 */
package app.textmatch;

import java.util.function.IntPredicate;

public interface CharMatcher extends IntPredicate {

   /**
    * Returns BinaryWhitespaceMatcher.INSTANCE, the mode-0 matcher that matches no code point.
    */
   static BinaryWhitespaceMatcher createNone() {
      final int empty = MatcherConstants.VALUE;
      return BinaryWhitespaceMatcher.INSTANCE;
   }

   BinaryWhitespaceMatcher NONE = createNone();

   ModeSymbolMatcher ALL = ModeSymbolMatcher.ALL;

   ModeSymbolMatcher SPACE = ModeSymbolMatcher.SPACE;

   ModeSpecialMatcher NEWLINE = ModeSpecialMatcher.NEWLINE;

   ModeAsciiMatcher NUL = ModeAsciiMatcher.NUL;

   ModeWhitespaceMatcher SPACE_CHARS = ModeWhitespaceMatcher.SPACE_CHARS;

   ModeNullWhitespaceMatcher CONTROL = ModeNullWhitespaceMatcher.CONTROL;

   ModeSymbolMatcher LETTER = ModeSymbolMatcher.LETTER;

   ModeSpecialMatcher LINE_ENDS = ModeSpecialMatcher.LINE_ENDS;

   ModeAsciiMatcher INVISIBLE = ModeAsciiMatcher.INVISIBLE;

   ModeMixedWhitespaceMatcher ANY_SPACE = ModeMixedWhitespaceMatcher.ANY_SPACE;

   OctalWhitespaceMatcher WHITESPACE = OctalWhitespaceMatcher.INSTANCE;

   ModeSpecialMatcher BLANKS = ModeSpecialMatcher.BLANKS;

   ModeWhitespaceMatcher DIGIT_OR_SPACE = ModeWhitespaceMatcher.DIGIT_OR_SPACE;

   /**
    * BinaryWhitespaceMatcher and OctalWhitespaceMatcher implement this through
    * CharMatchers.negate, which maps NONE and ALL onto each other.
    */
   CharMatcher negated();

   @Override
   boolean test(int codePoint);

   boolean matches(char c);
}
