/*
 * Loads the view's URL once, after the first global layout gives the image view a width.
 */
package app.click

import android.view.ViewTreeObserver

class UriLoadListener(
  private val view: ImageSpanView,
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    view.uri?.let {
      // apply uri if there is.
      view.loadImage(it)
    }
  }
}
