package app.textmatch;

import java.util.function.IntPredicate;

/**
 * Wrapper class that wraps and negates another {@link CharMatcher}.
 */
public final class NegatedCharMatcher implements CharMatcher {

    public final CharMatcher inner;

    /**
     * Creates a matcher that inverts the test result of the given {@link CharMatcher}
     *
     * @param matcher the character matcher
     */
    public NegatedCharMatcher(CharMatcher matcher) {
        this.inner = matcher;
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
        // Inverts the inner result for every int, so codes the inner matcher rejects, even outside
        // the char range, match here.
        return !inner.test(chCode);
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
