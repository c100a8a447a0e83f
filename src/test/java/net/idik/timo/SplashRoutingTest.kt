package net.idik.timo

import android.content.Intent
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.welcome.IntroActivity
import net.idik.timo.ui.welcome.WelcomeTopicGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J01: the launcher routes a first run through intro and topic guide to home, later runs to home. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    @After fun tearDown() { stopKoin() }

    /** The activities the splash started, oldest first (Robolectric hands back the newest first). */
    private fun route(): List<String?> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.map(Intent::getComponent).toList().asReversed()
        return started.map { it?.className }
    }

    @Test
    fun firstRunStacksHomeGuideAndIntroThenLaterRunsOpenHome() {
        assertEquals(listOf(HomeActivity::class.java.name, WelcomeTopicGuideActivity::class.java.name, IntroActivity::class.java.name), route())
        assertEquals(listOf(HomeActivity::class.java.name), route())
    }
}
