/*
 * Keeps Markdown styling and list continuation live in an editor as its text changes.
 * onTextChanged notices a single typed newline after a list or checkbox line and stores one
 * pending Edit, which either continues the marker on the new line or removes an empty marker.
 * afterTextChanged applies that edit first, then removes every span it added on the previous pass
 * and rescans the whole text for checkbox, heading, quote and URL matches. The spans list records
 * what this watcher owns, so only those spans are cleared. setDimmed forces a rebuild by inserting
 * an empty string, so heading and quote markers are recoloured.
 */
package app.markdown2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.util.Log
import android.widget.TextView

import androidx.appcompat.widget.t0_2

import com.yalantis.ucrop.R

import net.idik.timo.ui.editor.editor.Editor

import spans.EmptySpan
import spans.HeaderSpan
import spans.HighlightSpan
import spans.IconSpan
import spans.ResourceIconDrawable

import text.CharCollections

import app.click.ImageSpan

import widget.HeaderCharSpan

import app.util6.LinkPatterns

import java.util.regex.Pattern

class MarkdownTextWatcher(editor: Editor) : TextWatcher {
    private val editor: TextView = editor
    /**
     * Called with the full text on every onTextChanged, and once when it is registered.
     */
    private var listener: ((CharSequence?) -> Unit)? = null
    /**
     * Spans added since the last rebuild; afterTextChanged removes them from the text and clears
     * the list before styling again.
     */
    private val spans = ArrayList<Any>()
    /**
     * Written in onTextChanged and consumed in afterTextChanged, because TextWatcher forbids
     * changing the text from onTextChanged.
     */
    private var pendingEdit: Edit? = null
    /**
     * When true, the heading '#' and quote '>' markers are greyed instead of getting an EmptySpan.
     */
    private var dimmed: Boolean = false

    companion object {
        const val ZERO = 0x0

        // Light grey (0xFFCCCCCC)
        private const val COLOR_TEXT_GREY = -0x333334

        /**
         * Group 1 is the whole prefix including indentation, group 2 the one- or two-digit number,
         * group 3 the item content; '.' or '、' both work as the separator.
         */
        private val orderedListPattern = Pattern.compile("^( *(\\d{1,2})[.、] ?)(.*)$")
        /**
         * Letters stop at Y or y, so adding one to the letter in onTextChanged yields at most Z or
         * z.
         */
        private val alphaListPattern = Pattern.compile("^( *([A-Ya-y])[.、] ?)(.*)$")
        private val bulletListPattern = Pattern.compile("^( *[-*] )(.*)$")
        /**
         * MULTILINE lets find() visit every line in afterTextChanged, while onTextChanged uses
         * matches() on a single line.
         */
        private val checkboxPattern = Pattern.compile("^ *(-\\[[ x]\\] )(.*)$", Pattern.MULTILINE)
        private val headingPattern = Pattern.compile("^(#{1,6}) (.*)$", Pattern.MULTILINE)
        private val quotePattern = Pattern.compile("^(>) (.*)$", Pattern.MULTILINE)

        init {
            Pattern.compile("!\\[(.*)]\\((.+)\\)")
        }
    }

    interface Edit {
        fun apply(text: Editable)
    }

    class InsertEdit(private val position: Int, private val text: String) : Edit {
        override fun apply(text: Editable) {
            text.insert(position, this.text)
        }
    }

    class DeleteEdit(private val start: Int, private val end: Int) : Edit {
        private val replacement: CharSequence = ""
        override fun apply(text: Editable) {
            text.replace(start, end, replacement)
        }
    }

    private fun setSpanTracked(text: Editable, span: Any, start: Int, end: Int) {
        spans.add(span)
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun afterTextChanged(text: Editable?) {
        if (text == null) {
            return
        }
        // Apply the pending edit
        pendingEdit?.let {
            // Nulled before apply, because apply changes the text and re-enters the watcher;
            // otherwise the same edit would be applied again.
            pendingEdit = null
            it.apply(text)
        }
        // Remove all previously added spans
        spans.forEach { text.removeSpan(it) }
        spans.clear()

        checkboxPattern.matcher(text).run {
            while (find()) {
                // The pattern allows only a space or a lowercase x in the box, and only x counts
                // as checked.
                val checked = "-[x] " == group(1)
                // The icon covers just the box token, for example the five characters of "-[ ] ".
                setSpanTracked(text, ResourceIconDrawable(editor.context, checked, t0_2()), start(1), end(1))
                if (checked) {
                    setSpanTracked(text, StrikethroughSpan(), start(2), end(2))
                    setSpanTracked(text, ForegroundColorSpan(COLOR_TEXT_GREY), start(2), end(2))
                }
            }
        }

        headingPattern.matcher(text).run {
            while (find()) {
                // The length of the run of '#' characters is the level, so "### Title" gives 3.
                val level = end(1) - start(1)

                setSpanTracked(text,
                        if (dimmed) ForegroundColorSpan(COLOR_TEXT_GREY) else EmptySpan(),
                        start(1), end(1))
                setSpanTracked(text, HeaderSpan(level), start(), end())
            }
        }

        quotePattern.matcher(text).run {
            while (find()) {
                setSpanTracked(text,
                        if (dimmed) ForegroundColorSpan(COLOR_TEXT_GREY) else EmptySpan(),
                        start(1), end(1))
                setSpanTracked(text, HighlightSpan(), start(), end())
            }
        }
        // A URL is skipped when an ImageSpan or IconSpan already covers its first character.
        LinkPatterns.URL.matcher(text).run {
            while (find()) {
                val url = group()
                // Don't add URLSpan inside an ImageSpan
                val imageSpan = text.getSpans(start(), start(), ImageSpan::class.java).firstOrNull()
                if (null != imageSpan) {
                    continue
                }
                // Don't add URLSpan to IconSpan
                val iconSpan = text.getSpans(start(), start(), IconSpan::class.java).firstOrNull()
                if (null != iconSpan) {
                    continue
                }

                val context = editor.context
                // The first character of the URL gets the clickable HeaderCharSpan, and the whole
                // match gets a URLSpan.
                setSpanTracked(text, HeaderCharSpan(context,
                        url.subSequence(0x0, 1).toString(),
                        com.google.firebase.a_2.ʻ(R.attr.colorAccent, context)) {
                    val uri = Uri.parse(if (CharCollections.contains(url, "://", false)) url else "http://$url")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // The browser application-id extra lets the browser reuse one tab for this
                        // package.
                        putExtra("com.android.browser.application_id", context.packageName)
                    }
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // With no app to handle the link, a warning is logged and the tap does
                        // nothing.
                        Log.w("URLSpan", "Actvity was not found for intent, $intent")
                    }
                },
                        start(), start() + 1)
                setSpanTracked(text, URLSpan(url), start(), end())
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener?.invoke(s)

        // Handle new line
        if (s == null || start < 0 || count != 1 || s[start] != '\n') {
            return
        }
        var targetSequence = s.subSequence(0x0, start)
        var indexNewline = CharCollections.indexOf(targetSequence, '\n', 0x0, 6)
        // If no newline is found, the line is treated as starting at index 0.
        if (-1 != indexNewline) {
            targetSequence = targetSequence.subSequence(indexNewline + 0x1, start)
        } else {
            indexNewline = 0x0
        }
        val m1 = orderedListPattern.matcher(targetSequence)
        if (m1.matches()) {
            // Pressing enter on an empty item such as "2. " deletes its marker plus the new
            // newline, which ends the list.
            if (m1.end(3) - m1.start(3) == 0x0) {
                pendingEdit = DeleteEdit(indexNewline, m1.group(1).length + indexNewline + 0x1)
            } else {
                val oldNumber = m1.group(2)
                // For "  9. foo" this inserts "  10. " after the newline, since only the number
                // inside the prefix is replaced.
                val newNumber = Integer.parseInt(oldNumber) + 0x1
                pendingEdit = InsertEdit(start + 0x1, CharCollections.replace(m1.group(1), oldNumber, newNumber.toString(), false))
            }
            return
        }
        val m2 = alphaListPattern.matcher(targetSequence)
        if (m2.matches()) {
            if (m2.end(3) - m2.start(3) == 0x0) {
                pendingEdit = DeleteEdit(indexNewline, m2.group(1).length + indexNewline + 0x1)
            } else {
                val oldAlpha = m2.group(2)
                // 'b' + 1 gives 'c', so "b. x" continues with "c. ".
                val newAlpha = oldAlpha[0] + 0x1
                pendingEdit = InsertEdit(start + 0x1, CharCollections.replace(m2.group(1), oldAlpha, newAlpha.toString(), false))
            }
            return
        }

        val mm1 = bulletListPattern.matcher(targetSequence)
        if (mm1.matches()) {
            if (mm1.end(2) - mm1.start(2) == ZERO) {
                pendingEdit = DeleteEdit(indexNewline, mm1.group(1).length + indexNewline + 0x1)
            } else {
                // Bullets repeat their prefix unchanged, indentation included.
                pendingEdit = InsertEdit(start + 0x1, mm1.group(1))
            }
            return
        }

        val mm2 = checkboxPattern.matcher(targetSequence)
        if (mm2.matches()) {
            // The deleted length comes from the "-[ ] " literal; a checked "-[x] " token has the
            // same length.
            if (mm2.end(2) - mm2.start(2) == ZERO) {
                val delete = "-[ ] "
                pendingEdit = DeleteEdit(indexNewline, indexNewline + delete.length + 0x1)
            } else {
                val insert = "-[ ] "
                // A continued checkbox item always starts unchecked.
                pendingEdit = InsertEdit(start + 0x1, insert)
            }
            return
        }
    }

    fun setListener(l: (CharSequence?) -> Unit) {
        listener = l
        // Called at once with the current text, so a new listener starts with the editor's state.
        l(editor.text)
    }

    // Inserting an empty spanned string triggers a text change, so the spans get rebuilt
    private fun insertZeroWidthSpan(watcher: MarkdownTextWatcher) {
        val text = watcher.editor.editableText
        val span = SpannableString("")
        span.setSpan(EmptySpan(), ZERO, ZERO, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        watcher.spans.add(span)
        text.insert(ZERO, span)
    }

    fun setDimmed(dimmed: Boolean) {
        // An unchanged value returns early and skips a needless rebuild.
        if (dimmed == this.dimmed) {
            return
        }
        this.dimmed = dimmed
        // Posting defers the insertion until the view's queued work runs, so afterTextChanged
        // rebuilds the spans with the new colour.
        editor.post { insertZeroWidthSpan(this) }
    }
}
