package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} whose mode selects the characters it matches:
 * <ul>
 *   <li>0 ({@link #HORIZONTAL_SPACE}) — space (32), tab (9), or no-break space (160)</li>
 *   <li>1 — ASCII digits '0' to '9'</li>
 *   <li>any other mode — line separator (8232)</li>
 * </ul>
 */
public final class ModeSpecialMatcher implements CharMatcher {

    public static final ModeSpecialMatcher HORIZONTAL_SPACE = new ModeSpecialMatcher(0);

    public final int mode;

    public ModeSpecialMatcher(int mode) {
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
        // Only 0 and 1 have cases; any other mode, including negative ones, reaches the
        // line-separator test.
        switch (mode) {
            case 0:
                return codePoint == 32 || codePoint == 9 || codePoint == 160;
            case 1:
                // Inclusive range 48 to 57 is ASCII '0' to '9' only; digits from other scripts do
                // not match.
                return codePoint >= 48 && codePoint <= 57;
            default:
                // 8232 is the Unicode line separator.
                return codePoint == 8232;
        }
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
