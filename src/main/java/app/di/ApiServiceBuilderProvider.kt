/*
 * Builds the Retrofit instance that the API interfaces are created from. It takes the server
 * address from CloudServerAddress for the app Context and sends calls through the bound
 * OkHttpClient. Its Gson converter uses DateTypeAdapter for every Date field in request and
 * response bodies.
 */
package app.di

import android.content.Context
import app.cloud.CloudServerAddress
import app.util6.DateTypeAdapter
import com.google.gson.GsonBuilder
import java.util.Date
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceBuilderProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = Retrofit.Builder().also {
        // Retrofit throws when the base URL's path does not end in '/', so CloudServerAddress.get
        // must return one that does.
        it.baseUrl(CloudServerAddress.get(scope.get<Context>()))
        it.client(scope.get<OkHttpClient>())
        // With create(), service methods can return RxJava 2 types, but no scheduler is set: calls
        // run on whatever thread subscribes.
        it.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val gson = GsonBuilder()
        gson.registerTypeAdapter(Date::class.java, DateTypeAdapter())
        it.addConverterFactory(GsonConverterFactory.create(gson.create()))
    }.build()
}
