package app.passcode;

import mapper.Function2;

/**
 * True only for a string of exactly six characters; null, "12345" and "1234567" all give false.
 */
public final class SixCharacterMapper implements Function2 {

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
