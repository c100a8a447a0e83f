/*
 * Provides helpers for a download layer: saturating arithmetic and compare-and-set loops over
 * AtomicLong demand counters, argument and failure checks, a raw stream copy, a token-end scanner,
 * EditText selection and insertion helpers, network and animation utilities, and the mapping of
 * exception messages to DownloadError values. The counter loops depend on addSaturated for their
 * next value. setCursorPosition may call showInsertionActionMode through reflection. errorReason
 * builds on mapErrorToReason and adds timeout and IO fallbacks when no message pattern matches.
 */
package app.download

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide

import errors.DownloadError
import errors.DownloadError.*

import app.sync2.BoldAction

import app.util4.AppUtils
import app.util4.DeviceUtils

import runtime.ChannelController

import reporting.ErrorReporter

import app.fetch.FetchRequestManager

import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicLong

/**
 * Long.MIN_VALUE and Long.MAX_VALUE are sticky here: either is returned without any write.
 * Otherwise the loop stores the saturated sum and returns the previous value, retrying whenever
 * another thread changed the counter between get and compareAndSet. Example: counter 5, delta 3
 * stores 8 and returns 5.
 */
internal fun getAndAddBounded(counter: AtomicLong, delta: Long): Long {
    while (true) {
        val current = counter.get()
        if (current == Long.MIN_VALUE) {
            return Long.MIN_VALUE
        }
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        val next = addSaturated(current, delta)
        if (counter.compareAndSet(current, next)) {
            return current
        }
    }
}

/**
 * Atomically update counter by adding [delta], and return the old value, but only if still not
 * Long.MAX_VALUE.
 */
internal fun getAndAddCapped(counter: AtomicLong, delta: Long): Long {
    while (true) {
        val current = counter.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        // Unlike getAndAddBounded, Long.MIN_VALUE is not terminal here, so it is updated like any
        // other value.
        val next = addSaturated(current, delta)
        if (counter.compareAndSet(current, next)) {
            return current
        }
    }
}

/**
 * Positive overflow wraps to a negative number, which is returned as Long.MAX_VALUE. Example:
 * Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and yields Long.MAX_VALUE. Any other negative sum,
 * such as 2 + (-5), also yields Long.MAX_VALUE.
 */
fun addSaturated(a: Long, b: Long): Long {
    val naiveSum = a + b
    return if (naiveSum < 0) Long.MAX_VALUE else naiveSum
}

/** Multiplies [a] and [b], returning Long.MAX_VALUE on overflow. */
fun multiplySaturated(a: Long, b: Long): Long {
    val product = a * b
    // When neither operand has bits at or above bit 31, the product stays below 2^62 and the
    // division test is skipped. Checking a != 0 prevents division by zero. Example: 2^32 * 2^32
    // wraps to 0, 0 / 2^32 != 2^32, so Long.MAX_VALUE is returned.
    if ((a or b) ushr 31 != 0L && a != 0L && product / a != b) {
        return Long.MAX_VALUE
    }
    return product
}

/**
 * Subtracts n produced items from the outstanding demand. Long.MAX_VALUE stands for unbounded
 * demand and is left unchanged. Example: r = 3, n = 5 gives -2, which is reported and stored as 0.
 */
internal fun decrementRequested(
    requested: AtomicLong,
    n: Long
) {
    while (true) {
        val r = requested.get()
        if (r == Long.MAX_VALUE) return
        var next = r - n
        if (next < 0) {
            ErrorReporter.report(
                IllegalStateException("More produced than requested: $next")
            )
            next = 0L
        }
        if (requested.compareAndSet(r, next)) return
    }
}

/**
 * Throws IllegalArgumentException carrying the message, which may be null, when the condition is
 * false.
 */
fun checkRequirement(condition: Boolean, message: String?) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Zero passes. Any negative receiver throws IllegalArgumentException with no message.
 */
fun Int.requireNonNegative() {
    if (this < 0) {
        throw IllegalArgumentException()
    }
}

/**
 * The lower bound is checked first. Example: clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10)
 * returns 0.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

/**
 * Copies all bytes from this stream to [out]. Neither stream is closed.
 *
 * @return the number of bytes copied
 */
fun FileInputStream.copyTo(out: OutputStream, bufferSize: Int): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 only at end of stream. A zero-length read keeps the loop going without
    // adding to the count.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes.toLong()
        bytes = read(buffer)
    }
    return bytesCopied
}

fun Throwable.toFailure() = BoldAction.Failure(this)

/**
 * Any value that is not a BoldAction.Failure, including null, returns normally.
 */
fun throwOnFailure(result: Any?) {
    if (result is BoldAction.Failure) {
        throw result.exception
    }
}

/**
 * Rethrows VirtualMachineError subclasses such as OutOfMemoryError, as well as ThreadDeath and
 * LinkageError. Every other throwable returns, so the caller can go on to handle it.
 */
fun throwIfFatal(e: Throwable) {
    if (e is VirtualMachineError) {
        throw e
    }
    if (e is ThreadDeath) {
        throw e
    }
    if (e is LinkageError) {
        throw e
    }
}

/**
 * Only ASCII letters and digits match. Accented letters and digits from other scripts return
 * false.
 */
@get:Suppress("NOTHING_TO_INLINE")
inline val Char.isAlphanumeric
    get() = this in 'A'..'Z' || this in 'a'..'z' || this in '0'..'9'

/**
 * Scans from [startPos] and returns the index of the last character that may end the token.
 * Trailing punctuation is left out; whitespace, control characters, '<', '>' and unbalanced
 * closing brackets, braces or parentheses stop the scan.
 */
internal fun findTypeEnd(input: CharSequence, startPos: Int): Int {
    // end starts at startPos, so a stop character at startPos returns startPos itself.
    var p = startPos
    var end = startPos
    var doubleQuote = 0
    var singleQuote = 0
    var parens = 0
    var brackets = 0
    var braces = 0

    while (p < input.length) {
        val c = input[p]
        when (c) {
            ',', '.', '?', '!', ':', ';' -> {
            }

            '[' -> brackets++

            '{' -> braces++

            ']' -> {
                // A closing bracket with no open partner ends the scan at the last accepted index.
                // A balanced one extends the token.
                if (--brackets < 0) return end
                end = p
            }

            '}' -> {
                if (--braces < 0) return end
                end = p
            }

            '/' -> {
                // A slash only extends the token when it directly follows its current end
                if (end == p - 1) end = p
            }

            '<', '>' -> return end

            '"' -> {
                // A quote toggles its state, and only the closing quote moves end. The opening
                // quote is covered only when later characters extend end past it. Example: "ab."
                // scanned from 0 returns 1, because the dot neither stops the scan nor extends
                // end.
                doubleQuote = doubleQuote xor 1
                if (doubleQuote == 0) end = p
            }

            '\'' -> {
                singleQuote = singleQuote xor 1
                if (singleQuote == 0) end = p
            }

            '(' -> parens++

            ')' -> {
                if (--parens < 0) return end
                end = p
            }

            else -> {
                // Space, tab, newline, the other ASCII controls and the range 0x7F–0x9F all stop
                // the scan.
                if (c <= ' ' || c in '\u007f'..'\u009f') return end
                end = p
            }
        }
        p++
    }

    return end
}

/**
 * Casts Glide's RequestManager for this view to FetchRequestManager, so a manager of another type
 * throws ClassCastException.
 */
fun View.getRequestManager() = Glide.with(this) as FetchRequestManager

/**
 * Positions outside 0..text length are ignored. With a collapsed selection and holdAction false,
 * the cursor moves to pos. Otherwise the anchor from is kept and the selection is extended to pos.
 * Any exception is printed and swallowed.
 */
fun setCursorPosition(myTextView: EditText, pos: Int, holdAction: Boolean) {
    if (pos >= 0 && pos <= myTextView.text.length) {
        val from = android.text.Selection.getSelectionStart(myTextView.text)
        val to = android.text.Selection.getSelectionEnd(myTextView.text)
        if (from == to && !holdAction) {
            android.text.Selection.setSelection(myTextView.text, pos)
        } else if (pos >= 0 && pos <= myTextView.text.length) {
            try {
                android.text.Selection.setSelection(
                    myTextView.text,
                    from,
                    pos
                )
                // Show paste popup
                if (from == pos) {
                    showInsertionActionMode(myTextView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/** Replaces the selection with [chars], starting on a new line if the cursor is not at a line start. */
fun EditText.insertOnNewLine(chars: CharSequence) {
    // cursorOffset is the caret distance from start after the replacement. It grows by one when a
    // newline is prepended.
    var cursorOffset = chars.length
    var inserted = chars
    var start = selectionStart
    // Selection offsets are -1 when the text has no selection, so they fall back to 0.
    if (start < 0) {
        start = 0
    }
    var end = 0
    val selEnd = selectionEnd
    if (selEnd >= 0) {
        end = selEnd
    }
    // The selection may run backwards, with the anchor after the caret, so the offsets are ordered
    // before replace.
    if (start > end) {
        val swap = start
        start = end
        end = swap
    }
    // Example: text "ab" with the caret at 2 and chars "x". text[1] is 'b', so "\nx" is inserted,
    // the text becomes "ab\nx" and the caret ends at 4.
    if (start > 0 && text[start - 1] != '\n') {
        if (cursorOffset != -1) {
            cursorOffset++
        }
        inserted = "\n" + inserted
    }
    text.replace(start, end, inserted)
    if (cursorOffset != -1) {
        setSelection(start + cursorOffset)
    }
}

fun Context.isNetworkAvailable(): Boolean {
    // Needs the ACCESS_NETWORK_STATE permission. If the active network is not connected, every
    // known network is checked, and any connected one counts.
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = manager.activeNetworkInfo
    var connected = activeNetworkInfo != null && activeNetworkInfo.isConnected
    if (!connected) {
        connected = manager.allNetworkInfo?.any { it.isConnected } ?: false
    }
    return connected
}

/** Adds a no-op animator lasting as long as the longest one so the set runs for the full time. */
fun playTogetherWithTotalDuration(set: AnimatorSet, animators: ArrayList<Animator>) {
    val size = animators.size
    var totalDuration = 0L
    for (i in 0 until size) {
        val animator = animators[i]
        val startDelay = animator.startDelay
        // Example: A lasts 200 ms after a 100 ms delay and B lasts 250 ms with no delay. The total
        // is max(300, 250) = 300, which becomes the spacer's duration.
        totalDuration = Math.max(totalDuration, animator.duration + startDelay)
    }
    val spacer: Animator = ValueAnimator.ofInt(0, 0)
    spacer.duration = totalDuration
    // Mutates the caller's list: the spacer is inserted at index 0, so the list grows by one.
    animators.add(0, spacer)
    set.playTogether(animators)
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached. The model is
 * resolved against the activity, using the scope DeviceUtils returns for this fragment.
 */
fun Fragment.getSharedViewModel(clazz: ChannelController): ViewModel {
    return AppUtils.resolveViewModel(
        DeviceUtils.getScope(this),
        requireActivity(),
        clazz
    )
}

/**
 * Reads TextView's private mEditor field and invokes Editor.startInsertionActionMode through
 * reflection. If either is absent or inaccessible, the exception is printed and nothing happens.
 */
fun showInsertionActionMode(editText: EditText) {
    try {
        val editor = TextView::class.java.getDeclaredField("mEditor")
        editor.isAccessible = true
        val editorInstance = editor.get(editText)
        val classEditor = Class.forName("android.widget.Editor")
        val method = classEditor.getDeclaredMethod("startInsertionActionMode")
        method.isAccessible = true
        method.invoke(editorInstance)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 2xx and 4xx codes map to 0. 3xx and every other code, including 1xx, 5xx and negatives, map to
 * 1. Example: 404 gives 0 and 503 gives 1.
 */
fun classifyHttpStatus(code: Int): Int {
    return when (code) {
        in 200..299 -> 0
        in 300..399 -> 1
        in 400..499,
        -> 0

        else -> 1
    }
}

/**
 * Null or empty messages give UNKNOWN. Branches are tested top to bottom and the first match wins.
 * Example: "Failed to connect: timeout" hits the timeout branch and returns CONNECTION_TIMED_OUT,
 * not REQUEST_NOT_SUCCESSFUL.
 */
fun mapErrorToReason(message: String?): DownloadError {
    message ?: return UNKNOWN
    if (message.length == 0) return UNKNOWN
    // The local helper matches case-insensitively by default. Branches passing ignoreCase = false
    // need the exact case.
    fun String.containsText(
        subStr: String,
        ignoreCase: Boolean = true,
    ): Boolean = contains(other = subStr, ignoreCase = ignoreCase)
    return when {
        message.containsText("request_with_file_path_already_exist", ignoreCase = false) ||
            message.containsText("UNIQUE constraint failed: requests._file (code 2067)") ->
            REQUEST_WITH_FILE_PATH_ALREADY_EXIST

        message.containsText("UNIQUE constraint failed: requests._id", ignoreCase = false) ->
            REQUEST_WITH_ID_ALREADY_EXIST

        message.containsText("empty_response_body") ->
            EMPTY_RESPONSE_FROM_SERVER

        message.containsText("FNC", ignoreCase = false) ||
            message.containsText("open failed: ENOENT (No such file or directory)", ignoreCase = false) ->
            FILE_NOT_CREATED

        message.containsText("recvfrom failed: ETIMEDOUT (Connection timed out)") ||
            message.containsText("timeout") ||
            message.containsText("Software caused connection abort") ||
            message.containsText("Read timed out at") ->
            CONNECTION_TIMED_OUT

        message.containsText("java.io.IOException: 404", ignoreCase = false) ||
            message.containsText("No address associated with hostname", ignoreCase = false) ->
            HTTP_NOT_FOUND

        message.containsText("Unable to resolve host", ignoreCase = false) ->
            UNKNOWN_HOST

        message.containsText("open failed: EACCES (Permission denied)", ignoreCase = false) ->
            WRITE_PERMISSION_DENIED

        message.containsText("write failed: ENOSPC (No space left on device)", ignoreCase = false) ||
            message.containsText("database or disk is full (code 13)", ignoreCase = false) ->
            NO_STORAGE_SPACE

        message.containsText("UNIQUE constraint failed: requests._id (code 1555)", ignoreCase = false) ->
            REQUEST_ALREADY_EXIST

        message.containsText("fetch download not found", ignoreCase = false) ->
            DOWNLOAD_NOT_FOUND

        message.containsText("Fetch data base error", ignoreCase = false) ->
            FETCH_DATABASE_ERROR

        message.containsText("request_not_successful") ||
            message.containsText("Failed to connect") ->
            REQUEST_NOT_SUCCESSFUL

        message.containsText("invalid content hash") ->
            INVALID_CONTENT_HASH

        message.containsText("download_incomplete") ->
            UNKNOWN_IO_ERROR

        message.containsText("failed_to_update_request") ->
            FAILED_TO_UPDATE_REQUEST

        message.containsText("failed_to_add_completed_download") ->
            FAILED_TO_ADD_COMPLETED_DOWNLOAD

        message.containsText("fetch_file_server_invalid_response_type") ->
            FETCH_FILE_SERVER_INVALID_RESPONSE

        message.containsText("request_does_not_exist") ->
            REQUEST_DOES_NOT_EXIST

        message.containsText("no_network_connection") ->
            NO_NETWORK_CONNECTION

        message.containsText("file_not_found") ->
            FILE_NOT_FOUND

        message.containsText("fetch_file_server_url_invalid") ->
            FETCH_FILE_SERVER_URL_INVALID

        message.containsText("request_list_not_distinct") ->
            ENQUEUED_REQUESTS_ARE_NOT_DISTINCT

        message.containsText("enqueue_not_successful") ->
            ENQUEUE_NOT_SUCCESSFUL

        message.containsText("cannot rename file associated with incomplete download") ->
            FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE

        message.containsText("file_cannot_be_renamed") ->
            FAILED_TO_RENAME_FILE

        message.containsText("file_allocation_error") ->
            FILE_ALLOCATION_FAILED

        else -> UNKNOWN
    }
}

/**
 * A SocketTimeoutException with a null or empty message is mapped through "timeout" and so yields
 * CONNECTION_TIMED_OUT.
 */
val Exception.errorReason: DownloadError
    get() {
        val event = this
        val message = event.message ?: ""
        val isTimeout = event is SocketTimeoutException
        var code = mapErrorToReason(
            if (isTimeout && message.isEmpty()) {
                "timeout"
            } else message
        )
        // The timeout test comes first because SocketTimeoutException is also an IOException. An
        // unmatched timeout gives CONNECTION_TIMED_OUT, and any other unmatched IOException gives
        // UNKNOWN_IO_ERROR.
        if (code == UNKNOWN && isTimeout) {
            code = CONNECTION_TIMED_OUT
        } else if (code == UNKNOWN && event is IOException) {
            code = UNKNOWN_IO_ERROR
        }
        code.withCause(event)
        return code
    }
