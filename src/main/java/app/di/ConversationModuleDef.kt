package app.di

import org.koin.dsl.module

/**
 * Defines one UserLocalRepository shared app-wide; Koin must find its four dependencies in loaded
 * modules.
 */
internal val ConversationModuleDef = module {
    single {
        UserLocalRepository(
            topicRepository = get(),
            userNoteRepository = get(),
            userTagRepository = get(),
            diagnosisApi = get()
        )
    }

}
