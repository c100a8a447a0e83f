// Accessors for the views of layout activity_profile (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import net.idik.timo.R

/**
 * Activity extensions for the profile screen. Each getter runs findViewById on every read and
 * casts the result to its declared type, so a missing id or a view of another class fails at the
 * read.
 */
val Activity.frameLayout: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.frameLayout)

/**
 * This row and the ones below it share the SettingItemView type, so only the id tells them apart.
 */
val Activity.summaryItem: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.summaryItem)

val Activity.cloudServiceItem: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.cloudServiceItem)

val Activity.securitySettingsItem: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.securitySettingsItem)

val Activity.topicsItem: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.topicsItem)

val Activity.trashItem: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.trashItem)
