package net.idik.timo.ui.welcome

import android.os.Bundle
import com.stephentuso.welcome.e_2
import com.stephentuso.welcome.r_2
import com.stephentuso.welcome.s_2
import net.idik.timo.R

class IntroActivity : r_2() {

    override fun finish() {
        super.finish()
        // Zero animations on exit, matching onCreate, so the intro leaves with no transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero animations on entry, so the intro appears with no transition.
        overridePendingTransition(0, 0)
    }

    override fun ـ(): s_2 {
        return s_2.c_2(this)
                .ـ()
                .ˑ()
                .ᴵ()
                .ٴ()
                .ᐧ(e_2(R.layout.welcome_0))
                .ᐧ(e_2(R.layout.welcome_1).ʻ(R.color.colorWelcomeBackground2))
                .ᐧ(e_2(R.layout.welcome_2).ʻ(R.color.colorWelcomeBackground3))
                .ᵎ()
                .ˏ()
                .י(s_2.b_2.STANDARD_DONE_IMAGE)
                .run {
                    s_2(this)
                }
    }

}
