// Stand-in for the PhysicsLayout library (com.jawnnypoo.physicslayout.PhysicsLayout): a FrameLayout whose children
// can be let loose as physical bodies (see Physics).
package com.jawnnypoo.physicslayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class PhysicsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val physics: Physics = Physics(this)

    init {
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        physics.onLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        physics.onDraw(canvas)
    }
}
