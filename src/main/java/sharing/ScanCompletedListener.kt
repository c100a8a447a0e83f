package sharing

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import app.feedback.showSnackbarWithAction
import app.hud.SimpleHud

/**
 * Once the saved card is in the device's media index: the progress goes away and the user is told
 * where it is.
 */
class ScanCompletedListener(private val activity: Activity) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        activity.runOnUiThread {
            SimpleHud.dismissCurrent()
            "图片已保存至手机相册".showSnackbarWithAction(activity, "确定", null)
        }
    }
}
