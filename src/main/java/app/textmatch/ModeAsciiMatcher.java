package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} whose mode selects an ASCII-only character group:
 * <ul>
 *   <li>0 — space (32) or line feed (10)</li>
 *   <li>1 — whitespace: space, tab, LF, CR, VT (11), FF (12)</li>
 *   <li>any other mode ({@link #BACKSLASH}) — backslash (92)</li>
 * </ul>
 */
public final class ModeAsciiMatcher implements CharMatcher {

    /**
     * Modes 0 and 1 have no named instances and are built with the constructor.
     */
    public static final ModeAsciiMatcher BACKSLASH   = new ModeAsciiMatcher(2);

    public final int mode;

    public ModeAsciiMatcher(int mode) {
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
            case 0: return codePoint == 32 || codePoint == 10;
            // Mode 1 is codes 9 through 13 plus 32; no-break space 160 does not match.
            case 1: return codePoint == 32 || codePoint == 9 || codePoint == 10
                        || codePoint == 13 || codePoint == 11 || codePoint == 12;
            // Every other mode, including BACKSLASH's 2, tests for 92 only.
            default: return codePoint == 92;
        }
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
