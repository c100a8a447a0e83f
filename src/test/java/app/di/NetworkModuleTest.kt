package app.di

import android.app.Application
import app.cloud.CloudServerAddress
import app.cloud.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.CloudServer

/**
 * The app's network bindings (NetworkModule) against the stand-in server: the address setting,
 * Retrofit with RxJava 2 and Gson, and HeaderInterceptor's token from TextHolder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the bindings alone: the app's start (Core) is not needed here
class NetworkModuleTest {
    private lateinit var server: CloudServer

    @Before
    fun start() {
        server = CloudServer.start(0)
        System.setProperty(CloudServerAddress.PROPERTY, server.url())
        stopKoin() // an app started by an earlier test in this sandbox
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(NetworkModule.module)
        }
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty(CloudServerAddress.PROPERTY)
        server.stop()
    }

    @Test
    fun loginThenTheTokenGoesWithEachRequest() {
        val koin = org.koin.core.context.GlobalContext.get()
        val users = koin.get<UserService>()
        val passcode = users.requestPasscode("13700000000").blockingGet()
        val login = users.loginByMobile(passcode.id, server.lastCode("13700000000")).blockingGet()
        assertTrue(login.isNew)

        koin.get<TextHolder>().text = login.user.token
        val me = users.getUserInfo().blockingGet()
        assertEquals(login.user.id, me.id)
        assertEquals("13700000000", me.mobile)
        assertEquals(login.user.createdAt, me.createdAt)
    }
}
