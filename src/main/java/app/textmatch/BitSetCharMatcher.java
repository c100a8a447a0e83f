package app.textmatch;

import java.util.function.IntPredicate;

import java.util.BitSet;

/**
 * A {@link CharMatcher} backed by a {@link BitSet}.
 */
public final class BitSetCharMatcher implements CharMatcher {

    public final BitSet bits;

    /**
     * Creates a matcher that tests membership in the given {@code BitSet}.
     *
     * @param bits the bit set to test against
     */
    public BitSetCharMatcher(BitSet bits) {
        // The BitSet is held by reference, so later changes to it change what matches.
        this.bits = bits;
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
    public boolean test(int codePoint) {
        // BitSet.get throws for a negative index and returns false past the set's length.
        return bits.get(codePoint);
    }

    @Override
    public boolean matches(char c) {
        return test(c);
    }
}
