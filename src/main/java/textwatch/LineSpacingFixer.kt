/*
 * Re-applies a TextView's line spacing after each edit, using the extra and multiplier captured
 * when the fixer was created.
 */
package textwatch

import android.text.Editable
import android.widget.TextView

class LineSpacingFixer(private val view: TextView) : ChainableTextWatcher(null) {

    private val originalExtra = view.lineSpacingExtra
    private val originalMultiplier = view.lineSpacingMultiplier

    override fun onEdited(editable: Editable?) {
        // Setting different values first keeps the restoring call from matching the current
        // spacing.
        view.setLineSpacing(0f, 0f)
        view.setLineSpacing(originalExtra, originalMultiplier)
    }

    override fun onBeforeChange(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }
    override fun onChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
