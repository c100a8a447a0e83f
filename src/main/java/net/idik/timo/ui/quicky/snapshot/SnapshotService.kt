/*
 * On each start it only broadcasts ACTION_CLOSE_SYSTEM_DIALOGS and returns the default start mode.
 * onBind returns null, so clients cannot bind to it.
 */
package net.idik.timo.ui.quicky.snapshot

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SnapshotService: Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        return super.onStartCommand(intent, flags, startId)
    }

}
