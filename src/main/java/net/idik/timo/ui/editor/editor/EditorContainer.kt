/*
 * Keeps a read-more overlay as the last child, caps measured height at limitHeightUptoWidth times
 * the width, and shows the overlay only while the cap applies. Child views are found by id through
 * a cache.
 */
package net.idik.timo.ui.editor.editor

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import net.idik.timo.R

class EditorContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
  
  val childViewCache = mutableMapOf<Int, View>()
  var limitHeightUptoWidth: Float = -1f
  
  init {
    // Read-more overlay, always kept as the last child
    val readmoreButton = View.inflate(context, 2131558728, null)
    val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    addView(readmoreButton, params)
  }
  
  override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
    // Index -1 inserts before the overlay; while empty, childCount - 1 is also -1, so the overlay
    // itself appends.
    return super.addView(view, if (index == -1) childCount - 1 else index, params)
  }
  
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // A ratio of 1.5 at width 1000 caps height at 1500; a non-positive ratio disables the cap.
    if (limitHeightUptoWidth > 0 && measuredHeight > measuredWidth * limitHeightUptoWidth) {
      val limitedHeight = (measuredWidth * limitHeightUptoWidth).toInt()
      setMeasuredDimension(measuredWidth, limitedHeight)
      (findCachedView(R.id.readmoreLayout) as FrameLayout).visibility = View.VISIBLE
    } else {
      (findCachedView(R.id.readmoreLayout) as FrameLayout).visibility = View.GONE
    }
  }
  
  fun findCachedView(id: Int): View? = childViewCache[id] ?: findViewById<View>(id)?.also { childViewCache[id] = it }
  
  fun removeExtraViews() {
    // Remove the views between the first child and the read-more overlay
    if (childCount > 2) {
      // Children [first, a, b, overlay] lose a and b.
      removeViews(1, childCount - 2)
    }
  }
}
