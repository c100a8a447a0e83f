package statusbar

import android.app.Activity
import app.util4.AppUtils

/** Draws the activity under a transparent status bar. */
fun Activity.transparentStatusBar() = AppUtils.setTransparentStatusBar(this)

/** Dark status-bar icons when [light] (a light background), light icons otherwise. */
fun Activity.lightStatusBar(light: Boolean) = AppUtils.setLightStatusBar(this, light)
