/*
 * Started service whose only work on each start is broadcasting the system action that asks
 * Android to dismiss open system dialogs, such as the notification shade.
 */
package net.idik.timo.ui.services.quicky.snapshot

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SnapshotService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
        return super.onStartCommand(intent, flags, startId)
    }
}
