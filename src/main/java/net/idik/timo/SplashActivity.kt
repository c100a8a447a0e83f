/*
 * Decides which screens follow the splash screen from a stored launch counter and a topic flag,
 * starts them, bumps the counter and closes itself. With startActivities the last intent ends up
 * on top, so onboarding screens appear first and Home stays beneath them on the back stack.
 */
package net.idik.timo

import android.os.Bundle
import androidx.core.view.g1_2
import app.base.BaseActivity
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.welcome.IntroActivity
import net.idik.timo.ui.welcome.WelcomeTopicGuideActivity
import app.prefs2.AppPrefs
import remoteconfig.RemoteConfigHolder

class SplashActivity : BaseActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda clears topicFlag; upgradeHomeTopics decides whether and when it runs.
        AppPrefs.upgradeHomeTopics({
            RemoteConfigHolder.topicFlag.set(false)
        })

        val homeFlag = RemoteConfigHolder.homeFlag.get()
        when {
            // Counter 0: IntroActivity shows first, then the topic guide, then Home on back.
            homeFlag == 0 -> {
                startActivities(
                    arrayOf(
                        g1_2.ʿ(this, HomeActivity::class.java),
                        g1_2.ʿ(this, WelcomeTopicGuideActivity::class.java),
                        g1_2.ʿ(this, IntroActivity::class.java)
                    )
                )
            }
            // When topicFlag is set, the topic guide is shown over Home.
            RemoteConfigHolder.topicFlag.get() -> {
                startActivities(
                    arrayOf(
                        g1_2.ʿ(this, HomeActivity::class.java),
                        g1_2.ʿ(this, WelcomeTopicGuideActivity::class.java)
                    )
                )
            }
            else -> {
                startActivity(g1_2.ʿ(this, HomeActivity::class.java))
            }
        }
        // Increments on every launch, so the first branch is taken only while the stored value is
        // still 0.
        RemoteConfigHolder.homeFlag.set(homeFlag + 1)
        // Removes the splash screen, so Back never returns to it.
        finish()
    }

}
