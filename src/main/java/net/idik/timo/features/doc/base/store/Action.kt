/*
 * Editing-mode actions for the base document store, nested in a plain Action class used only as a
 * namespace; both are Trackable but not Intent.
 */
package net.idik.timo.features.doc.base.store

import net.idik.timo.framework.ui.halo.track.WithTrackConfig
import track.TrackConfigs
import track.Trackable

class Action {

    /**
     * @param focusItemIndex 编辑模式下，聚焦的item下标
     */
    data class EnterEditingMode(val focusItemIndex: Int = 0) : Trackable {
        /**
         * Built once per instance; the default EnterEditingMode() gives params focus_item_index to
         * 0. As a body property it is left out of equals and hashCode.
         */
        private val trackConfig: WithTrackConfig = TrackConfigs.create(
            params = mapOf(Pair("focus_item_index", focusItemIndex))
        )

        override fun trackEventName(): String? = trackConfig.eventName
        override fun trackParams(): Map<String, Any?>? = trackConfig.params
        override fun isTrackEnabled(): Boolean = trackConfig.enabled
    }

    /**
     * One shared instance, so every exit request is equal.
     */
    data object ExitEditingMode : Trackable {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

}
