package editing;

import android.text.NoCopySpan;

/**
 * An empty marker span. Setting it on the editor's text (with an empty insert) makes the text
 * watchers run again, so the markdown is rendered anew; copies of the text leave it out.
 */
public class EditorHelperBase implements NoCopySpan {
}
