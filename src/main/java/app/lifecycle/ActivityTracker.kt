/*
 * Tracks whether any activity is started, to tell when the app moves between foreground and
 * background, and remembers the most recently resumed activity. Once registered with the
 * Application, lifecycle callbacks adjust an atomic counter. The transitions 0→1 and 1→0 post
 * messages to a main-looper handler, which then calls every registered listener after the callback
 * has returned. register has to run before any callback touches the counter.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    private val publicActivities = HashSet<WeakReference<Activity>>()
    var currentActivity: Activity? = null
        private set


    interface ActivityListener {
        fun onForeground()
        fun onBackground()
    }

    // Number of currently started activities
    private lateinit var score: AtomicInteger
    /**
     * A copy-on-write set, so dispatch iterates a snapshot and a listener may add or remove
     * listeners from inside its own callback; adding the same listener twice returns false and
     * keeps one entry.
     */
    private var listeners = CopyOnWriteArraySet<ActivityListener>()

    // Message 0: first activity started, message 1: last activity stopped
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            0 -> listeners.forEach(ActivityListener::onForeground)
            1 -> listeners.forEach(ActivityListener::onBackground)
            else -> return@Handler false
        }
        return@Handler true
    }


    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        score = AtomicInteger(0)
    }

    fun addListener(listener: ActivityListener): Boolean {
        return listeners.add(listener)
    }

    fun removeListener(listener: ActivityListener): Boolean {
        return listeners.remove(listener)
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only when the paused activity is the one recorded, so a pause for another
        // activity leaves the current value in place.
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {
        // getAndIncrement returns the count before this start: A starts (0→1, foreground posted),
        // B starts (1→2), A stops (2→1), B stops (1→0, background posted).
        val started = score.getAndIncrement()
        if (started == 0) {
            handler.obtainMessage(0).sendToTarget()
        }
    }

    override fun onActivityDestroyed(activity: Activity) { /* no op */
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { /* no op */
    }

    override fun onActivityStopped(activity: Activity) {
        if (score.decrementAndGet() == 0) {
            handler.obtainMessage(1).sendToTarget()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        publicActivities.add(WeakReference(activity))
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
}
