/*
 * Supplies the NoteEditViewModel for a store owner; LiteEditorActivity passes it to lazy to build
 * noteViewModel.
 */
package net.idik.timo.ui.editor.lite

import androidx.lifecycle.ViewModelStoreOwner
import app.ui.callbacks.NoteEditViewModel

class NoteViewModelProvider(private val owner: ViewModelStoreOwner) : () -> NoteEditViewModel {
    override fun invoke(): NoteEditViewModel {
        return com.google.firebase.a_2.ʿ(owner, NoteEditViewModel::class)
    }
}
