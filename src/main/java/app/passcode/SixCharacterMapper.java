/*
 * Maps a String to a Boolean that is true only for a non-null value of length exactly 6, so null
 * or "1234567" yields false; INSTANCE is shared.
 */
package app.passcode;

import androidx.arch.core.util.Function;

public final class SixCharacterMapper implements Function<Object, Object> {

    public static final SixCharacterMapper INSTANCE = new SixCharacterMapper();

    private SixCharacterMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        String it = (String) obj;
        boolean valid = it != null && it.length() == 6;
        return valid;
    }
}
