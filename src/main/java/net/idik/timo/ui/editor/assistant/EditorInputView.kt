/*
 * A RelativeLayout that holds an input panel and two shortcut rows for an attached EditText.
 * Setting targetEditor wires the panel to that editor, creates an undo/redo history that the panel
 * shares, and rebuilds both rows from the ShortcutRegistry groups. keyboardMetrics sets the
 * panel's height and bottom margin. togglePanel shows or hides the panel and reports each change
 * to onTogglePanelListener. editorHistorian can only be read after a non-null editor has been
 * assigned.
 */
package net.idik.timo.ui.editor.assistant

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.editor.shortcut.ShortcutRegistry
import com.google.firebase.a_2
import net.idik.timo.R
import textundo.UndoRedoHistory

class EditorInputView constructor(context: Context, attrs: AttributeSet?)
  : RelativeLayout(context, attrs, 0) {

    companion object {
        /**
         * Smallest height togglePanel gives the panel when it shows it.
         */
        private val minPanelHeight = a_2.ʽ(140)
    }

    var targetEditor: EditText? = null

        set(value) {
            field = value
            if (value != null) {
                findViewById<InputPanel>(R.id.panel).editText = value
              // Each editor assignment creates a new history, and the next line hands it to the
              // panel, so the panel never keeps the previous editor's history.
              editorHistorian = UndoRedoHistory(value)
                findViewById<InputPanel>(R.id.panel).editorHistorian = editorHistorian

                // The containers are looked up as nullable, so a layout without them skips that
                // row. Clearing them first stops a reassignment from adding duplicate shortcut
                // views.
                val pinned = findViewById<LinearLayout?>(R.id.pinnedShortcutContainer)
                pinned?.removeAllViews()
                for (shortcut in ShortcutRegistry.secondGroup) {
                    pinned?.addView(shortcut.createView(context, pinned, value, this))
                }

                val container = findViewById<LinearLayout?>(R.id.shortcutContainer)
                container?.removeAllViews()
                for (shortcut in ShortcutRegistry.firstGroup) {
                    container?.addView(shortcut.createView(context, container, value, this))
                }
            }
        }

    /**
     * Reading this before a non-null targetEditor is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editorHistorian: UndoRedoHistory
    var onTogglePanelListener: OnTogglePanelListener? = null
    var actionHandler: ActionHandler? = null
    /**
     * Index 0 is the panel height and index 1 is its bottom margin. An array shorter than 2 throws
     * in the setter.
     */
    var keyboardMetrics: IntArray = intArrayOf(0, 0)
        set(value) {
            field = value
            val panel = findViewById<InputPanel>(R.id.panel)
            val layoutParams = panel.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                height = value[0]
                setMargins(
                    (this@EditorInputView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0,
                    (this@EditorInputView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0,
                    (this@EditorInputView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                        ?: 0,
                    value[1]
                )
                panel.requestLayout()
            }
        }

    init {
        inflate(context, R.layout.view_lite_input, this)
      findViewById<InputPanel>(R.id.panel).controllerView = this
    }

    /**
     * 显示/隐藏编辑器工具栏
     */
    public fun togglePanel() {
        // Example: while keyboardMetrics is still {0, 0}, showing the panel sizes it to
        // minPanelHeight; a larger keyboard height wins through max.
        if (findViewById<InputPanel>(R.id.panel).visibility != View.VISIBLE) {
            findViewById<InputPanel>(R.id.panel).layoutParams.height =
                Math.max(keyboardMetrics[0], minPanelHeight)
            findViewById<InputPanel>(R.id.panel).requestLayout()
            findViewById<InputPanel>(R.id.panel).visibility = View.VISIBLE
            // The content is reset on every show, not when the panel is hidden.
            findViewById<InputPanel>(R.id.panel).resetContent()
            onTogglePanelListener?.onPanelToggled(true)
        } else {
            // INVISIBLE keeps the panel taking up layout space, and its height goes back to
            // keyboardMetrics[0] without the minimum.
            findViewById<InputPanel>(R.id.panel).visibility = View.INVISIBLE
            findViewById<InputPanel>(R.id.panel).layoutParams.apply {
                height = keyboardMetrics[0]
                findViewById<InputPanel>(R.id.panel).requestLayout()
            }
            onTogglePanelListener?.onPanelToggled(false)
        }
    }

    interface ActionHandler {
        fun execute()
    }

    interface OnTogglePanelListener {
        fun onPanelToggled(shown: Boolean)
    }

}
