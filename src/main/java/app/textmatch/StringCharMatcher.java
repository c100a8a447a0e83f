package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} backed by a set of characters stored in a string.
 */
public final class StringCharMatcher implements CharMatcher {

    public final String chars;

    /**
     * Creates a matcher that matches any character contained in the given string.
     *
     * @param chars the characters to match against
     */
    public StringCharMatcher(String chars) {
        this.chars = chars;
    }

    @Override
    public IntPredicate negate() {
        return negated();
    }

    @Override
    public CharMatcher negated() {
        return CharMatchers.negate(this);
    }

    @Override
    public boolean test(int chCode) {
        // The cast keeps only the low 16 bits, so 0x10041 is searched as 'A' (0x41) and -1 as
        // 0xFFFF.
        return CharMatchers.indexOf(this.chars, (char) chCode) != -1;
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
