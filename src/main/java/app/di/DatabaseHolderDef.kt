package app.di

import migration.DatabaseHolder
import org.koin.dsl.module

internal val DatabaseHolderDef = module {
    // Registers one DatabaseHolder instance, so every injection point gets the same holder.
    single<DatabaseHolder> { DatabaseHolder() }
}
