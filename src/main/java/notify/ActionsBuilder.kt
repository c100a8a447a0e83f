/*
 * Adds two buttons to a notification's action list. The first button's PendingIntent opens
 * SplashActivity the way a launcher tap does. The second button's PendingIntent starts
 * CopyService.
 */
package notify

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.view.g1_2
import app.lifecycle.AppRuntime
import net.idik.timo.R
import net.idik.timo.SplashActivity
import net.idik.timo.ui.quicky.copy.CopyService

internal object ActionsBuilder : Function1<ArrayList<NotificationCompat.Action>, Unit> {
    override fun invoke(actions: ArrayList<NotificationCompat.Action>) {

        val app = AppRuntime.application

        val launchIntent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setComponent(
                ComponentName(
                    AppRuntime.application,
                    SplashActivity::class.java
                )
            )
            // NEW_TASK is needed because the activity is started from outside any activity.
            // RESET_TASK_IF_NEEDED brings an existing task forward as the launcher would.
            setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            )
        }

        val openAppIntent = PendingIntent.getActivity(
            app, // Context
            0,   // RequestCode
            launchIntent, // Intent
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            } // Flags
        )

        val action = NotificationCompat.Action(
            R.drawable.ic_launcher_foreground,
            "打开应用", openAppIntent
        )

        actions.add(action)

        val pasteIntent = PendingIntent.getService(
            AppRuntime.application,
            0,
            g1_2.ʿ(
                AppRuntime.application,
                CopyService::class.java,
                arrayOf<Pair<String, Any?>>(
                    "TO_TOPIC_ID" to null
                )
            ),
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                // Before API 31 no flags are passed, so an existing matching PendingIntent is
                // reused unchanged.
                0
            }
        )

        val pasteAction = NotificationCompat.Action(
            R.drawable.ic_launcher_background,
            "粘贴", pasteIntent
        )

        actions.add(pasteAction)
    }
}
