/*
 * Registers a Koin module whose viewModel factory builds NoteListViewModel from injected account
 * and topic-note repositories.
 */
package app.di

import app.notes2.NoteListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val HomeViewModelDef = module {
    viewModel {
        NoteListViewModel(
            accountRepository = get(),
            topicNoteRepository = get()
        )
    }
}
