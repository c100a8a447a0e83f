package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} that matches any one of three characters.
 */
public final class TripleCharMatcher implements CharMatcher {

    public final char first;
    public final char second;
    public final char third;

    /**
     * Creates a matcher for three alternative characters.
     *
     * @param first  the first character to match
     * @param second the second character to match
     * @param third  the third character to match
     */
    public TripleCharMatcher(char first, char second, char third) {
        this.first = first;
        this.second = second;
        this.third = third;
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
        // Duplicates are allowed and shrink the effective set; a negative int or one above 65535
        // never equals a char.
        return chCode == (int) first || chCode == (int) second || chCode == (int) third;
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
