/*
 * Supplies the NoteStateViewModel for a store owner; LiteEditorActivity passes it to lazy to build
 * actionViewModel.
 */
package net.idik.timo.ui.editor.lite

import androidx.lifecycle.ViewModelStoreOwner
import app.ui.callbacks.NoteStateViewModel

class ActionViewModelProvider(private val owner: ViewModelStoreOwner) : () -> NoteStateViewModel {
    override fun invoke(): NoteStateViewModel {
        return com.google.firebase.a_2.ʿ(owner, NoteStateViewModel::class)
    }
}
