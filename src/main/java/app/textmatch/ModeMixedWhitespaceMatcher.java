package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} whose mode selects a mixed whitespace group:
 * <ul>
 *   <li>0 — space (32), tab (9), or line separator (8232)</li>
 *   <li>1 ({@link #WHITESPACE_NBSP}) — space, tab, LF, CR, or non-breaking space (160)</li>
 *   <li>any other mode ({@link #LINE_BREAK}) — line feed (10) or carriage return (13)</li>
 * </ul>
 */
public final class ModeMixedWhitespaceMatcher implements CharMatcher {

    /**
     * Mode 0 has no named instance; it is the only group here that includes line separator 8232.
     */
    public static final ModeMixedWhitespaceMatcher WHITESPACE_NBSP = new ModeMixedWhitespaceMatcher(1);
    public static final ModeMixedWhitespaceMatcher LINE_BREAK      = new ModeMixedWhitespaceMatcher(2);

    public final int mode;

    public ModeMixedWhitespaceMatcher(int mode) {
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
            case 0:
                return codePoint == 32 || codePoint == 9 || codePoint == 8232;
            case 1:
                // Mode 1 is space, tab, LF and CR plus no-break space 160; 8232 does not match
                // here.
                return codePoint == 32 || codePoint == 9 || codePoint == 10 || codePoint == 13 || codePoint == 160;
            default:
                // Every mode other than 0 and 1 tests LF and CR, which also match in mode 1.
                return codePoint == 10 || codePoint == 13;
        }
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
