package cloud.tests

import android.os.Looper
import app.cloud.CloudServerAddress
import com.google.gson.JsonParser
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.CloudServer

/**
 * J34: the app's start (Core.onCreate -> ConfigBootstrap.init) posts the local data counts to
 * diagnosis/info. ConfigBootstrap resolves its repository once per process (the app starts Koin once);
 * here a process is a Robolectric sandbox, shared by the suite's test classes, so this class asks for
 * its own (instrumentedPackages is part of the sandbox's key): its start is the first ConfigBootstrap sees.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["remoteconfig"])
class StartupReportTest {
    companion object {
        private lateinit var server: CloudServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = CloudServer.start(0)
            System.setProperty(CloudServerAddress.PROPERTY, server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(CloudServerAddress.PROPERTY)
            server.stop()
        }
    }

    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    @Test
    fun theStartReportsTheLocalCountsOfEachUser() {
        val end = System.currentTimeMillis() + 20000
        while (server.diagnoses().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, server.diagnoses().size)
        // a fresh install holds the guest (-1) with the default topic and its starter note (type 0)
        val expected = """{"uid":-1,"topicCount":1,"noteCount":1,"articleCount":0,"listCount":0,
            "accountCount":0,"galleryCount":0,"linkCount":0}"""
        assertEquals(JsonParser.parseString("[$expected]"), server.diagnoses()[0].get("userInfos"))
        assertTrue(server.diagnoses()[0].get("localDBSize").asLong > 0)
    }
}
