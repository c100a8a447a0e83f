package app.textmatch;

import java.util.function.IntPredicate;

/**
 * A {@link CharMatcher} whose mode selects the characters it matches:
 * <ul>
 *   <li>0 ({@link #HASH}) — '#'</li>
 *   <li>1 ({@link #ANY}) — matches everything</li>
 *   <li>any other mode ({@link #SPACE}) — regular space (U+0020)</li>
 * </ul>
 */
public final class ModeSymbolMatcher implements CharMatcher {

    public static final ModeSymbolMatcher HASH  = new ModeSymbolMatcher(0);
    public static final ModeSymbolMatcher ANY   = new ModeSymbolMatcher(1);
    public static final ModeSymbolMatcher SPACE = new ModeSymbolMatcher(2);

    public final int mode;

    public ModeSymbolMatcher(int mode) {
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
            case 0: return codePoint == '#';
            // Mode 1 returns true for every int, including negative values and codes above the
            // char range.
            case 1: return true;
            // Only 0 and 1 have cases, so SPACE's mode 2 and every unlisted mode reach this
            // comparison with 32.
            default: return codePoint == 32;
        }
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
