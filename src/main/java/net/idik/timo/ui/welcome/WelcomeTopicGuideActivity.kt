/*
 * Shows a topic guide whose topics come from RecommendViewModel, observed through a
 * LiveDataObserver. Pressing the OK button calls loadTopics. That runs observeTopics with a retry
 * transformer, and on completion it clears RemoteConfigHolder.topicFlag and finishes. The back
 * button never finishes the activity: it scrolls the guide to the bottom, and once the bottom is
 * already shown it moves the task to the background.
 */
package net.idik.timo.ui.welcome

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import app.base.BaseActivity
import app.util.ActivityRetryTransformer
import extensions.subscribeCompletable
import app.dateview.LiveDataObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import recommend.RecommendViewModel
import statusbar.lightStatusBar
import statusbar.transparentStatusBar
import remoteconfig.RemoteConfigHolder

class WelcomeTopicGuideActivity : BaseActivity() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Caches views by id. A lookup that finds nothing is not stored, so it is tried again on the
     * next call.
     */
    private val viewCache = HashMap<Int, View>()

    /** The view with this id in the content, looked up once (as LiveDataObserver reads the list). */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * LazyThreadSafetyMode.NONE skips locking; the first read happens in onCreate.
     */
    private val viewModel: RecommendViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this,
                RecommendViewModel::class)
    }

    override fun onBackPressed() {
        // fullScroll returns false when the bottom is already in view, and only then does back
        // send the whole task to the background.
        if (!findViewById<NestedScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)) {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_topic_guide)
        transparentStatusBar()
        lightStatusBar(!com.google.firebase.a_2.ˆ(this))

        viewModel.topics.observe(this, LiveDataObserver(this, 4))

        // This button is the only path in this class that finishes the activity.
        findViewById<AppCompatButton>(R.id.okButton).setOnClickListener { loadTopics() }
    }

    fun loadTopics() {
        // Each call starts a new subscription, so repeated clicks can run several loads at once.
        viewModel.observeTopics()
                .compose(ActivityRetryTransformer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable {
                    // The topic guide is done and is not shown again
                    RemoteConfigHolder.topicFlag.set(false)
                    finish()
                }
    }

}
