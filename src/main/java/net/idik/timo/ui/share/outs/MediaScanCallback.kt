/*
 * Handles capture results by resolving the saved path against external storage and asking the
 * media scanner to index that file with a listener built from the activity, and by dismissing the
 * current progress HUD.
 */
package net.idik.timo.ui.share.outs

import android.media.MediaScannerConnection
import android.os.Environment
import capture.ViewCapture
import app.hud.SimpleHud
import java.io.File
import sharing.ScanCompletedListener

class MediaScanCallback(
    val activity: ShareoutActivity
) : ViewCapture.Callback {

    override fun onPathSaved(path: String?) {
        val filename = File(Environment.getExternalStorageDirectory(), path).path
        MediaScannerConnection.scanFile(activity, arrayOf(filename), null, ScanCompletedListener(activity))
    }

    override fun hideProgress() {
        SimpleHud.dismissCurrent()
    }
}
