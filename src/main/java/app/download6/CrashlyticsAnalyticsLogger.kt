/*
 * Discards every bundle it receives, passing along only a fixed skip message.
 */
package app.download6

import android.os.Bundle

class CrashlyticsAnalyticsLogger : n5.a_2 {
    override fun ʻ(bundle: Bundle?) {
        m5.b_2.ʾ().ʼ("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }
}
