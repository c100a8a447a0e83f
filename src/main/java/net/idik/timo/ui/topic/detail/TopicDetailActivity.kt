/*
 * Shows the detail screen for one topic. onCreate puts the topic id from the launching intent into
 * TopicViewModel and observes its topic. Each emitted topic goes through onTopicLoaded, which
 * either closes the screen or sets the title, the selected note, the archive menu state and the
 * TopicDetailFragment in the container. The options menu can be built before or after the first
 * topic arrives, so both paths call updateArchiveMenu with whatever topic is current. Archive and
 * unarchive go through TopicsViewModel, and settings opens TopicSettingsActivity.
 */
package net.idik.timo.ui.topic.detail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.g1_2
import app.base.BaseActivity
import base.Screen
import com.google.firebase.a_2
import app.model2.Topic
import net.idik.timo.R
import net.idik.timo.ui.topic.settings.TopicSettingsActivity
import app.gallery2.NoteEditViewModel
import app.util.ActivityRetryTransformer
import app.util.subscribeSafely
import app.note.TopicViewModel
import app.note.TopicDetailFragment
import topics.TopicsViewModel

@Screen
class TopicDetailActivity : BaseActivity() {
  /**
   * Kept so updateArchiveMenu can toggle visibility later; stays null until onCreateOptionsMenu
   * runs.
   */
  private var archiveMenuItem: MenuItem? = null
  private var unarchiveMenuItem: MenuItem? = null
  /**
   * LazyThreadSafetyMode.NONE creates the value on first access without locking, so all three
   * lazies must only be touched from one thread.
   */
  private val viewModel: Lazy<TopicViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    a_2.ʿ(this, TopicViewModel::class)
  }
  /**
   * Internal rather than private because the companion's onTopicLoaded writes selectedNoteId
   * through it.
   */
  internal val historyManager: Lazy<NoteEditViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    a_2.ʿ(this, NoteEditViewModel::class)
  }
  private val topicActions: Lazy<TopicsViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    a_2.ʿ(this, TopicsViewModel::class)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.topic_detail_activity)
    // If the extra is absent, the id becomes -1.
    viewModel.value.topicId
        .value = intent.getLongExtra(KEY_TOPIC_ID, -1L)
    viewModel.value.topic
        .observe(this) { topic -> onTopicLoaded(this, topic) }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.topic_detail, menu)
    archiveMenuItem = menu?.findItem(R.id.archive)
    unarchiveMenuItem = menu?.findItem(R.id.unarchive)
    // Covers the case where the topic loaded before the menu existed; with no topic yet,
    // updateArchiveMenu returns at once and the observer applies the state later.
    updateArchiveMenu(viewModel.value.topic
                          .value)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // With no loaded topic, no item is handled and false is returned.
    val topic = viewModel.value.topic
        .value ?: return false
    when (item.itemId) {
      // Archive and unarchive both run through ActivityRetryTransformer bound to this activity.
      R.id.archive -> topicActions.value.archive(topic)
          .compose(ActivityRetryTransformer(this))
          .subscribeSafely(null)
      R.id.unarchive -> topicActions.value.unarchive(topic)
          .compose(ActivityRetryTransformer(this))
          .subscribeSafely(null)
      // The literal "key_topic_id" is the same string as KEY_TOPIC_ID.
      R.id.settings -> startActivity(
          g1_2.ʿ(this, TopicSettingsActivity::class.java, arrayOf(Pair("key_topic_id", topic.id))))
    }
    // Every item, handled here or not, still falls through to the superclass.
    return super.onOptionsItemSelected(item)
  }

  /**
   * archivedAt == null means active: archive is shown and unarchive and the archived icon are
   * hidden, otherwise the reverse. Before the menu exists only the icon changes.
   */
  internal fun updateArchiveMenu(topic: Topic?) {
    topic ?: return
    if (topic.state
            .archivedAt == null
    ) {
      archiveMenuItem?.isVisible = true
      unarchiveMenuItem?.isVisible = false
      findViewById<TextView>(R.id.archivedIcon).visibility = View.GONE
    } else {
      unarchiveMenuItem?.isVisible = true
      archiveMenuItem?.isVisible = false
      findViewById<TextView>(R.id.archivedIcon).visibility = View.VISIBLE
    }
  }

  companion object Starter {

    const val KEY_TOPIC_ID = "key_topic_id"

    /**
     * Shows the loaded topic; the screen closes once the topic is missing or deleted.
     */
    @JvmStatic
    fun onTopicLoaded(activity: TopicDetailActivity, topic: Topic?) {
      // The screen closes once the topic is missing or deleted
      if (topic != null && topic.state
              .deletedAt == null
      ) {
        activity.title = topic.name
        activity.historyManager.value.selectedNoteId.value = topic.id
        activity.updateArchiveMenu(topic)
        // A fragment already in the container, for example after recreation, is reused; otherwise
        // a new one is made carrying the topic id.
        var fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        if (fragment == null) {
          fragment = TopicDetailFragment()
              .also {
                it.arguments = Bundle()
                    .apply {
                      putLong("KEY_TOPIC_ID", topic.id)
                    }
              }
        }
        // The replace runs on every emission of a live topic, even when the fragment was already
        // in place.
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, null)
        transaction.commit()
      } else {
        activity.finish()
      }
    }

    /**
     * Puts topicId under KEY_TOPIC_ID, the key onCreate reads.
     */
    @JvmStatic
    fun newIntent(
        context: BaseActivity,
        topicId: Long
    ): Intent = g1_2.ʿ(context, TopicDetailActivity::class.java, arrayOf(Pair(KEY_TOPIC_ID, topicId)))

  }

}
