/*
 * Fetches the storage metadata from the server, with errors mapped by mapSingleErrors.
 */
package app.data

import app.cloud.mapSingleErrors
import app.cloud.StorageApi
import net.idik.timo.repository.net.model.StorageMeta

class StorageMetaRepository(private val metaApi: StorageApi) {

    fun fetchStorageMeta(): io.reactivex.Single<StorageMeta> = metaApi.getStorageMeta().mapSingleErrors()
}
