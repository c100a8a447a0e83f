package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} whose mode selects a whitespace group, some including null (0):
 * <ul>
 *   <li>0 ({@link #SPACE_TAB_NUL}) — space (32), tab (9), or null (0)</li>
 *   <li>1 — space, tab, LF, CR, or null</li>
 *   <li>any other mode ({@link #LINE_FEED}) — line feed (10)</li>
 * </ul>
 */
public final class ModeNullWhitespaceMatcher implements CharMatcher {

    /**
     * Mode 1 has no named instance and is built with new ModeNullWhitespaceMatcher(1).
     */
    public static final ModeNullWhitespaceMatcher SPACE_TAB_NUL         = new ModeNullWhitespaceMatcher(0);
    public static final ModeNullWhitespaceMatcher LINE_FEED            = new ModeNullWhitespaceMatcher(2);

    public final int mode;

    public ModeNullWhitespaceMatcher(int mode) {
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
        switch (mode) {
            // Modes 0 and 1 also accept NUL (0), unlike the matching groups in
            // ModeWhitespaceMatcher.
            case 0: return codePoint == 32 || codePoint == 9 || codePoint == 0;
            case 1: return codePoint == 32 || codePoint == 9 || codePoint == 10 || codePoint == 13 || codePoint == 0;
            // LINE_FEED's mode 2 and every unlisted mode accept only line feed.
            default: return codePoint == 10;
        }
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
