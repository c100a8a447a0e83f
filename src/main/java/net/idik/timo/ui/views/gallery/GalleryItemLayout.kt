package net.idik.timo.ui.views.gallery

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.firebase.a_2.ʽ as dp

/**
 * Uses the width spec for the height as well; an exact width above MAX_HEIGHT gets an exact height of MAX_HEIGHT.
 */
class GalleryItemLayout : FrameLayout {

    companion object {
        @JvmField
        val MAX_HEIGHT = dp(220)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            // A wider exact width is capped for height only; the width stays as given.
            if (measuredWidth > MAX_HEIGHT) {
                val widthSpec = MeasureSpec.makeMeasureSpec(MAX_HEIGHT, MeasureSpec.EXACTLY)
                super.onMeasure(widthMeasureSpec, widthSpec)
                return
            }
        }
        // Otherwise the height reuses the width spec, so the item is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
