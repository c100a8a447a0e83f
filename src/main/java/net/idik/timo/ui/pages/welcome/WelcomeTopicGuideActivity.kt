/*
 * Runs a welcome guide for topics. A load job starts at construction. onCreate then records guide
 * status flags, wires the OK button and posts two delayed runnables to the binding's views. A back
 * press first calls start on the binding's lifecycle, and if that returns false the task is sent
 * to the background instead of the activity finishing. Each runnable is posted to its task's view
 * with a delay of at least 5 ms, and nothing is posted for a task with no view.
 */
package net.idik.timo.ui.pages.welcome

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import res.LayoutResources
import base.ActivityAnnotation
import base.BaseActivity
import binding.ActivityViewBinding
import guide.GuideLoadJob
import guide.GuideRunnable
import callbacks.GuideStepSpec
import util.GuideStatusUtil
import click.ClickHelper
import scheduler.TaskScheduler
import animation.DelayedRunnable
import databinding.ActivityWelcomeTopicGuideBinding
import tasks.OkButtonAction
import initializer.ActivityViewModelInitializer

@ActivityAnnotation
class WelcomeTopicGuideActivity : BaseActivity(LayoutResources.activity_welcome_topic_guide) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ActivityViewModelInitializer(this, 12))
    val viewBinding: ActivityWelcomeTopicGuideBinding by ActivityViewBinding.viewBinding(
        this, GuideStepSpec(1, 18)
    )

    init {
        lifecycleScope.launch(block = GuideLoadJob(this, null))
    }

    override fun onBackPressed() {
        // moveTaskToBack(true) works even when this activity is not the task root, and the guide
        // stays on the back stack.
        if (!viewBinding.lifecycle.start(130)) {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GuideStatusUtil.start(this)
        // The flag is set to the opposite of check, which is read after start has run.
        GuideStatusUtil.setFlag(this, !GuideStatusUtil.check(this))
        ClickHelper.clickShortcut(viewBinding.okButton, this, true, OkButtonAction(this, null, 8))
        // 延时依次投递两段任务
        val binding = viewBinding
        val firstTask = TaskScheduler.schedule(0L, GuideRunnable(binding, 0), 3)
        val firstView = firstTask.view
        val firstRunnable = DelayedRunnable(firstTask, 0)
        if (firstView != null) {
            // Math.max raises any delay below 5 ms to 5 ms; for example, a delay of 0 posts after
            // 5 ms.
            firstView.postDelayed(firstRunnable, Math.max(5L, firstTask.delay))
        }
        val secondTask = TaskScheduler.schedule(700L, GuideRunnable(binding, 1), 2)
        secondTask.delay = 100L
        // If the second task has a next task, that task is posted with its own delay. Otherwise
        // the second task itself is posted after 100 ms, the delay set just above.
        val nextTask = secondTask.next
        if (nextTask != null) {
            val view = nextTask.view
            val runnable = DelayedRunnable(nextTask, 1)
            if (view != null) {
                view.postDelayed(runnable, Math.max(5L, nextTask.delay))
            }
        } else {
            val view = secondTask.view
            val runnable = DelayedRunnable(secondTask, 1)
            if (view != null) {
                view.postDelayed(runnable, Math.max(5L, 100L))
            }
        }
    }

    companion object
}
