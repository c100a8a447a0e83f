package app.textmatch;

import java.util.function.IntPredicate;

/**
 * Wrapper class that unifies two {@link CharMatcher}s.
 */
public final class UnionCharMatcher implements CharMatcher {

    public final CharMatcher left;
    public final CharMatcher right;

    /**
     * Creates a matcher that matches if either of the given matchers match.
     */
    public UnionCharMatcher(CharMatcher left, CharMatcher right) {
        this.left = left;
        this.right = right;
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
        // right is consulted only when left rejects the code, so a null right fails only on those
        // codes.
        return left.test(chCode) || right.test(chCode);
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
