/*
 * Small argument helpers: one shared equality check exposed under any type through an unchecked
 * cast, and a positivity check.
 */
package app.util5;

import util.functional.BiCheck;

public final class Preconditions {

    static final BiCheck<Object, Object> IDENTITY = new ObjectEquality();

    @SuppressWarnings("unchecked")
    public static <T> BiCheck<T, T> identity() {
        return (BiCheck<T, T>) (BiCheck) IDENTITY;
    }

    public static void checkPositive(int value, String msg) {
        if (value <= 0) {
            // For value 0 and msg "count", the message reads "count > 0 required but it was 0".
            throw new IllegalArgumentException(msg + " > 0 required but it was " + value);
        }
    }

    static final class ObjectEquality implements BiCheck<Object, Object> {

        @Override
        public final boolean matches(Object current, Object old) {
            // Returns true when both refer to the same object, including when both are null;
            // otherwise equals decides, and a null current with a non-null old gives false.
            return current == old || current != null && current.equals(old);
        }
    }
}
