/*
 * Runs one upload and one download of an attachment through FileSyncRepository, wired by hand to a
 * CloudServer on a free port rather than through Koin. A Retrofit client with RxJava 2 and Gson,
 * using DateTypeAdapter for dates, logs a user in by SMS passcode. An interceptor then puts that
 * user's token on every request. The repository gets the FileApi, a Qiniu UploadManager pointed at
 * the server's URL and a Fetch2 instance. The test uploads a small file, copies the returned
 * access token into a second FileKey with another path, downloads it and compares the text.
 */
package download

import android.app.Application

import app.cloud.FileApi
import app.files.FileKey
import app.util6.DateTypeAdapter
import com.google.gson.GsonBuilder
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import io.reactivex.Single
import java.io.File
import java.util.Date
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.CloudServer

/**
 * Attachments up and down against the stand-in server on 127.0.0.1: FileSyncRepository uploads a
 * file through the Qiniu stand-in and saves its key, then downloads it again through the Fetch2
 * stand-in into another path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the file layer alone: the app's start (Core) is not needed here
class AttachmentsTest {
    /**
     * Stops Koin after each test so that no Koin context outlives that test's Application.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    /**
     * Subscribes without blocking, so main-thread work the Single depends on can still run while
     * the main looper is drained every 20 ms for up to 20 seconds. An error is rethrown as it is,
     * and getting neither a value nor an error in time fails with "timed out".
     */
    private fun <T> await(s: Single<T>): T {
        var value: T? = null
        var error: Throwable? = null
        s.subscribe({ value = it }, { error = it })
        val end = System.currentTimeMillis() + 20000
        while (value == null && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        error?.let { throw it }
        return value ?: throw AssertionError("timed out")
    }

    @Test
    fun uploadThenDownload() {
        // Port 0 picks a free port, and the finally below stops the server whatever the test's
        // outcome.
        val server = CloudServer.start(0)
        try {
            // The interceptor reads token on every request, so assigning it after login changes
            // the header of every later call.
            var token = ""
            val api = Retrofit.Builder().baseUrl(server.url())
                .client(OkHttpClient.Builder().addInterceptor { c -> c.proceed(c.request().newBuilder().header("Authorization", "Token $token").build()) }.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter()).create()))
                .build()
            val users = api.create(app.cloud.UserService::class.java)
            val p = users.requestPasscode("13900000000").blockingGet()
            // The code the server logged for this mobile is the one an SMS would carry, and the
            // login's user token is kept for the interceptor.
            token = users.loginByMobile(p.id, server.lastCode("13900000000")).blockingGet().user.token

            val ctx = RuntimeEnvironment.getApplication()
            // FixedZone with the server's own URL sends Qiniu's uploads to this server, while
            // Fetch2 is built with its default configuration.
            val repo = FileSyncRepository(api.create(FileApi::class.java),
                UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(server.url()))).build()),
                Fetch.Impl.getInstance(FetchConfiguration.Builder(ctx).build()))
            val src = File(ctx.cacheDir, "a.jpg").apply { writeText("picture bytes") }
            // The key's path points at the source file, and userId 1 is passed both here and to
            // uploadFile.
            val key = FileKey(uri = "timo://file-store/2026-12-17/abc", userId = 1, name = "a", suffix = "jpg",
                path = src.path, size = src.length(), checksum = "x", accessToken = null, extension = null)
            // The returned key carries the accessToken that the download needs.
            val uploaded = await(repo.uploadFile(1, key, src))

            val target = File(ctx.cacheDir, "b.jpg")
            // The key keeps the upload's uri but has a new path, so the download must write a
            // fresh file, and it takes its accessToken from the uploaded key.
            val down = FileKey(uri = key.uri, userId = 1, name = "a", suffix = "jpg", path = target.path,
                size = src.length(), checksum = "x", accessToken = null, extension = null).apply { accessToken = uploaded.accessToken }
            await(repo.loadFile(down))
            // Equal text shows the bytes made the round trip through upload and download.
            assertEquals("picture bytes", target.readText())
        } finally {
            server.stop()
        }
    }
}
