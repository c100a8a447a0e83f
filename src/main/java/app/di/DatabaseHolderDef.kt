package app.di

import migration.DatabaseHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The note data migrator; DataModule binds it as a single, so every injection point gets the same holder. */
internal val DatabaseHolderDef: Scope.(DefinitionParameters) -> DatabaseHolder = { DatabaseHolder() }
