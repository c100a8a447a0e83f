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

    /**
     * NONE is enough because the view model is only read on the main thread, from onCreate and the
     * click listener.
     */
    private val viewModel: RecommendViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this,
                RecommendViewModel::class)
    }

    override fun onBackPressed() {
        // When this call returns false, back moves the task to the background instead of
        // finishing, so the guide cannot be skipped.
        if (!findViewById<NestedScrollView>(R.id.scrollView).ᴵ(View.FOCUS_DOWN)) {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_topic_guide)
        transparentStatusBar()
        lightStatusBar(!com.google.firebase.a_2.ˆ(this))

        viewModel.topics.observe(this, LiveDataObserver(this, 4))

        findViewById<AppCompatButton>(R.id.okButton).setOnClickListener {
            // The flag is cleared and the screen closed only after observeTopics completes, with
            // the retry transformer applied first.
            viewModel.observeTopics()
                    .ʿ(ActivityRetryTransformer(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                        // The topic guide is done and is not shown again
                        RemoteConfigHolder.getTopicFlag().set(false)
                        finish()
                    }
        }
    }

}
