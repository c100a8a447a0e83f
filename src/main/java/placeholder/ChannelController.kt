package placeholder

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A placeholder laid over a container while its content is missing: a progress spinner while
 * loading, or a short "no link" text as the empty state. hide() takes it away.
 */
class ChannelController private constructor(private val container: FrameLayout, private val view: View) {

    fun hide() {
        container.removeView(view)
    }

    class Builder(private val container: FrameLayout) {
        private var empty = false
        private var gravity = Gravity.CENTER

        fun applyDefaults(): Builder {
            empty = false
            gravity = Gravity.CENTER
            return this
        }

        fun asEmptyState(): Builder {
            empty = true
            return this
        }

        fun show(): ChannelController {
            val context = container.context
            val view: View = if (empty) {
                TextView(context).apply { text = "暂无链接"; gravity = Gravity.CENTER }
            } else {
                ProgressBar(context).apply { isIndeterminate = true }
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity
            )
            container.addView(view, params)
            return ChannelController(container, view)
        }
    }
}
