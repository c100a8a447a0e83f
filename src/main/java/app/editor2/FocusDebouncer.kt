package app.editor2

import android.widget.EditText
import constants.Schedulers
import observable.DelayTimer
import observer.ConsumerObserver
import reactive.RequestSource
import single.DelayedSingle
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
        val source = RequestSource.fromView(editText)
            .subscribeOn(
                mainthread.Schedulers.io()
            )
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.io()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Negative delays are clamped to zero.
        val timer = DelayTimer(max(delayMillis, 0L), scheduler)
        // Emits the EditText once the timer fires, then focuses it and shows the keyboard.
        val delayed = DelayedSingle(source, timer)
        delayed.subscribe(
            ConsumerObserver(
                FocusAndShowKeyboard(editText, moveCursorToEnd, false),
                Callback<Throwable> {
                    // Errors are only printed, so a failed request leaves focus unchanged.
                    it.printStackTrace()
                }
            )
        )
    }

}

/**
 * Call form the editors use: `editor.requestFocusDebounced(200L)`.
 */
fun EditText.requestFocusDebounced(delayMillis: Long = 0L) =
    FocusDebouncer.requestFocusDebounced(this, delayMillis)
