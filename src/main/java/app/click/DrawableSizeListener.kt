/*
 * Forwards a loaded drawable's intrinsic size to the image view so it can resize to the image's
 * aspect ratio.
 */
package app.click

import android.graphics.drawable.Drawable
import request.LoadListener

class DrawableSizeListener(
  private val drawable: ImageSpanView,
) : LoadListener<Drawable> {
  override fun onResourceReady(resource: Drawable) {
    // Only a negative height, such as WRAP_CONTENT, is resized; a fixed span height is kept.
    if (drawable.spanLayoutParams.height < 0) {
      val intrinsicHeight = resource.intrinsicHeight
      val intrinsicWidth = resource.intrinsicWidth
      if (intrinsicHeight != null && intrinsicWidth != null) {
        drawable.applyImageAspectRatio(intrinsicHeight, intrinsicWidth)
      }
    }
  }

  override fun onLoadFailed() {
    // ignore
  }
}
