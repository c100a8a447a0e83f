package selector

import ui.input.InputView

/**
 * The input dialog's cancel button: the dialog closes by itself, nothing else happens.
 */
object NoOpDialogListener : InputView.TextListener {
    override fun onInput(input: String) {
    }
}
