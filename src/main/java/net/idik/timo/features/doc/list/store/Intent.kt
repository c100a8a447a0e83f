/*
 * Actions a list document store accepts: clearing check marks, adding, editing, checking,
 * deleting, replacing and resorting items. Each one reports no event name or params and is always
 * enabled.
 */
package net.idik.timo.features.doc.list.store

import gw.MviAction

/**
 * The interface is sealed, so any exhaustive when over Intent must handle each case, and a new
 * action forces those branches to change.
 */
sealed interface Intent : MviAction {
  data object ClearAllCheckState : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data object AddItem : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  /**
   * Items are addressed by their string id. Because id and content are data class properties, two
   * updates with the same values compare equal.
   */
  data class UpdateItemContent(val id: String, val content: String) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data class UpdateItemCheckState(val id: String, val isChecked: Boolean) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data class DeleteItem(val id: String) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  /**
   * Unlike the per-item actions above, this one carries the whole item list at once.
   */
  data class UpdateListItems(val items: List<ListDetailItem>) : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }

  data object ResortAllItems : Intent {
    override fun eventName(): String? = null

    override fun eventParams(): Map<String, Any>? = null

    override fun isEnabled(): Boolean = true
  }
}
