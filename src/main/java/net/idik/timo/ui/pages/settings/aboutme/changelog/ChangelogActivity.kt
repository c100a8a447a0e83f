/*
 * Activity that shows the changelog layout and has a constant default index of zero.
 */
package net.idik.timo.ui.pages.settings.aboutme.changelog

import base.BaseActivity

import net.idik.timo.ui.R

class ChangelogActivity : BaseActivity(R.layout.activity_changelog) {

    companion object {
        const val defaultIndex = 0
    }

}
