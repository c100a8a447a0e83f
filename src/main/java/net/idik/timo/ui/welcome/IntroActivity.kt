/*
 * Shows a three-page fullscreen parallax intro through the welcome library. The user cannot skip
 * it by button, back press or swipe. The back button only steps between pages, and a done image
 * closes the last page. The window transition animation is turned off both when the intro opens
 * and when it finishes.
 */
package net.idik.timo.ui.welcome

import android.os.Bundle
import com.stephentuso.welcome.FullscreenParallaxPage
import com.stephentuso.welcome.WelcomeActivity
import com.stephentuso.welcome.WelcomeConfiguration
import net.idik.timo.R

class IntroActivity : WelcomeActivity() {

    override fun finish() {
        super.finish()
        // Passing zeros after finish() removes the exit animation.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the enter animation for this activity.
        overridePendingTransition(0, 0)
    }

    override fun configuration(): WelcomeConfiguration {
        return WelcomeConfiguration.Builder(this)
                .canSkip(false)
                .backButtonSkips(false)
                .backButtonNavigatesPages(true)
                .swipeToDismiss(false)
                .page(FullscreenParallaxPage(R.layout.welcome_0))
                .page(FullscreenParallaxPage(R.layout.welcome_1).background(R.color.colorWelcomeBackground2))
                .page(FullscreenParallaxPage(R.layout.welcome_2).background(R.color.colorWelcomeBackground3))
                .showNextButton(true)
                .showPrevButton(false)
                .bottomLayout(WelcomeConfiguration.BottomLayout.STANDARD_DONE_IMAGE)
                .build()
    }

}
