/*
 * Describes a previewable entry: its path, a capture from a view, and a starting position.
 */
package preview

import android.view.View

interface PreviewItem {

    val path:String

    fun captureFrom(view: View?):PreviewableImage
    val positionPack: com.alexvasilkov.gestures.animation.ViewPosition?
}
