/*
 * Retrofit endpoints for file transfer: they fetch download URLs and upload tokens, and store or
 * read a file key. Every endpoint except the POST identifies the file by a uri query parameter.
 */
package app.cloud

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import net.idik.timo.repository.net.model.DownloadUrlIN
import net.idik.timo.repository.net.model.FileKeyIO
import net.idik.timo.repository.net.model.UploadTokenIN

interface FileApi {
    @GET("files/downloads/url")
    fun getDownloadUrl(@Query("uri") uri: String, @Query("access_token") accessToken: String): Single<DownloadUrlIN>

    /**
     * suffix goes in the query string alongside uri when requesting the upload token.
     */
    @GET("files/uploads/token")
    fun getUploadToken(@Query("uri") uri: String, @Query("suffix") suffix: String): Single<UploadTokenIN>

    /**
     * This returns Completable, so use mapCompletableErrors; the getters return Single and use
     * mapSingleErrors.
     */
    @POST("files/keys")
    fun saveFileKey(@Body fileKeyIO: FileKeyIO): Completable

    @GET("files/keys")
    fun getFileKey(@Query("uri") uri: String): Single<FileKeyIO>
}
