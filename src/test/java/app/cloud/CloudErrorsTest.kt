/*
 * Runs the app's Retrofit service interfaces against a local CloudServer started fresh for each
 * test, and checks which app exception each server failure becomes through translate or
 * ApiErrors.mapSingleErrors. api builds a new client on each call, and its interceptor reads the
 * token field at request time, so login only has to set token for later calls to be authorized.
 * error runs a blocking call and returns its translated failure. The last test rebuilds the pull,
 * push and retry chain and counts the pulls.
 */
package app.cloud

import android.app.Application
import app.util6.DateTypeAdapter
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import java.util.Date
import net.idik.timo.exception.AuthException
import net.idik.timo.exception.CloudServiceStorageFullException
import net.idik.timo.exception.SyncConflictException
import net.idik.timo.exception.SubscriptionServiceException
import net.idik.timo.exception.SyncDisableByPreferenceException
import net.idik.timo.repository.net.BusinessException
import net.idik.timo.repository.net.model.PatchIO
import net.idik.timo.repository.net.model.TopicIO
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.CloudServer

/**
 * The app's APIs against the stand-in server on 127.0.0.1: each error of the protocol becomes the
 * app's exception (ApiErrors.translate), and a push on a stale version is retried after a new pull
 * the way SyncService does it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the API layer alone: the app's start (Core) is not needed here
class CloudErrorsTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private lateinit var server: CloudServer
    private var token = ""

    /**
     * Dates are converted by DateTypeAdapter so model Date fields round-trip with the server.
     * Before any login the header carries an empty token, which the unauthorized test relies on.
     */
    private fun <T> api(type: Class<T>): T = Retrofit.Builder()
        .baseUrl(server.url())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Token $token").build())
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter()).create()))
        .build()
        .create(type)

    private fun error(block: () -> Unit): Throwable =
        try {
            block()
            // AssertionError is an Error, not a RuntimeException, so it escapes the catch below
            // and fails the test when the block succeeds.
            throw AssertionError("no error")
        } catch (e: RuntimeException) {
            // Blocking calls surface failures as RuntimeException; only those reach translate.
            translate(e)
        }

    /** Logs in with the SMS code from the server's log, as LoginViewModel does. */
    private fun login(mobile: String) {
        val users = api(UserService::class.java)
        val passcode = users.requestPasscode(mobile).blockingGet()
        // The code is read only after requestPasscode has returned, and it is sent together with
        // that passcode's id.
        val code = server.lastCode(mobile)
        token = users.loginByMobile(passcode.id, code).blockingGet().user.token
    }

    @Before
    fun start() {
        server = CloudServer.start(0)
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun unauthorizedBecomesAuthException() {
        assertTrue(error { api(UserService::class.java).getUserInfo().blockingGet() } is AuthException)
    }

    @Test
    fun serviceErrorCarriesTheMessage() {
        val users = api(UserService::class.java)
        val passcode = users.requestPasscode("13800000001").blockingGet()
        val e = error { users.loginByMobile(passcode.id, "000000x").blockingGet() }
        assertTrue(e is BusinessException)
        assertEquals("验证码错误", e.message)

        // the same through the app's transformer (ApiErrors.mapSingleErrors), as the repositories call it
        val again = users.requestPasscode("13800000001").blockingGet()
        try {
            ApiErrors.mapSingleErrors(users.loginByMobile(again.id, "000000x")).blockingGet()
            throw AssertionError("no error")
        } catch (mapped: BusinessException) {
            assertEquals("验证码错误", mapped.message)
        }
    }

    @Test
    fun syncDisabledAndStorageFull() {
        login("13800000002")
        val sync = api(SyncApi::class.java)
        sync.setSyncEnabled(false).blockingAwait()
        assertEquals(false, sync.getSyncEnabled().blockingGet().enable)
        // A freshly pulled patch is uploaded again, so the disabled-sync setting is the only
        // reason left for the failure.
        val patch = sync.getPatches(0).blockingGet()
        assertTrue(error { sync.uploadPatch(patch).blockingAwait() } is SyncDisableByPreferenceException)

        // With total space set to 0, even asking for an upload token is expected to fail as
        // storage full.
        server.setTotalSpace("13800000002", 0)
        val files = api(FileApi::class.java)
        assertTrue(error { files.getUploadToken("timo://file-store/2026-01-01/a", "jpg").blockingGet() }
                is CloudServiceStorageFullException)
    }

    @Test
    fun premiumOnlyCarriesTheServersMessage() {
        login("13800000004")
        server.requirePremium("GET metas/storage")
        val e = error { api(StorageApi::class.java).getStorageMeta().blockingGet() }
        assertTrue(e is SubscriptionServiceException)
        assertEquals("高级版专属服务", e.message)
    }

    @Test
    fun conflictIsRetriedAfterANewPull() {
        login("13800000003")
        val sync = api(SyncApi::class.java)
        val now = Date()
        fun topic(id: String) = TopicIO(id, 0, id, false, now, now, null, null, null, 0)

        // this device pulls, then another device pushes first
        val stale = sync.getPatches(0).blockingGet()
        // The other device's push on the stale targetVersion is accepted and moves the server on,
        // so this device's push on the same version is then a conflict.
        sync.uploadPatch(PatchIO(stale.syncId, stale.targetVersion, listOf(topic("other")), listOf(), listOf())).blockingAwait()
        assertTrue(error { sync.uploadPatch(PatchIO(stale.syncId, stale.targetVersion, listOf(topic("mine")), listOf(), listOf())).blockingAwait() }
                is SyncConflictException)

        // SyncService's chain: pull, push on top of the pulled version, retried on a conflict
        var pulls = 0
        var first = true
        // defer runs the pull again on each subscription, so every attempt pushes on the version
        // read at that moment. Trace: attempt 1 pulls (pulls = 1) but pushes on stale, gets a
        // conflict, and retry is asked with times = 1. Attempt 2 pulls (pulls = 2), pushes on the
        // pulled version and succeeds. times < 3 allows at most two retries.
        Completable.defer {
            val pulled = sync.getPatches(0).blockingGet()
            pulls++
            // the first try still pushes on the stale version, as if another push came in between
            val base = if (first) stale.also { first = false } else pulled
            sync.uploadPatch(PatchIO(base.syncId, base.targetVersion, listOf(topic("mine")), listOf(), listOf()))
                .onErrorResumeNext { Completable.error(translate(it)) }
        }.retry { times: Int, e: Throwable -> times < 3 && e is SyncConflictException }.blockingAwait()

        assertEquals(2, pulls)
        val all = sync.getPatches(0).blockingGet()
        // Both pushed topics are kept: the other device's and this device's retried one. After
        // these two accepted uploads, the test expects targetVersion 3.
        assertEquals(setOf("other", "mine"), all.topics.map { it.id }.toSet())
        assertEquals(3L, all.targetVersion)
    }
}
