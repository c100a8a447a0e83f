/*
 * A process-wide holder for the Application and one ActivityTracker, forwarding listener calls and
 * the current-activity query to it. init must run first, because reading application before that
 * throws.
 */
package app.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application

object AppRuntime {

    @SuppressLint("StaticFieldLeak")
    private val tracker = ActivityTracker()
    @JvmStatic
    lateinit var application: Application
        private set

    fun init(context: Application) {
        application = context
        tracker.register(context)
    }

    fun addListener(listener: ActivityTracker.ActivityListener) {
        tracker.addListener(listener)
    }

    fun removeListener(listener: ActivityTracker.ActivityListener) {
        tracker.removeListener(listener)
    }

    fun getCurrentActivity(): Activity? {
        return tracker.currentActivity
    }
}
