package app.cloud

import io.reactivex.Single
import retrofit2.http.GET

import net.idik.timo.repository.net.model.StorageMeta

interface StorageApi {
    /**
     * This returns Single, so callers can apply mapSingleErrors to get app exceptions.
     */
    @GET("metas/storage")
    fun getStorageMeta(): Single<StorageMeta>
}
