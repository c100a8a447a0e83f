package ui.input

/**
 * The text field of an input dialog.
 */
object InputView {
    /** Receives the current text of the field (used for the negative button). */
    fun interface TextListener {
        fun onInput(input: String)
    }
}
