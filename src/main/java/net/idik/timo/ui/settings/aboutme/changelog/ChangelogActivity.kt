/*
 * Shows a static changelog: onCreate only inflates the layout, and the screen keeps no state of
 * its own.
 */
package net.idik.timo.ui.settings.aboutme.changelog

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import net.idik.timo.R

@SlideTransition
class ChangelogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changelog)
    }

    companion object {

        const val INITIAL_VALUE = 0
    }
}
