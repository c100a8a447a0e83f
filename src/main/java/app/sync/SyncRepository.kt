package app.sync

/** The sync repository under the name the DI definitions use (app/di/CoordinatorServiceProvider.kt). */
typealias SyncRepository = patch.SyncRepository
