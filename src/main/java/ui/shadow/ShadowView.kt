/*
 * Provides a plain view whose background is set to the top or bottom shadow drawable chosen by a
 * shadow type.
 */
package ui.shadow

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import resources.R

class ShadowView(context: Context) : View(context, null, 0) {

  fun setType(type: ShadowType) {
    // Any other shadow type falls to the empty branch and leaves the current background unchanged.
    when (type) {
      ShadowType.SHADOW_TOP -> setShadow(R.drawable.shadow_top)
      ShadowType.SHADOW_BOTTOM -> setShadow(R.drawable.shadow_bottom)
      else -> {}
    }
  }

  private fun setShadow(drawableRes: Int) {
    // ContextCompat loads the drawable through this view's context, so it uses that context's
    // theme.
    background = ContextCompat.getDrawable(context, drawableRes)
  }
}
