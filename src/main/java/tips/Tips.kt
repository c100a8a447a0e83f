package tips

import android.app.Activity
import app.feedback.showSnackbarWithAction
import prefs.Preferences

/**
 * Shows [text] as a snackbar the first time only: [shown] records that it was shown.
 */
fun showOnceTip(activity: Activity, shown: Preferences.BooleanSetting, text: String, action: (() -> Unit)?) {
    if (shown.get()) return
    shown.set(true)
    text.showSnackbarWithAction(activity, "知道了", action)
}
