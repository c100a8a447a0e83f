/*
 * Builds a UserLocalRepository, resolving its three DAOs and diagnosis API from the Koin scope
 * running the definition.
 */
package app.di

import app.data.UserLocalRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ConversationModuleDef: Scope.(DefinitionParameters) -> UserLocalRepository = {
    UserLocalRepository(
        topicDao = get(),
        noteDao = get(),
        userDao = get(),
        diagnosisApi = get()
    )
}
