/*
 * Receiver for the note home-screen widget. createWidget supplies a NoteWidget. On deletion, the
 * base class runs first, and then the shared view model gets the removed ids as a list.
 */
package net.idik.timo.features.doc.note.widget

import android.content.Context
import e6.BaseWidgetReceiver
import gu.IdGetter
import qv.WidgetViewModel
import sv.GuideStepScheduler

class NoteWidgetReceiver : BaseWidgetReceiver() {

  /**
   * The view model is held lazily, so it is only resolved when onDeleted first reads value.
   */
  private val viewModel: Lazy<WidgetViewModel> = IdGetter.inject(WidgetViewModel::class.java)

  override fun createWidget(): GuideStepScheduler = NoteWidget()

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    super.onDeleted(context, appWidgetIds)
    viewModel.value.onWidgetsDeleted(appWidgetIds.toList())
  }
}
