/*
 * Connects the gallery widget type to BaseWidgetReceiver by supplying a GalleryWidget(0), and
 * passes deleted widget ids to the repository's clear. It schedules no background work.
 */
package net.idik.timo.features.doc.gallery.widget

import android.content.Context
import gallery.GalleryWidget
import gu.a_2
import receiver.BaseWidgetReceiver
import repository.WidgetRepository
import widget.BaseWidget

class GalleryWidgetReceiver : BaseWidgetReceiver() {
    private val viewModel: WidgetRepository by a_2.ˋ(WidgetRepository::class.java)
    override val widget: BaseWidget
        get() = GalleryWidget(0)

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        viewModel.clear(appWidgetIds.asList())
    }
}
