/*
 * Shows a single-line text input dialog on the platform AlertDialog. The Builder keeps a title, a
 * message and two listeners, set through chained calls. Each show() creates a fresh EditText
 * inside a padded FrameLayout, and both buttons read that field's current text.
 */
package app.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import ui.input.InputView

/**
 * An input dialog: title, message and a text field; OK passes the text to onConfirm, Cancel to
 * onCancel.
 */
object AppDialog {

    /**
     * A null context is accepted; show() then returns null without building anything.
     */
    class Builder(private val context: Context?) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var onConfirm: InputView.TextListener? = null
        private var onCancel: InputView.TextListener? = null

        /** The app's plain dialog look (the platform's AlertDialog). */
        fun withDefaultStyle() = this

        fun title(title: CharSequence?) = apply { this.title = title }

        fun message(message: CharSequence?) = apply { this.message = message }

        /**
         * With a null listener the OK button only closes the dialog, because the click handler
         * calls it through a safe call.
         */
        fun onConfirm(listener: InputView.TextListener?) = apply { onConfirm = listener }

        fun onCancel(listener: InputView.TextListener?) = apply { onCancel = listener }

        /**
         * Shows the dialog; without a context nothing is shown.
         */
        fun show(): AlertDialog? {
            val context = context ?: return null
            val editText = EditText(context).apply { isSingleLine = true }
            // This is 20 dp of side padding in pixels, for example 40 at density 2.0.
            val padding = (20 * context.resources.displayMetrics.density).toInt()
            val container = FrameLayout(context).apply {
                setPadding(padding, 0, padding, 0)
                addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The builder's fields are read only here, so changing them after show() does not
            // affect the dialog already shown.
            return AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(container)
                .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.onInput(editText.text.toString()) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.onInput(editText.text.toString()) }
                .show()
        }
    }
}
