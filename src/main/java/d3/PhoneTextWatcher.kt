package d3

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import ui.editor.EditorCallback

/**
 * Watches a phone-number field: keeps at most 11 digits and offers them as [text] behind a "+"
 * sign, so an 11-digit number gives a 12-character text and text.substring(1) is the number.
 */
class PhoneTextWatcher : TextWatcher {

    private var editText: EditText? = null
    private var listener: OnMobileChangedListener? = null
    private var editorCallback: EditorCallback? = null

    /** The number typed so far behind a "+" sign ("+" when empty). */
    val text: String
        get() = "+" + digitsOf(editText?.text)

    /** Same as [text]. */
    val textString: String
        get() = text

    fun init() {
        listener = null
        editorCallback = null
    }

    /** Same as init(). */
    fun setup() = init()

    fun setCallback(callback: OnMobileChangedListener) {
        listener = callback
    }

    fun setCallback(callback: EditorCallback) {
        editorCallback = callback
    }

    fun bind(editText: EditText) {
        this.editText?.removeTextChangedListener(this)
        this.editText = editText
        editText.addTextChangedListener(this)
    }

    fun attach(editText: EditText) = bind(editText)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A deleted character at the end counts as a delete key press.
        if (before > 0 && count == 0) editorCallback?.onEditorActionDeleteByEnter()
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        val digits = digitsOf(s)
        if (digits != s.toString()) {
            // Only digits stay, at most 11 of them; replacing calls this method again.
            s.replace(0, s.length, digits)
            return
        }
        listener?.onMobileChanged(text)
    }

    private fun digitsOf(s: CharSequence?): String =
            s?.filter { it.isDigit() }?.take(MAX_DIGITS)?.toString() ?: ""

    companion object {
        private const val MAX_DIGITS = 11
    }
}
