/*
 * Handles the broadcast sent when a widget is pinned. If the intent carries a non-negative widget
 * id and document id, it asks the pinned view model to link them on the model's own scope, then
 * shows a toast.
 */
package net.idik.timo.features.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import gu.IdGetter

import kotlinx.coroutines.launch

import qv.PinnedViewModel
import qv.pinToDesktop

class AppWidgetPinnedReceiver : BroadcastReceiver() {
    /**
     * The model is resolved lazily, so only a broadcast that passes the id check creates it.
     */
    private val pinnedModel: Lazy<PinnedViewModel> = IdGetter.lazyInstance(PinnedViewModel::class.java)
    override fun onReceive(context: Context, intent: Intent) {
        intent.takeIf {
            // Both extras default to -1, so a missing widget id or document id fails this check
            // and nothing is launched.
            it.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) >= 0
                    && it.getLongExtra("key_doc_id", -1L) >= 0L
        }?.run {
            // The extras are read again here to pair them, and the pair is destructured below.
            getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) to getLongExtra(
                "key_doc_id",
                -1L
            )
        }?.let { (widgetId, docId) ->
            val viewModel = pinnedModel.value
            viewModel.scope.launch { viewModel.pinToDesktop(widgetId, docId) }
        }
        Toast.makeText(context, "已固定至桌面，请返回桌面查看", Toast.LENGTH_SHORT).show()
    }
}
