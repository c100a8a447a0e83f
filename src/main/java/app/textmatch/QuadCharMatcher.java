package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} that matches any one of four characters.
 */
public final class QuadCharMatcher implements CharMatcher {

    public final char first;
    public final char second;
    public final char third;
    public final char fourth;

    /**
     * Creates a matcher for four alternative characters.
     *
     * @param first  the first character to match
     * @param second the second character to match
     * @param third  the third character to match
     * @param fourth the fourth character to match
     */
    public QuadCharMatcher(char first, char second, char third, char fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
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
        // Evaluation stops at the first equal character; repeated arguments shrink the set below
        // four, and ints outside the char range never match.
        return chCode == (int) first || chCode == (int) second
                || chCode == (int) third || chCode == (int) fourth;
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
