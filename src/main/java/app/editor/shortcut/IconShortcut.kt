/*
 * A general shortcut whose view is a single tinted icon. Each instance carries its own id,
 * drawable resource and action, and ShortcutRegistry supplies most of its entries this way.
 * Clicking the icon hands the shortcut, the edit text and the input view to
 * ShortcutOwnerClickListener.
 */
package app.editor.shortcut

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import net.idik.timo.R
import net.idik.timo.ui.editor.assistant.EditorInputView
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut

class IconShortcut(
    stableId: Int,
    private val iconResId: Int,
    custom: (EditText, EditorInputView) -> Unit
) : Shortcut(stableId, custom) {

    override fun createView(
        context: Context,
        layout: LinearLayout?,
        editText: EditText,
        inputView: EditorInputView
    ): View {
        val v = LayoutInflater.from(context).inflate(2131558581, layout, false)
        val imageView =
            v.findViewById<ImageView>(R.id.iconImageView)
        imageView.setImageResource(iconResId)
        // SRC_ATOP draws the filter colour only over the icon's opaque pixels, so the drawable
        // keeps its shape while taking one colour.
        imageView.setColorFilter(
            com.google.firebase.a_2.ʻ(
                android.R.attr.textColorPrimary,
                context
            ), PorterDuff.Mode.SRC_ATOP
        )
        // The listener goes on the icon itself, not on the inflated root v, so a tap on the root
        // outside the image does not trigger it.
        imageView.setOnClickListener(ShortcutOwnerClickListener(this, editText, inputView))
        return v
    }
}
