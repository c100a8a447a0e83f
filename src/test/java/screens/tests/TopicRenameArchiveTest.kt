/*
 * One test on topic id 1, the starter topic. A query is submitted through
 * raldenor.SearchSubmitListener built on the settings screen, and the screen's title must become
 * that text. TopicsViewModel's createTopic must refuse an empty name with the message 名称不能为空. The
 * detail screen is then opened on the same topic, and its archive item makes archivedIcon visible.
 * The detail screen's wait on the new title shows the rename reached storage, not only the
 * settings view.
 */
package screens.tests

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import net.idik.timo.R
import net.idik.timo.ui.topic.detail.TopicDetailActivity
import net.idik.timo.ui.topic.settings.TopicSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import topics.TopicsViewModel

/** J14/J13: the settings screen renames the starter topic (an empty new topic name is refused); the detail menu archives it. */
@RunWith(RobolectricTestRunner::class)
class TopicRenameArchiveTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun renameThenArchive() {
        // Topic id 1 is taken to be the starter topic in a fresh database.
        val settings = Robolectric.buildActivity(TopicSettingsActivity::class.java,
            Intent(app, TopicSettingsActivity::class.java).putExtra("key_topic_id", 1L)).setup().get()
        waitFor { settings.viewModel.topicNotes.value != null }
        raldenor.SearchSubmitListener(settings).submitQuery("读书笔记")
        val title = settings.findViewById<TextView>(R.id.titleTextView)
        waitFor { title.text.toString() == "读书笔记" }
        assertEquals("读书笔记", title.text.toString())
        // runCatching keeps the error from blockingAwait. If the call succeeds, the message is
        // null and the assertion fails.
        val error = runCatching { org.koin.core.context.GlobalContext.get().get<TopicsViewModel>().createTopic("").blockingAwait() }.exceptionOrNull()
        assertEquals("名称不能为空", error?.message)

        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java,
            TopicDetailActivity.newIntent(settings, 1L)).setup().get()
        waitFor { detail.title == "读书笔记" }
        // The archive item is dispatched straight to onOptionsItemSelected, so no menu has to be
        // inflated or shown.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.archive))
        val marker = detail.findViewById<View>(R.id.archivedIcon)
        waitFor { marker.visibility == View.VISIBLE }
        assertNotNull(detail.findViewById(R.id.container))
        assertEquals(View.VISIBLE, marker.visibility)
    }
}
