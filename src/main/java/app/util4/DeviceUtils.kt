/*
 * Reads an identifier from an external bound service, formats a millisecond offset as a local
 * clock time, and exposes Koin to any ComponentCallbacks. getOpenId locks the shared helper, binds
 * the service the first time its ʻ field is null, waits up to 3000 ms, then calls the helper's
 * ʻ(ctx). Every failure path there returns an empty string except the init and main-thread checks,
 * which throw.
 */
package app.util4

import android.content.ComponentCallbacks
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.RemoteException
import android.text.format.DateFormat
import java.util.Calendar
import org.koin.android.ext.android.getKoin as koinOf

object DeviceUtils {
    @JvmStatic
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    fun getOpenId(context: Context): String {
        // hi.i_2.ʻ must be true before any call, otherwise this throws RuntimeException.
        if (!hi.i_2.ʻ) {
            throw RuntimeException("SDK Need Init First!")
        }
        val openidHelper = mj.a_2.b_2.ʻ
        val ctx = context.applicationContext
        // The lock serializes callers, so only one thread at a time binds and waits.
        synchronized(openidHelper) {
            // The call can block for up to 3000 ms, so the main thread is refused with
            // IllegalStateException.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot run on MainThread")
            }
            if (openidHelper.ʻ == null) {

                val intent = Intent()
                intent.component = ComponentName(
                    "com.heytap.openid",
                    "com.heytap.openid.IdentifyService"
                )
                intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
                val result = ctx.bindService(
                    intent,
                    openidHelper.ʿ, Context.BIND_AUTO_CREATE
                )
                if (result) {

                    // Object.wait needs ʾ's monitor held, and the cast exposes wait to Kotlin; it
                    // returns early only when ʾ is notified.
                    synchronized(openidHelper.ʾ) {
                        try {
                            (openidHelper.ʾ as java.lang.Object).wait(3000L)
                        } catch (e: InterruptedException) {
                            // An interrupt only prints the trace and falls through to the null
                            // check below.
                            e.printStackTrace()
                        }
                    }
                }
                // A failed bind, or ʻ still null after the wait, gives an empty string.
                if (openidHelper.ʻ == null) {

                    return ""
                }
                // A RemoteException from the call also yields an empty string.
                return try {
                    openidHelper.ʻ(ctx)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    ""
                }
            } else {
                return try {
                    openidHelper.ʻ(ctx)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    ""
                }
            }
        }
    }

    @JvmStatic
    fun ComponentCallbacks.getKoin(): org.koin.core.Koin = koinOf()

    @JvmStatic
    fun formatHourMinute(millis: Long, context: Context): String {
        // Treats millis as an offset from midnight: 5,400,000 gives hour 1 and minute 30,
        // formatted per the device's 12/24-hour setting; seconds are dropped.
        val hour = (millis / (1000 * 60 * 60)).toInt()
        val minute = ((millis % (1000 * 60 * 60)) / (1000 * 60)).toInt()
        val calendar = Calendar.getInstance()
        // Calendar is lenient by default, so 25 hours rolls into the next day and still prints as
        // 1:00.
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        val date = calendar.time
        return DateFormat.getTimeFormat(context).format(date)
    }
}
