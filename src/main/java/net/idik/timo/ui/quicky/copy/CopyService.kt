/*
 * Pastes clipboard text into a topic. Each start broadcasts ACTION_CLOSE_SYSTEM_DIALOGS. On API 28
 * and below it reads the first clipboard item and stops with a toast when that is empty. With no
 * TO_TOPIC_ID it hands the text to CopyActivity. Otherwise it pastes through NotePasteViewModel
 * and stops after the success toast.
 */
package net.idik.timo.ui.quicky.copy

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.view.g1_2
import org.koin.android.ext.android.getKoin
import app.feedback.MessageHelper
import net.idik.timo.ui.share.copy.CopyActivity
import notes.viewmodel2.NotePasteViewModel
import app.util.subscribeSuccess
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.ClipboardManager

class CopyService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        // -1 means no target topic. A null intent and a missing extra both end up here, and
        // copyToTopic then hands the choice to CopyActivity.
        val toTopicId = intent?.getLongExtra("TO_TOPIC_ID", -1) ?: -1
        // From API 29 the clipboard is not read here; the content is passed on as null.
        if (Build.VERSION.SDK_INT > 28) {
            copyToTopic(null, toTopicId)
        } else {
            // The result is null when there is no clip, so null and "" both take the toast branch.
            val text = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.coerceToText(this)?.toString()
            if (text.isNullOrEmpty()) {
                MessageHelper.showToast("当前剪切板没有内容，请先复制要粘贴的内容。")
                stopSelf()
            } else {
                copyToTopic(text, toTopicId)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun copyToTopic(text: String?, topicId: Long) {
        if (topicId == -1L) {
            val intent = g1_2.ʿ(this, CopyActivity::class.java, arrayOf("CONTENT" to text))
            // NEW_TASK is needed because the activity is started from a Service context, which has
            // no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            stopSelf()
        } else {
            // The toast names the topic that pasteText emits on success.
            clipRepository.pasteText(text, topicId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribeSuccess {
                    MessageHelper.showToast("成功粘贴至#${it.name}#")
                    stopSelf()
                }
        }
    }


    /**
     * Resolved from Koin only when a paste to a known topic first needs it.
     */
    private val clipRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<NotePasteViewModel>(NotePasteViewModel::class, null, null)
    }

    companion object
}
