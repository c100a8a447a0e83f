/*
 * Moves a note to another topic. onCreate stores the incoming key_note_id extra as the switch view
 * model's topicId and observes SelectorViewModel's notes. The static onTopicSelected then switches
 * to the chosen topic through an Rx Completable and, on completion, shows a toast and finishes the
 * screen on the main thread.
 */
package net.idik.timo.ui.topic.changer

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import app.feedback.MessageHelper
import app.handlers.ViewModelObserver
import app.model2.Topic
import net.idik.timo.R
import app.util.ActivityRetryTransformer
import app.rx.subscribeOnComplete
import app.util.bindCompletable
import app.util.showErrorDialog
import selector.SelectorViewModel
import app.viewmodel.TopicSwitchViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableObserveOn

@SlideTransition
class TopicChangerActivity : BaseActivity() {

    private val topicViewModel: SelectorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, SelectorViewModel::class)
    }
    private val noteViewModel: TopicSwitchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, TopicSwitchViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_changer)
        // A missing extra stores -1 here rather than closing the screen.
        noteViewModel.topicId.value = intent.getLongExtra("key_note_id", -1L)

        topicViewModel.notes.observe(this, ViewModelObserver(this, 5))
    }

    companion object {
        const val INITIAL_VALUE = 0

        // Switches the note to the selected topic, then confirms and closes the screen
        @JvmStatic
        fun onTopicSelected(activity: TopicChangerActivity, topic: Topic?) {
            // Shows a toast naming the topic, then finishes the activity. It runs only from the
            // completion handler below.
            val showTip = { it: Topic? ->
                MessageHelper.showToast("已更改主题:${it?.name}")
                activity.finish()
            }
            // A null topic does nothing: no switch, no toast, and the screen stays open.
            topic?.let {
                // The switch is composed with the retry transformer, then the error dialog, then
                // activity binding, and is subscribed only after all three are applied.
                val completable = activity.noteViewModel
                    .switchTopic(it)
                    .compose(ActivityRetryTransformer(activity))
                    .showErrorDialog(activity)
                    .bindCompletable(activity)
                val scheduler = AndroidSchedulers.mainThread()
                // Completion is observed on the Android main thread because showTip shows a toast
                // and finishes the activity.
                CompletableObserveOn(completable, scheduler)
                    .subscribeOnComplete {
                        // The outer topic is passed, which is the same non-null value as it.
                        showTip(topic)
                    }
            }
        }
    }
}
