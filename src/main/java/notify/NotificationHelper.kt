/*
 * Shows a sticky notification while the app is in the background and cancels it when the app
 * returns to the foreground. A remote feature flag gates showing. The id returned by show is kept
 * so that cancel can target it.
 */
package notify

import app.lifecycle.ActivityTracker
import app.lifecycle.AppRuntime
import io.karn.notify.Notify
import remoteconfig.RemoteConfigHolder

object NotificationHelper {

    /**
     * Null until the first show, so cancelling before that does nothing; it keeps the last id
     * after a cancel.
     */
    private var notificationId: Int? = null

    /**
     * 取消通知
     */
    fun cancelNotification() {
        notificationId?.let {
            // Throws if the library config has no notification manager.
            val notificationManager = Notify.defaultConfig.notificationManager!!

            notificationManager.cancel(it)
        }
    }

    /**
     * 显示通知
     */
    fun showNotification() {

        val enabled = RemoteConfigHolder.featureFlag.get()

        // When the flag is off no notification is shown, and the stored id stays as it was.
        if (!enabled) {
            return
        }

        val notification = Notify.with(AppRuntime.application)

        notification.header(HeaderBuilder)
        notification.content(ContentBuilder)
        notification.alerting(AlertingBuilder)
        notification.meta(MetaBuilder)
        notification.actions(ActionsBuilder)

        notificationId = notification.show(16)
    }

    /**
     * 注册前后台切换监听
     */
    fun registerListener() {
        val activityListener = object : ActivityTracker.ActivityListener {
            override fun onForeground() {
                cancelNotification()
            }

            override fun onBackground() {
                showNotification()
            }
        }

        AppRuntime.addListener(activityListener)
    }
}
