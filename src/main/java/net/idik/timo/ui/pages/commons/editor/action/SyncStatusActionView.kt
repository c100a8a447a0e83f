/*
 * Shows a tappable sync status label. Assigning syncState formats the state into the text and the
 * accessibility description. A tap calls onRetry only while the state is a SyncFailed.
 */
package net.idik.timo.ui.pages.commons.editor.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import xs.SyncFailed
import xs.SyncState

import yw.IdResources
import yw.LayoutResources

import zh.SyncStatusFormatter

@Keep
class SyncStatusActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null hides the whole view and empties both the text and the content description. Any other
     * state makes the view visible.
     */
    var syncState: SyncState? = null
        set(value) {
            field = value
            visibility = if (value == null) View.GONE else View.VISIBLE
            statusText.text = value?.let(SyncStatusFormatter::format).orEmpty()
            contentDescription = value?.let { "云同步状态：${SyncStatusFormatter.format(it)}" }
        }
    var onRetry: (() -> Unit)? = null

    private val statusText: TextView

    init {
        LayoutInflater.from(context).inflate(LayoutResources.view_menu_sync_status, this, true)
        statusText = findViewById(IdResources.syncStatusText)
        // The view stays hidden until a non-null state is assigned.
        visibility = View.GONE
        setOnClickListener {
            if (syncState is SyncFailed) onRetry?.invoke()
        }
    }
}
