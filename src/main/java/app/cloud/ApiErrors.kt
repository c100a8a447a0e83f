/*
 * Converts failed server calls into the app's own exceptions and offers that conversion as Rx
 * operators. translate inspects only Retrofit HttpException codes; the extensions compose
 * ErrorMappingTransformer, which sends each error through translate. ApiErrors forwards to the
 * extensions so they can be called statically. Non-HTTP errors, and HTTP codes without a rule,
 * come back as the same object.
 */
package app.cloud

import java.net.HttpURLConnection

import net.idik.timo.exception.AuthException
import net.idik.timo.exception.CloudServiceStorageFullException
import net.idik.timo.exception.SubscriptionServiceException
import net.idik.timo.exception.SyncConflictException
import net.idik.timo.exception.SyncDisableByPreferenceException
import net.idik.timo.repository.net.BusinessException
import net.idik.timo.repository.net.model.NetErrorInfo

import app.util6.GsonHelper

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.HttpException

const val DEFAULT_CODE = 0
/**
 * The range is inclusive. 710 and 730 to 732 fall inside it, but the earlier branches catch them
 * because when takes the first match.
 */
private val SERVICE_ERROR_RANGE = 700..799

/**
 * Turns HTTP error codes of the server into the app's exceptions; anything else is returned as is.
 */
fun translate(throwable: Throwable): Throwable {
    var result: BusinessException? = null
    return when (throwable) {
        is HttpException -> {
            val code: Int = throwable.code()
            when (code) {
                710 -> {
                    // string() consumes the body before it is parsed as NetErrorInfo; a missing
                    // body or message gives the fixed fallback text.
                    val body = throwable.response()?.errorBody()
                    val info = if (body != null) {
                        GsonHelper.fromJson(body.string(), NetErrorInfo::class.java)
                    } else {
                        null
                    }
                    return SubscriptionServiceException(info?.message ?: "高级版专属服务")
                }
                731 -> SyncConflictException()
                732 -> CloudServiceStorageFullException()
                730 -> SyncDisableByPreferenceException()
                HttpURLConnection.HTTP_UNAUTHORIZED -> AuthException(0)
                in SERVICE_ERROR_RANGE -> {
                    val response = throwable.response()
                    val body = response?.errorBody()
                    if (body != null) {
                        val info = GsonHelper.fromJson(body.string(), NetErrorInfo::class.java)
                        result = BusinessException(info?.message)
                    }
                    // A 745 with a body becomes a BusinessException with the parsed message, which
                    // may be null. A 745 without a body returns the original HttpException.
                    return result ?: throwable
                }
                else -> throwable
            }
        }
        else -> throwable
    }
}

/**
 * Maps the errors of this completable to the app's exceptions.
 */
fun Completable.mapCompletableErrors(): Completable {
    // Completable has no item type, so Any only fills the transformer's type argument.
    return compose(ErrorMappingTransformer<Any>())
}

/**
 * Maps the errors of this single to the app's exceptions.
 */
fun <T : Any> Single<T>.mapSingleErrors(): Single<T> {
    return compose(ErrorMappingTransformer<T>())
}

/**
 * The same mappings, called as ApiErrors.mapSingleErrors(single) and ApiErrors.mapCompletableErrors(completable).
 */
object ApiErrors {
    @JvmStatic
    fun <T : Any> mapSingleErrors(single: Single<T>): Single<T> = single.mapSingleErrors()

    @JvmStatic
    fun mapCompletableErrors(completable: Completable): Completable = completable.mapCompletableErrors()
}
