package prefs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.lifecycle.AppRuntime
import io.reactivex.Completable

/**
 * Puts plain text on the system clipboard when the returned Completable is subscribed.
 */
object Clipboard {
    fun copy(text: CharSequence): Completable = Completable.fromAction {
        val manager = AppRuntime.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
