/*
 * App-widget receiver for account documents: it gives Glance a DocAppWidget built with docType 1,
 * and forwards the ids of deleted widgets to WidgetRepository.
 */
package net.idik.timo.features.doc.account.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import di.IdGetter
import docwidget.DocAppWidget
import widget.WidgetRepository

class AccountWidgetReceiver : GlanceAppWidgetReceiver() {
    val store by IdGetter.getOrCrash(WidgetRepository::class.java)

    /**
     * The getter builds a new DocAppWidget on every read.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = DocAppWidget(docType = 1)

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The base handling runs first, then the repository receives the same ids as a list.
        super.onDeleted(context, appWidgetIds)
        store.removeWidgets(appWidgetIds.toList())
    }
}
