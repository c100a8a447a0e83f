/*
 * Decorates each outgoing OkHttp request with headers describing the device, OS, locale and app,
 * plus an Authorization token. The device UUID and TextHolder text are resolved from the Koin
 * scope on every call, so updated token text applies to the next request.
 */
package app.di

import app.device.DeviceUuidFactory
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.scope.Scope
import java.util.Locale

/**
 * Adds device, app and authorization headers to every request.
 */
class HeaderInterceptor(val scope: Scope) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any same-named header already on the request instead of appending a
        // second one.
        val authedRequest = request.newBuilder()
            .header("did", scope.get<DeviceUuidFactory>().deviceUuid.toString())
            .header("model", android.os.Build.MODEL)
            .header("os", "Android")
            .header("os-ver", android.os.Build.VERSION.RELEASE)
            .header("os-ver-code", android.os.Build.VERSION.SDK_INT.toString())
            .header("lang", Locale.getDefault()?.language ?: "-")
            .header("country", Locale.getDefault()?.country ?: "UNKNOWN")
            .header("app-ver", "1.25.0")
            .header("app-ver-code", "50")
            .header("app-id", "com.example.notesapp")
            .header("Authorization", "Token ${scope.get<TextHolder>().text}")
            .build()
        return chain.proceed(authedRequest)
    }
}
