package app.cloud

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

import net.idik.timo.repository.net.model.LocalDataInfoIO

interface DiagnosisApi {
    /**
     * The returned Completable can go through mapCompletableErrors to get the app's exceptions.
     */
    @POST("diagnosis/info")
    fun submitDiagnosis(@Body localDataInfoIO: LocalDataInfoIO): Completable
}
