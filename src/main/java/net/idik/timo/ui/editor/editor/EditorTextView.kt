/*
 * Plain AppCompatTextView subclass; @JvmOverloads adds the two-argument constructor that layout
 * inflation calls.
 */
package net.idik.timo.ui.editor.editor

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EditorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
}
