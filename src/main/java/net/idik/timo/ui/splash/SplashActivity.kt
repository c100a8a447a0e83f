/*
 * Splash screen that shows a privacy notice with in-app links and animates its parts in, and sends
 * the user onward once they agree. onCreate wires the buttons, rewrites the notice's links,
 * records a per-install marker, chains the reveal animations and blocks until the view model is
 * set up. The agree button runs navigateToNextScreen inside this activity's MainScope, which
 * onDestroy cancels.
 */
package net.idik.timo.ui.splash

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.animation.LinearInterpolator
import anim.DelayedRunnable
import anim.DelayedTask
import app.AppInfo
import base.BaseActivity
import clicks.clickWith
import config.AppConfigs
import effects.ViewAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivitySplashBinding
import net.idik.timo.ui.pages.home.HomeActivity
import net.idik.timo.ui.pages.web.BrowserActivity
import net.idik.timo.ui.pages.welcome.IntroActivity
import net.idik.timo.ui.pages.welcome.WelcomeTopicGuideActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import spans.LinkSpan
import splashvm.SplashVM
import support.delayedTask
import viewbinding.ActivityViewBinding
import kotlin.math.max

/**
 * Delegating to MainScope makes the activity itself a CoroutineScope bound to the main thread, so
 * coroutines started from it run on the UI thread.
 */
class SplashActivity : BaseActivity(R.layout.activity_splash), CoroutineScope by MainScope() {
    private val viewModel: SplashVM by viewModel()
    private val viewBinding by ActivityViewBinding { ActivitySplashBinding.bind(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = viewBinding
        // 初始化开屏点击
        binding.okButton.clickWith(this, true) { navigateToNextScreen() }
        binding.cancelButton.clickWith(this, false) { finish() }
        // 初始化隐私协议展示
        val privacyPolicyDetails = binding.privacyPolicyDetails
        val onLinkClick: (String) -> Unit = { url ->
            startActivity(BrowserActivity.getIntent(this, url, null))
        }
        // Each URLSpan in the notice text gets a LinkSpan over the same range, so tapping a link
        // opens BrowserActivity in the app. Start and end are read before the URLSpan is removed;
        // once removed its position can no longer be looked up.
        val spannableStringBuilder = SpannableStringBuilder.valueOf(privacyPolicyDetails.text)
        val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
        urlSpans.forEach {
            spannableStringBuilder.setSpan(
                LinkSpan(onLinkClick, it),
                spannableStringBuilder.getSpanStart(it),
                spannableStringBuilder.getSpanEnd(it),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.removeSpan(it)
        }
        privacyPolicyDetails.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        privacyPolicyDetails.movementMethod = LinkMovementMethod.getInstance()
        // 按安装版本记录首页话题标记
        val firstTimeInstallationFinishedKey = "home_with_topics" + "@FROM_APP_VERSION_CODE"
        // If the stored installation version is at least the current version code, only the marker
        // is written. Otherwise setupHomeWithTopics runs once, when the marker is missing.
        // Example: no stored install version (default 0) and version code 120 gives 0 >= 120
        // false, so on the first launch the setup runs and the marker is written, and later
        // launches skip it.
        if (AppConfigs.preferences.getInt("KEY_INSTALLATION_VERSION", 0) >= AppInfo.versionCode) {
            AppConfigs.preferences.edit().putInt(firstTimeInstallationFinishedKey, AppInfo.versionCode).apply()
        } else if (!AppConfigs.preferences.contains(firstTimeInstallationFinishedKey)) {
            // runBlocking holds the main thread until the suspend call returns, so the marker is
            // written only after the setup has finished.
            runBlocking { viewModel.setupHomeWithTopics() }
            AppConfigs.preferences.edit().putInt(firstTimeInstallationFinishedKey, AppInfo.versionCode).apply()
        }
        // 启动开屏动画任务
        val taskBinding = viewBinding
        var task = delayedTask {
            val detailsTarget = DelayedTask.target(this, taskBinding.privacyPolicyDetails)
            val detailsAnimator = ViewAnimator(detailsTarget.view)
            detailsAnimator.show()
            detailsTarget.animators.addAll(detailsAnimator.animators)
        }
        // Every post in this file waits at least 5 ms; a countdown of 0 still waits 5 ms.
        task.view?.postDelayed(DelayedRunnable(task, 0), max(5L, task.totalCountDown))
        // 启动隐私协议文字展示动画链表任务
        val textFirstTask = DelayedTask()
        textFirstTask.duration = 1300L
        textFirstTask.interpolator = LinearInterpolator()
        val headerTarget = DelayedTask.target(textFirstTask, taskBinding.privacyPolicyTipsHeader)
        val headerAnimator = ViewAnimator(headerTarget.view)
        headerAnimator.show()
        headerTarget.animators.addAll(headerAnimator.animators)
        textFirstTask.totalCountDown = 100L
        val configureTextContent: DelayedTask.() -> Unit = {
            listOf(taskBinding.okButton, taskBinding.cancelButton).forEach { button ->
                val buttonTarget = DelayedTask.target(this, button)
                val buttonAnimator = ViewAnimator(buttonTarget.view)
                buttonAnimator.show()
                buttonTarget.animators.addAll(buttonAnimator.animators)
            }
        }
        task = DelayedTask()
        task.duration = 600L
        task.interpolator = LinearInterpolator()
        // A new task has no parent, so textFirstTask becomes its own parent and acts as the head
        // of the chain.
        if (textFirstTask.parent == null) {
            textFirstTask.parent = textFirstTask
        }
        task.parent = textFirstTask.parent
        configureTextContent(task)
        textFirstTask.next = task
        // When the header task reports a state change, the button task is posted with its own
        // countdown, so the buttons appear only after the header.
        textFirstTask.linkedStateListener.add {
            textFirstTask.next?.let { next ->
                next.view?.postDelayed(DelayedRunnable(next, 0), max(5L, next.totalCountDown))
            }
        }
        task.totalCountDown = 1000L
        // head is textFirstTask here, so the chain starts with a 100 ms delay, max(5, 100).
        val head = task.parent
        if (head != null) {
            head.view?.postDelayed(DelayedRunnable(head, 1), max(5L, head.totalCountDown))
        } else {
            task.view?.postDelayed(DelayedRunnable(task, 1), max(5L, task.totalCountDown))
        }

        // Blocks onCreate until the view model's setup has finished.
        runBlocking { viewModel.setup() }
    }

    override fun onDestroy() {
        // Cancels the scope the activity delegates to, which stops any navigation coroutine still
        // running.
        cancel()
        super.onDestroy()
    }

    /**
     * The intents passed to startActivities form a back stack with the last one on top. A first
     * install therefore shows the intro, then the topic guide, then home. Later launches add the
     * topic guide only when shouldShowTopicGuide returns true.
     */
    private suspend fun navigateToNextScreen() {
        val isFirstTimeInstallation = viewModel.repository.isFirstTimeInstallation()
        if (isFirstTimeInstallation) {
            startActivities(arrayOf(HomeActivity.createIntent(this),
                Intent(this, WelcomeTopicGuideActivity::class.java), Intent(this, IntroActivity::class.java)))
            finish()
            return
        }
        val isFirstLaunchToday = viewModel.shouldShowTopicGuide()
        if (isFirstLaunchToday) {
            startActivities(arrayOf(HomeActivity.createIntent(this),
                Intent(this, WelcomeTopicGuideActivity::class.java)))
        } else {
            startActivity(HomeActivity.createIntent(this))
        }
        finish()
    }
}
