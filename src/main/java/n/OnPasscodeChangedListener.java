package n;

/**
 * The app's name for OtpEditText's complete listener (com.broooapps.otpedittext2.OnCompleteListener):
 * onPasscodeChanged is told the completed code.
 */
public interface OnPasscodeChangedListener extends com.broooapps.otpedittext2.OnCompleteListener {
    void onPasscodeChanged(String passcode);

    @Override
    default void onComplete(String value) {
        onPasscodeChanged(value);
    }
}
