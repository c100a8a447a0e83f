/*
 * Retrofit endpoints that set and read the sync preference, upload a patch, and fetch patches from
 * a requested version.
 */
package app.cloud

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import net.idik.timo.repository.net.model.EnableIN
import net.idik.timo.repository.net.model.PatchIO

interface SyncApi {
    /**
     * The Boolean is sent as a form field named enable in a PUT body.
     */
    @FormUrlEncoded
    @PUT("preferences/syncs/enable")
    fun setSyncEnabled(@Field("enable") enable: Boolean): Completable

    @POST("syncs/patches")
    fun uploadPatch(@Body patchIO: PatchIO): Completable

    /**
     * The version is substituted into the path, so 42 requests syncs/patches/42.
     */
    @GET("syncs/patches/{request_version}")
    fun getPatches(@Path("request_version") requestVersion: Long): Single<PatchIO>

    @GET("preferences/syncs/enable")
    fun getSyncEnabled(): Single<EnableIN>
}
