package net.idik.timo

import android.content.Intent
import android.view.View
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
import org.robolectric.shadows.ShadowLooper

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
        val home = HomeActivity::class.java.name
        val guide = WelcomeTopicGuideActivity::class.java.name
        assertEquals(listOf(home, guide, IntroActivity::class.java.name), route())
        // the guide comes back until its OK button is pressed
        assertEquals(listOf(home, guide), route())
        val activity = Robolectric.buildActivity(WelcomeTopicGuideActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.okButton).performClick()
        val end = System.currentTimeMillis() + 20000
        while (!activity.isFinishing && System.currentTimeMillis() < end) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        assertTrue(activity.isFinishing)
        assertEquals(listOf(home), route())
    }
}
