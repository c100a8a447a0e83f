/*
 * Shortcut pairs an id with an optional click callback and builds its own view. The view is
 * inflated from a wrapper layout, and its ShortcutItemView gets the label and a click handler that
 * passes the editor and input view to the callback. State starts at 1 and markActive sets it to 2.
 * StateInfo is kept through code shrinking by @Keep.
 */
package net.idik.timo.ui.editor.lite.inputbar.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.Keep
import net.idik.timo.R
import net.idik.timo.ui.editor.assistant.EditorInputView

/**
 * Represent a basic shortcut unit, user interactions are provided through
 * [clickListener] callback
 */
open class Shortcut(val shortcutId : Int,
                    val clickListener: ((EditText, EditorInputView) -> Unit)?) {
    private val label : String = ""
    var state : Int = 1
        private set

    /**
     * Create a view for this shortcut
     */
    open fun createView(context: Context,
                        parentView: LinearLayout?,
                        editor: EditText,
                        editorInputView: EditorInputView): View =
            LayoutInflater.from(context).inflate(R.layout.timo_instant_item_shortcut_wrapper, parentView, false).also {
                 // The view is inflated with attachToRoot false, so the caller must add it to
                 // parentView, which only supplies layout params.
                 it.findViewById<ShortcutItemView>(R.id.shortcutItemView).apply{
                    setText(label)
                    // Because of the qualified this, the callback is read from the Shortcut rather
                    // than the item view; with a null callback a click does nothing.
                    setOnClickListener { this@Shortcut.clickListener?.invoke(editor, editorInputView) }
                }
            }

    fun markActive() {
        // The setter is private, so this is the only way state changes, and nothing here resets it
        // to 1.
        state = 2
    }

    @Keep
    data class StateInfo(val id: Int, val state: Int, val sortId: Int)
}
