/*
 * Imports a shared intent into a topic that the user picks in the selector. Each topic emitted by
 * the selector's notes data goes to handleShareIntent. That method builds a runnable which has
 * ShareIntentViewModel parse the current intent into an action and subscribes to it on an io
 * scheduler. ACTION_SEND and ACTION_SEND_MULTIPLE first request storage permissions through
 * PermissionHelper, and any other action runs the runnable at once.
 */
package net.idik.timo.ui.share.ins

import android.Manifest
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.feedback.MessageHelper
import app.model2.Topic
import selector.SelectorViewModel
import app.util.ActivityRetryTransformer
import app.util.RxLifecycleUtils
import app.util6.PermissionHelper
import com.google.firebase.a_2
import net.idik.timo.R
import rx.operators.ScheduledObservable
import rx.schedulers.Schedulers
import share.ActionRunnable
import share.FinishRunnable
import share.ShareActionRunnable
import share.ShareIntentViewModel
import share.ShareRunnable

class ShareinActivity : BaseActivity() {

    private val viewModel = lazy(LazyThreadSafetyMode.NONE) { a_2.ʿ(this, SelectorViewModel::class) }
    private val shareHandler = lazy(LazyThreadSafetyMode.NONE) { a_2.ʿ(this, ShareIntentViewModel::class) }
    /**
     * This lazy uses the default synchronized mode. The same helper instance is configured in
     * handleShareIntent and receives results in onRequestPermissionsResult, so the listeners set
     * on it see those results.
     */
    private val permissionHelper = lazy { PermissionHelper(this) }
    private val viewCache = mutableMapOf<Any, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blank_activity)

        viewModel.value.notes.observe(this) { handleShareIntent(this, it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.value.onRequestPermissionsResult(requestCode, permissions)
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun getShareHandler(ctx: ShareinActivity) = ctx.shareHandler.value

        @JvmStatic
        fun handleShareIntent(ctx: ShareinActivity, item: Topic?) {
            // A null topic stops here, before any permission request or parsing.
            if (item == null) return

            // Parsing is wrapped in a lambda so that it can run either directly or later from a
            // permission listener, and it reads ctx.intent at the moment it runs.
            val shareIntentRunnable: () -> Unit = {
                val action = getShareHandler(ctx).parseShareIntent(ctx, ctx.intent, item)
                RxLifecycleUtils.subscribe(ScheduledObservable(action.compose(ActivityRetryTransformer(ctx)), Schedulers.io())
                        .doFinally(FinishRunnable(ctx))) {
                    // The subscription ends with FinishRunnable in doFinally, and the trailing
                    // lambda shows the share-failed toast.
                    MessageHelper.showToast(a_2.ˊ(R.string.toast_text_share_failed))
                }
            }

            // Shared files need storage access before the intent can be parsed
            when (ctx.intent.action) {
                Intent.ACTION_SEND,
                Intent.ACTION_SEND_MULTIPLE -> {
                    val permissionHelper = getPermissionHelper(ctx)
                    // Both read and write storage are requested for every send, and all three
                    // listeners are set before requestPermissions runs so that no result arrives
                    // unhandled.
                    permissionHelper.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    // Granted: the intent is parsed. Denied: a dialog explains and asks again.
                    // Never ask again: a dialog offers to go on without the permission, so a
                    // refusal does not stop the share.
                    permissionHelper.setNeverAskListener(ShareActionRunnable(ctx, shareIntentRunnable))
                    permissionHelper.setDeniedListener(ShareRunnable(ctx, 0))
                    permissionHelper.setSuccessListener(ActionRunnable(shareIntentRunnable))
                    permissionHelper.requestPermissions()
                }
                else -> shareIntentRunnable()
            }

        }

        @JvmStatic
        fun getPermissionHelper(ctx: ShareinActivity) = ctx.permissionHelper.value
    }
}
