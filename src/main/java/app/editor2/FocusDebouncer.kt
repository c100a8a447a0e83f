package app.editor2

import android.widget.EditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import util.functional.Callback
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max

object FocusDebouncer {

    /**
     * Focuses the EditText and shows the keyboard after the delay, leaving all text unselected.
     */
    fun requestFocusDebounced(
        editText: EditText,
        delayMillis: Long = 0L,
        moveCursorToEnd:Boolean = false
    ) {
        val source = Single.just(editText)
        val unit = TimeUnit.MILLISECONDS
        // The view is touched when the timer fires, so the timer runs on the main thread.
        val scheduler = AndroidSchedulers.mainThread()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Negative delays are clamped to zero.
        // Emits the EditText once the timer fires, then focuses it and shows the keyboard.
        val delayed = source.delay(max(delayMillis, 0L), unit, scheduler)
        val onError = Callback<Throwable> {
            // Errors are only printed, so a failed request leaves focus unchanged.
            it.printStackTrace()
        }
        delayed.subscribe(FocusAndShowKeyboard(editText, moveCursorToEnd, false)::accept, onError::accept)
    }

}

/**
 * Call form the editors use: `editor.requestFocusDebounced(200L)`.
 */
fun EditText.requestFocusDebounced(delayMillis: Long = 0L) =
    FocusDebouncer.requestFocusDebounced(this, delayMillis)
