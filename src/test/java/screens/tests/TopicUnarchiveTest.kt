/*
 * Saves an archived topic for the current user, checks it is missing from the active list, and
 * opens its detail screen, where archivedIcon must be visible. The unarchive item is then
 * dispatched, and the icon must go away. The stored topic must lose its archivedAt and reappear
 * among the active topics. getTopicDetail finds the archived topic while getTopicById does not.
 */
package screens.tests

import android.content.Intent
import android.os.Looper
import android.view.View
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Topic
import net.idik.timo.R
import net.idik.timo.ui.topic.detail.TopicDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.util.Date

/** J13: an archived topic's detail shows 已归档 and its menu's unarchive brings it back among the active topics. */
@RunWith(RobolectricTestRunner::class)
class TopicUnarchiveTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun unarchiveFromTheDetailMenu() {
        val repo = GlobalContext.get().get<TopicNoteRepository>()
        val userId = GlobalContext.get().get<AccountRepository>().observeUser().blockingFirst().id
        // archivedAt is set before saving, so the topic is stored already archived.
        repo.updateTopics(Topic(name = "旧主题", userId = userId).apply { state.archivedAt = Date() }).blockingAwait()
        // single() fails unless exactly one topic of that name exists in getTopicDetail's list.
        val id = repo.getTopicDetail(userId).blockingFirst().single { it.name == "旧主题" }.id
        // A lambda, so each call re-reads the active names after the latest change.
        val active = { repo.getTopicById(userId).blockingFirst().map { it.name } }
        assertEquals(false, "旧主题" in active())

        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity::class.java).putExtra(TopicDetailActivity.KEY_TOPIC_ID, id)).setup().get()
        val marker = detail.findViewById<View>(R.id.archivedIcon)
        // Waits for both the title and the icon, so the check is not made against a screen that
        // has not loaded its topic.
        waitFor { detail.title == "旧主题" && marker.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, marker.visibility)
        detail.onOptionsItemSelected(RoboMenuItem(R.id.unarchive))
        waitFor { marker.visibility == View.GONE }
        assertEquals(View.GONE, marker.visibility)
        // The stored topic's archivedAt must be cleared, not only the icon hidden.
        assertNull(repo.getTopicChildren(id).blockingFirst().state.archivedAt)
        assertEquals(true, "旧主题" in active())
    }
}
