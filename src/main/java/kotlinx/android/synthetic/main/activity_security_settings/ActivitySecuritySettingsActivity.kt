// Accessors for the views of layout activity_security_settings (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_security_settings

import android.app.Activity
import net.idik.timo.R

val Activity.changeMobile: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.changeMobile)

val Activity.dataAccessPassword: net.idik.timo.ui.widget.SettingItemView
    get() = findViewById<net.idik.timo.ui.widget.SettingItemView>(R.id.dataAccessPassword)
