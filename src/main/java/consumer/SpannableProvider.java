package consumer;

import android.text.Spannable;

/**
 * Gives the text being edited, as a Spannable.
 */
public interface SpannableProvider {
    Spannable getEditable();
}
