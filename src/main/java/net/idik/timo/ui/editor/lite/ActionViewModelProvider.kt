package net.idik.timo.ui.editor.lite

import androidx.lifecycle.m0_2
import app.ui.callbacks.NoteStateViewModel

/**
 * Initializer for the actionViewModel lazy, which calls it only once. It resolves
 * NoteStateViewModel for the given owner.
 */
class ActionViewModelProvider(private val owner: m0_2) : () -> NoteStateViewModel {
    override fun invoke(): NoteStateViewModel {
        return com.google.firebase.a_2.ʿ(owner, NoteStateViewModel::class)
    }
}
