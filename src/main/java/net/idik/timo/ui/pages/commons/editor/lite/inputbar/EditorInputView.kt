/*
 * Hosts an input bar layout with two shortcut containers and keeps its bottom margin equal to the
 * keyboard height.
 */
package net.idik.timo.ui.pages.commons.editor.lite.inputbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import net.idik.timo.ui.pages.commons.editor.Editor

import sx.EditorHistorian

import xn.ShortcutClickListener

import yw.IdResources
import yw.LayoutResources

class EditorInputView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    init {
        View.inflate(context, LayoutResources.fragment_editor_input, this)
    }

    /**
     * Resolved after the init block above has inflated the layout, because property initializers
     * and init blocks run in declaration order.
     */
    private val shortcutContainer: ViewGroup = findViewById(IdResources.shortcutContainer)
    private val pinnedShortcutContainer: ViewGroup = findViewById(IdResources.pinnedShortcutContainer)

    var targetEditor: Editor? = null
        set(value) {
            // Assigning a non-null editor clears both containers, while assigning null leaves them
            // as they are.
            field = value

            if (field != null) {
                pinnedShortcutContainer?.removeAllViews()
                shortcutContainer?.removeAllViews()
            }
        }

    var onShortcutClicked: ShortcutClickListener? = null

    var editorHistorian: EditorHistorian? = null

    /**
     * 输入法区域的高度
     */
    var keyboardHeight = 0
        set(value) {
            // Same-value assignments return early so that no layout pass is requested; the margin
            // is applied only when layoutParams is a MarginLayoutParams.
            if (field == value) {
                return
            }

            field = value

            (layoutParams as? MarginLayoutParams)?.bottomMargin = value

            requestLayout()
        }
}
