package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} whose mode selects the whitespace group it matches:
 * <ul>
 *   <li>0 ({@link #SPACE_TAB}) — space (32) or tab (9)</li>
 *   <li>1 ({@link #HTML_WHITESPACE}) — space, tab, LF, CR</li>
 *   <li>any other mode ({@link #TAB}) — tab (9)</li>
 * </ul>
 */
public final class ModeWhitespaceMatcher implements CharMatcher {

    public static final ModeWhitespaceMatcher SPACE_TAB        = new ModeWhitespaceMatcher(0);
    public static final ModeWhitespaceMatcher HTML_WHITESPACE = new ModeWhitespaceMatcher(1);
    public static final ModeWhitespaceMatcher TAB             = new ModeWhitespaceMatcher(2);

    /**
     * The mode is fixed at construction and selects the group used by every call to test.
     */
    public final int mode;

    public ModeWhitespaceMatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public IntPredicate and(IntPredicate predicate) {
        return CharMatcher.super.and(predicate);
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
    public IntPredicate or(IntPredicate predicate) {
        return CharMatcher.super.or(predicate);
    }

    @Override
    public boolean test(int codePoint) {
        // Only 0 and 1 have cases; TAB's mode 2 and any other value reach the default.
        switch (mode) {
            case 0:
                return codePoint == 32 || codePoint == 9;
            case 1:
                // Mode 1 adds LF (10) and CR (13) to mode 0's space and tab; no other control code
                // matches.
                return codePoint == 32 || codePoint == 9 || codePoint == 10 || codePoint == 13;
            default:
                return codePoint == 9;
        }
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
