/*
 * Checks that the Markdown pipeline from EditorFactory puts spans straight onto the text it
 * parsed, through a SpannableWriter over that same builder. Other tests bind a live Editor with
 * ChainedWatcher.Binder2. There, markup is hidden with EmptySpan until edit mode and dimmed with
 * DimSpan afterwards, and deletions next to or into hidden markers are checked. A second render
 * over changed text must leave no spans from the first pass.
 */
package editor.tests

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import app.spans.BoldSpan
import app.spans.BulletSpan
import android.text.style.URLSpan
import app.editor.setup.EditorFactory
import app.editor3.SpannableWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spans.HeaderSpan

/** Markdown rendering: the note's markup becomes spans on the same text, and a new pass replaces the old spans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpannableWriterTest {
    /**
     * Clears the global Koin context after each test, so the next test can start its own.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }


    /**
     * The renderer writes into the same builder whose string is parsed, so the spans land on
     * `text` itself. No editor view is passed.
     */
    private fun render(text: SpannableStringBuilder) {
        val markdown = EditorFactory.createEditor(
            RuntimeEnvironment.getApplication(), null, null, renderer = SpannableWriter(text)
        )
        markdown.render(markdown.parse(text.toString()))
    }

    @Test
    fun headingBoldStrikeAndLink() {
        val text = SpannableStringBuilder("# Title\n\nsome **bold** and ~~gone~~ [site](https://example.org)")
        render(text)
        // single() fails on zero or several spans, so each assertion also pins the span count to
        // one.
        val header = text.getSpans(0, text.length, HeaderSpan::class.java).single()
        assertEquals(0, text.getSpanStart(header))
        val bold = text.getSpans(0, text.length, BoldSpan::class.java).single()
        // BoldSpan covers the "**" markers as well, while the strikethrough below covers only
        // "gone" and not the "~~".
        assertEquals("**bold**", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        val strike = text.getSpans(0, text.length, StrikethroughSpan::class.java).single()
        assertEquals("gone", text.subSequence(text.getSpanStart(strike), text.getSpanEnd(strike)).toString())
        // The link span keeps the URL but covers only the label "site".
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        assertEquals("https://example.org", link.url)
        assertEquals("site", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
    }

    @Test
    fun bulletItemsGetADrawnBullet() {
        val text = SpannableStringBuilder("- one\n- two")
        render(text)
        val bullets = text.getSpans(0, text.length, BulletSpan::class.java)
        assertEquals(2, bullets.size)
        // "- one" plus its newline is 6 chars, so the second item starts at 6. The starts are
        // sorted because getSpans' order is not relied on.
        assertEquals(listOf(0, 6), bullets.map { text.getSpanStart(it) }.sorted())
    }

    @Test
    fun editorHidesMarkupUntilEditing() {
        // The mode switch re-renders through a post on the editor, which runs once it is on screen.
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Set before the Editor is built, so the Editor is created under the AppCompat light
        // theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val editor = net.idik.timo.ui.editor.editor.Editor(activity, null)
        activity.setContentView(editor)
        val markdown = EditorFactory.createEditor(activity, editor, null)
        // Binding makes text changes on the editor go through the markdown pipeline, so setText
        // below renders.
        textwatch.ChainedWatcher.Binder2.bind(markdown, editor, null)
        editor.setText("**a**")
        val text = editor.text!!
        // Two EmptySpans for "**a**", one count per "**" marker, while not in edit mode.
        assertEquals(2, text.getSpans(0, text.length, spans.EmptySpan::class.java).size)
        editor.isEditMode = true
        // Runs the re-render that the mode switch posts to the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val edited = editor.text!!
        assertEquals(0, edited.getSpans(0, edited.length, spans.EmptySpan::class.java).size)
        // In edit mode the same two markers are dimmed rather than hidden, and the characters stay
        // unchanged.
        assertEquals(2, edited.getSpans(0, edited.length, app.spans.DimSpan::class.java).size)
        assertEquals("**a**", editor.text.toString())
    }

    @Test
    fun deletingNextToHiddenMarkupKeepsItAndCuttingIntoItTakesItWhole() {
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val editor = net.idik.timo.ui.editor.editor.Editor(activity, null)
        activity.setContentView(editor)
        textwatch.ChainedWatcher.Binder2.bind(EditorFactory.createEditor(activity, editor, null), editor, null)
        editor.setText("**a**bc")
        // Removes "b" just after the hidden closing "**"; the marker stays whole.
        editor.text!!.delete(5, 6)
        assertEquals("**a**c", editor.text.toString())
        // From "**a**c", range 4..6 cuts into the closing marker (3..5); the whole "**" goes with
        // "c", leaving "**a" rather than "**a*".
        editor.text!!.delete(4, 6)
        assertEquals("**a", editor.text.toString())
    }

    @Test
    fun secondPassReplacesSpans() {
        val text = SpannableStringBuilder("**a**")
        val writer = SpannableWriter(text)
        val markdown = EditorFactory.createEditor(RuntimeEnvironment.getApplication(), null, null, renderer = writer)
        markdown.render(markdown.parse(text.toString()))
        // The whole text is replaced before the second pass, so any bold span still present could
        // only come from the first one.
        text.replace(0, text.length, "plain")
        markdown.render(markdown.parse(text.toString()))
        assertTrue(text.getSpans(0, text.length, BoldSpan::class.java).isEmpty())
    }
}
