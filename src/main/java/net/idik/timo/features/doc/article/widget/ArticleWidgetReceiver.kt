/*
 * Glance widget receiver for article documents, the same as the account receiver except that it
 * builds DocAppWidget with docType 2 and clears deleted widget ids from WidgetRepository.
 */
package net.idik.timo.features.doc.article.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import di.IdGetter
import docwidget.DocAppWidget
import widget.WidgetRepository

class ArticleWidgetReceiver : GlanceAppWidgetReceiver() {
    val store by IdGetter.getOrCrash(WidgetRepository::class.java)

    /**
     * Each read returns a fresh DocAppWidget instance.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = DocAppWidget(docType = 2)

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        store.removeWidgets(appWidgetIds.toList())
    }
}
