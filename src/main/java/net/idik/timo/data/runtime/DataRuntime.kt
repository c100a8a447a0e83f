/*
 * Holds the application, version name, version code and channel for the whole process. init sets
 * all four values, registers the IdGetter for activity lifecycle callbacks, and gives it a new
 * zero counter. The lateinit fields throw if they are read before init runs, and versionCode stays
 * 0 until then.
 */
package net.idik.timo.data.runtime

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicInteger
import lifecycle.IdGetter

@Keep
object DataRuntime {
  lateinit var application: Application
    private set

  lateinit var versionName: String
    private set

  lateinit var channel: String
    private set

  var versionCode: Int = 0
    private set

  @SuppressLint("StaticFieldLeak")
  private val lifecycleManager = IdGetter()

  fun getCurrentRunningActivity(): Activity? = lifecycleManager.currentActivity

  fun init(
    context: Application,
    versionName: String,
    versionCode: Int,
    channel: String,
  ) {
    this.application = context
    this.versionName = versionName
    this.versionCode = versionCode
    this.channel = channel
    context.registerActivityLifecycleCallbacks(lifecycleManager)
    lifecycleManager.activityCounter = AtomicInteger(0)
  }
}
