/*
 * Parses markdown through a Markdown instance and checks the DataMeta it reports: title, headings,
 * type, images, summary and character count. meta() keeps the last DataMeta passed to the listener
 * during parse, so each assertion sees what parse reported last, or null if it reported nothing.
 */
package editor.tests

import android.app.Application
import app.core.ServiceState
import app.markdown.Markdown
import app.meta.DataMeta
import app.meta.ImageDataMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the editor learns from a parsed note: title, counts, images, and its kind (article 4, list 5). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkdownMetaTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }


    /**
     * Returns what the listener has received by the time parse returns, and a new Markdown per
     * call keeps one text's result apart from another's.
     */
    private fun meta(text: String): DataMeta? {
        var last: DataMeta? = null
        val markdown = Markdown.Builder().apply { setListener(ServiceState { last = it }) }
            .build(RuntimeEnvironment.getApplication())
        markdown.parse(text)
        return last
    }

    @Test
    fun articleWithHeadingAndImage() {
        val meta = meta("# Trip\n\nWe went ![sea](file:///a.png) there.\n\n## Day 2\n\nMore.")!!
        assertEquals("Trip", meta.title)
        assertEquals("Trip\nDay 2", meta.headings)
        assertEquals(4, meta.type)
        assertEquals(listOf(ImageDataMeta("file:///a.png", "sea")), meta.images)
        assertEquals("#Trip".length + "Wewent![sea](file:///a.png)there.".length + "##Day2".length + "More.".length, meta.charsCount)
    }

    @Test
    fun aParagraphOfPicturesIsNoSummary() {
        // A paragraph that holds only images is skipped, so the summary comes from the next text
        // paragraph.
        assertEquals("We went.", meta("# Trip\n\n![](timo://file-store/a) ![](timo://file-store/b)\n\nWe went.")!!.summary)
    }

    @Test
    fun taskListIsKindFive() {
        val meta = meta("- [ ] milk\n- [x] eggs")!!
        assertEquals(5, meta.type)
        // With no heading, the first line becomes the title with its markup included.
        assertEquals("- [ ] milk", meta.title)
    }

    @Test
    fun plainTextHasNoHeadings() {
        val meta = meta("just a line")!!
        assertNull(meta.headings)
        assertEquals(0, meta.type)
        assertEquals("just a line", meta.summary)
    }
}
