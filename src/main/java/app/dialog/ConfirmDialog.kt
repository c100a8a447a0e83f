/*
 * Builds an AlertDialog around a single-line EditText. The Builder collects the title, message,
 * starting text, cancelability and two listeners, and build() wraps the field in a padded
 * LinearLayout. The positive button sends the field's text to submitQuery and the negative one to
 * onInput.
 */
package app.dialog

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import input.TextInput
import ui.input.InputView

/**
 * A dialog with a title, a message and one text field; the buttons hand the typed text on.
 */
class ConfirmDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    class Builder(private val context: Context?) {
        private var title: String? = null
        private var message: String? = null
        private var detail: String? = null
        private var cancelable = true
        private var positive: TextInput.OnSubmitListener? = null
        private var negative: InputView.TextListener? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.message = message }

        /** The text the field starts with. */
        fun setDetail(detail: String?) = apply { this.detail = detail }

        fun disableCancel() = apply { this.cancelable = false }
        fun setPositiveButton(listener: TextInput.OnSubmitListener) = apply { this.positive = listener }
        fun setNegativeButton(listener: InputView.TextListener) = apply { this.negative = listener }

        fun build(): ConfirmDialog {
            // A null context gets past every setter and only fails here, with
            // IllegalArgumentException.
            val ctx = requireNotNull(context)
            val input = EditText(ctx).apply {
                setSingleLine()
                // The cursor goes after the starting text: "abc" puts it at 3. A null detail
                // leaves the field empty.
                detail?.let { setText(it); setSelection(it.length) }
            }
            val frame = LinearLayout(ctx).apply {
                // This converts 20 density-independent pixels to pixels, so density 2.0 gives 40
                // px on the left and right.
                val pad = (20 * ctx.resources.displayMetrics.density).toInt()
                setPadding(pad, 0, pad, 0)
                addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            val dialog = AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(frame)
                    .setCancelable(cancelable)
                    .setPositiveButton("确定") { _, _ -> positive?.submitQuery(input.text.toString()) }
                    .setNegativeButton("取消") { _, _ -> negative?.onInput(input.text.toString()) }
                    .create()
            return ConfirmDialog(dialog)
        }

        // Each call builds a new dialog from the current settings.
        fun show(): ConfirmDialog = build().also { it.show() }
    }
}
