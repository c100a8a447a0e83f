package notify

import app.lifecycle.ActivityTracker
import app.lifecycle.AppRuntime
import remoteconfig.RemoteConfigHolder

object NotificationHelper {

    /**
     * Null until a notification has been shown, so cancelNotification does nothing before that.
     */
    private var notificationId: Int? = null

    /**
     * 取消通知
     */
    fun cancelNotification() {
        notificationId?.let {
            val notificationManager = oa.a_2.ʻ().ʽ()!!

            notificationManager.cancel(it)
        }
    }

    /**
     * 显示通知
     */
    fun showNotification() {

        // When the remote flag is off nothing is shown, and notificationId keeps its previous
        // value.
        val enabled = RemoteConfigHolder.getFeatureFlag().get()

        if (!enabled) {
            return
        }

        val notification = oa.b_2(oa.a_2(AppRuntime.getApplication()))

        notification.ʾ(HeaderBuilder)
        notification.ʽ(ContentBuilder)
        notification.ʼ(AlertingBuilder)
        notification.ʿ(MetaBuilder)
        notification.ʻ(ActionsBuilder)

        notificationId = notification.ˆ(16)
    }

    /**
     * 注册前后台切换监听
     */
    fun registerListener() {
        // Shows the notification when the app goes to the background and cancels it on return to
        // the foreground.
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
