package input

/**
 * Text typed into an input dialog.
 */
object TextInput {
    /** Receives the text when the dialog's positive button is pressed. */
    fun interface OnSubmitListener {
        fun submitQuery(text: String)
    }
}
