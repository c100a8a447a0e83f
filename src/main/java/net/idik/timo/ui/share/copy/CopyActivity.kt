/*
 * Saves text into a topic that the user picks. Each topic emitted by the selector's notes data
 * goes to shareClipboard. That method takes the CONTENT extra, or the first clipboard item when
 * the extra is null or empty, maps it to a note and saves it through LinkViewModel on an io
 * scheduler. onNewIntent replaces the stored intent, so a later pick reads the newest extra.
 */
package net.idik.timo.ui.share.copy

import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.feedback.MessageHelper
import app.gallery2.NewLineAction
import app.model2.Topic
import app.notes.IllegalArgumentToaster
import app.notes.LinkViewModel
import selector.SelectorViewModel
import actions.ActionRunnable as EarlyInitializer
import app.util.ActivityRetryTransformer
import app.util.RxLifecycleUtils
import com.google.firebase.a_2
import net.idik.timo.R
import rx.core.RequestSource
import rx.core.ShareAction
import rx.operators.ErrorSingle
import rx.operators.ScheduledObservable
import rx.schedulers.Schedulers
import android.content.ClipboardManager
import text.CharCollections

class CopyActivity : BaseActivity() {

    /**
     * NONE lazies do no locking, so these view models have to be first read from one thread.
     */
    private val viewModel = lazy(LazyThreadSafetyMode.NONE) { a_2.ʿ(this, SelectorViewModel::class) }
    private val historyStore = lazy(LazyThreadSafetyMode.NONE) { a_2.ʿ(this, LinkViewModel::class) }

    private val viewCache = mutableMapOf<Any, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blank_activity)
        viewModel.value.notes.observe(this) { shareClipboard(this, it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    companion object {

        const val INITIAL_STATE = 0

        /** The topic picked in the selector: the clipboard goes into it. */
        @JvmStatic
        fun onDataSetChanged(ctx: CopyActivity, link: Topic?) = shareClipboard(ctx, link)

        @JvmStatic
        fun shareClipboard(ctx: CopyActivity, link: Topic?) {

            // A null topic leaves nothing to save into, so no text is read and nothing is
            // subscribed.
            if (link == null) {
                return
            }

            val buffer = ctx.intent.getCharSequenceExtra("CONTENT")
            val store = ctx.historyStore.value
            // Falls back to the clipboard when no content was passed in
            val text = if (buffer == null || buffer.length == 0) {
                (ctx.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.coerceToText(ctx)?.toString()
            } else {
                buffer.toString()
            }
            // Null or blank text becomes an ErrorSingle that carries an IllegalArgumentException,
            // so the same subscription below takes its error path instead of saving anything.
            val action: ShareAction = if (text == null || CharCollections.isBlank(text)) {
                ErrorSingle(IllegalArgumentException("\u5f53\u524d\u526a\u5207\u677f\u6ca1\u6709\u5185\u5bb9\uff0c\u8bf7\u5148\u590d\u5236\u8981\u7c98\u8d34\u7684\u5185\u5bb9\u3002"))
            } else {
                RxLifecycleUtils.toSingleOnMain(RequestSource.just(text))
                        .map(NewLineAction(text, store, link, 1))
                        .flatMapCompletable { note -> LinkViewModel.saveNote(store, note) }
            }
            // The action, wrapped by ActivityRetryTransformer, runs on Schedulers.io, and the
            // trailing lambda shows the share-failed toast.
            RxLifecycleUtils.subscribe(ScheduledObservable(action.compose(ActivityRetryTransformer(ctx)), Schedulers.io())
                    .doOnError(IllegalArgumentToaster.cybex)
                    .doFinally(EarlyInitializer(ctx, 2))) {
                MessageHelper.showToast(a_2.ˊ(R.string.toast_text_share_failed))
            }
        }

    }
}
