// Accessors for the views of layout activity_subscription_info (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_subscription_info

import android.app.Activity
import net.idik.timo.R

val Activity.tabLayout: com.ogaclejapan.smarttablayout.SmartTabLayout
    get() = findViewById<com.ogaclejapan.smarttablayout.SmartTabLayout>(R.id.tabLayout)

val Activity.viewPager: androidx.viewpager.widget.ViewPager
    get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
