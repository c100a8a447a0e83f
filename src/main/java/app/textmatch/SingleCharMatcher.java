package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} that matches exactly one character.
 */
public final class SingleCharMatcher implements CharMatcher {

    public final char target;

    /**
     * Creates a matcher for a specific character.
     *
     * @param target the character to match
     */
    public SingleCharMatcher(char target) {
        this.target = target;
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
        // The char widens to int, so negative values and codes above 65535 never equal target.
        return chCode == (int) target;
    }

    @Override
    public boolean matches(char c) {
        // A char always fits in int, so this agrees exactly with test.
        return test(c);
    }
}
