/*
 * Registers the download client, cloud APIs, upload manager and sync components as singletons.
 */
package app.di

import patch.SyncRepository as SyncClient
import app.notes.dao.SyncRepository
import app.di.core.module
import com.tonyodev.fetch2.Fetch as HttpClient
import app.cloud.SyncApi
import app.cloud.FileApi
import app.rx2.SyncService
import com.qiniu.android.storage.UploadManager
import download.FileSyncRepository

internal val StorageModule = module {

    // HttpClient is an import alias for Fetch, so this entry is keyed by the Fetch type.
    single<HttpClient>(definition = HttpClientDefinition)
    single<SyncApi>(definition = SyncApiDefinition)
    single<FileApi>(definition = FileApiDefinition)
    single<SyncService>(definition = CoordinatorServiceProvider)
    single<FileSyncRepository>(definition = UploadServiceDefinition)
    single<SyncRepository>(definition = DatabaseDaoProvider)
    single<UploadManager>(definition = UploadManagerDefinition)
    // SyncClient aliases patch.SyncRepository, which is a separate key from the
    // app.notes.dao.SyncRepository above, so both can coexist.
    single<SyncClient>(definition = SyncServiceProvider)
}
