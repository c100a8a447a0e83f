/*
 * Builds an AlertDialog from options set on the Builder, with an optional single-line field in a
 * padded frame. Both buttons read the field's text at the moment of the tap and pass it to their
 * callback, and the returned wrapper keeps the shown dialog so it can be closed later.
 */
package dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import topiclist.TopicAdapter

/**
 * A dialog with a title and, once enabled, a text field; OK passes the text to the confirm
 * callback, Cancel to the cancel callback.
 */
class InputDialog private constructor(private val dialog: AlertDialog) {

    /**
     * Closes the dialog that show() created and displayed.
     */
    fun dismiss() = dialog.dismiss()

    class Builder(private val context: Context?) {
        private var input = false
        private var title: CharSequence? = null
        private var hint: CharSequence? = null
        private var onConfirm: TopicAdapter.OnTopicClickListener? = null
        private var onCancel: TopicAdapter.OnTopicClickListener? = null

        fun enableInput() = apply { input = true }

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setHint(hint: CharSequence?) = apply { this.hint = hint }

        fun setOnConfirm(listener: TopicAdapter.OnTopicClickListener?) = apply { onConfirm = listener }

        fun setOnCancel(listener: TopicAdapter.OnTopicClickListener?) = apply { onCancel = listener }

        /**
         * Shows the dialog; without a context nothing is shown and null is returned.
         */
        fun show(): InputDialog? {
            val context = context ?: return null
            // The field is made even when input is off, so both buttons always have text to read;
            // never shown, it stays empty and the callbacks get "".
            val editText = EditText(context).apply {
                hint = this@Builder.hint
                isSingleLine = true
            }
            val builder = AlertDialog.Builder(context).setTitle(title)
            if (input) {
                // 20 dp as whole pixels, truncated: on a density of 2.0 this gives 40 px on the
                // left and right.
                val padding = (20 * context.resources.displayMetrics.density).toInt()
                builder.setView(FrameLayout(context).apply {
                    setPadding(padding, 0, padding, 0)
                    addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                })
            }
            // A null callback is skipped, and the button still closes the dialog.
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                onConfirm?.onTopicClick(editText.text.toString())
            }
            builder.setNegativeButton(android.R.string.cancel) { _, _ ->
                onCancel?.onTopicClick(editText.text.toString())
            }
            // builder.show() creates and displays the dialog in one step, so the wrapper is
            // returned already on screen.
            return InputDialog(builder.show())
        }
    }
}
