/*
 * Receiver for the link home-screen widget. createWidget supplies a LinkWidget. On deletion, the
 * base class runs first, and then the shared view model gets the removed ids as a list.
 */
package net.idik.timo.features.doc.link.widget

import android.content.Context
import e6.BaseWidgetReceiver
import gu.IdGetter
import qv.WidgetViewModel
import sv.GuideStepScheduler

class LinkWidgetReceiver : BaseWidgetReceiver() {

  /**
   * The view model is held lazily, so it is only resolved when onDeleted first reads value.
   */
  private val viewModel: Lazy<WidgetViewModel> = IdGetter.inject(WidgetViewModel::class.java)

  override fun createWidget(): GuideStepScheduler = LinkWidget()

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    super.onDeleted(context, appWidgetIds)
    viewModel.value.onWidgetsDeleted(appWidgetIds.toList())
  }
}
