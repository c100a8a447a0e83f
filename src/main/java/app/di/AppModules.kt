package app.di

import app.di.core.ModuleDef

/**
 * Aggregates the feature modules.
 */
val appModules: ArrayList<ModuleDef> = arrayListOf(
    ViewModelModule,
    DataModule,
    StorageModule,
    ServiceModule,
)
