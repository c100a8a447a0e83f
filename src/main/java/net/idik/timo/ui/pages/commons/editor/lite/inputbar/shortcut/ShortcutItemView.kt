/*
 * A text view that hands its touch handling to a ShortcutTouchListener built on itself, and keeps
 * click, touch-down and touch-up handlers in fields instead of registering them.
 */
package net.idik.timo.ui.pages.commons.editor.lite.inputbar.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import xn.TouchCallback
import yx.ShortcutTouchListener

class ShortcutItemView(context: Context, attrs: AttributeSet?)
    : AppCompatTextView(context, attrs, 0) {
    var outerOnClickListener: View.OnClickListener? = null
    var onTouchDownListener: TouchCallback? = null
    var onTouchUpListener: TouchCallback? = null

    init {
        // Installed in init, so it is in place before any caller sets listeners; a later
        // setOnTouchListener call would replace it.
        setOnTouchListener(ShortcutTouchListener(this))
    }

    // Only record the outer click listener; it is not registered on the view itself
    override fun setOnClickListener(l: View.OnClickListener?) {
        outerOnClickListener = l
    }
}
