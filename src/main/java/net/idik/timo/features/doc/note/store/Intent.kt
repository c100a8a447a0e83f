/*
 * The three edits a note store accepts are title, date and description, and each carries only the
 * new value. None reports an event name or params, and each is always enabled.
 */
package net.idik.timo.features.doc.note.store

import gw.MviAction

sealed interface Intent : MviAction {
  data class UpdateTitle(val newTitle: String) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  /**
   * The date arrives as a DayDocDateTime value, not as text.
   */
  data class UpdateDate(val newDate: DayDocDateTime) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data class UpdateDescription(val newDescription: String) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }
}
