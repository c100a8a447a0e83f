package net.idik.timo.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The round avatar view the layouts and callers name here; the circle-clipped image view with its white ring is
 * the copy in com.marcoscg.dialogsheet.
 */
class CircleImageView(context: Context, attrs: AttributeSet?) :
    com.marcoscg.dialogsheet.CircleImageView(context, attrs)
