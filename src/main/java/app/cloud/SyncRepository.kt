package app.cloud

/** The sync DAO under the name app/di/StorageModule.kt binds it by (app/di/DatabaseDaoProvider.kt). */
typealias SyncRepository = app.notes.dao.SyncRepository
