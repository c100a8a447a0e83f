/*
 * Stateless check mapping a String to true only when it is non-null and exactly six characters
 * long, so "123456" gives true and "12345" gives false.
 */
package app.passcode;

import androidx.arch.core.util.Function;

public final class SixCharacterChecker implements Function<Object, Object> {

    public static final SixCharacterChecker INSTANCE = new SixCharacterChecker();

    private SixCharacterChecker() {
    }

    @Override
    public final Object apply(Object obj) {
        String it = (String) obj;

        boolean valid = it != null && it.length() == 6;
        return valid;
    }
}
