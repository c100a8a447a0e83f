package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} that matches any one of two characters.
 */
public final class PairCharMatcher implements CharMatcher {

    public final char first;
    public final char second;

    /**
     * Creates a matcher for two alternative characters.
     *
     * @param first  the first character to match
     * @param second the second character to match
     */
    public PairCharMatcher(char first, char second) {
        this.first = first;
        this.second = second;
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
        // If first equals second, this behaves as a single-character matcher; ints outside 0 to
        // 65535 never match.
        return chCode == (int) first || chCode == (int) second;
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
