package ui.editor

import input.TextInput

/**
 * Receives the text of an input dialog when its positive button is pressed.
 */
fun interface ConfirmListener : TextInput.OnSubmitListener
