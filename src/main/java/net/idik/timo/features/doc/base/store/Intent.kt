/*
 * The base document store's sealed intents cover deleting, retitling and recolouring a document,
 * retrying sync, showing or hiding the double-click tip, and moving focus. All but
 * HideDoubleClickTips report a null event name and null params while keeping tracking enabled.
 */
package net.idik.timo.features.doc.base.store

import net.idik.timo.framework.ui.halo.track.WithTrackConfig
import track.TrackConfigs
import track.Trackable

/**
 * Sealed, so a when over these eight cases can be exhaustive.
 */
sealed interface Intent : Trackable {

    /**
     * 删除文档
     */
    data object DeleteDoc : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    /**
     * @param newTitle 新标题
     */
    data class UpdateDocTitle(val newTitle: String?) : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    /**
     * The colour is a nullable Int, so null is a valid request value distinct from any colour.
     */
    data class UpdateDocColor(val color: Int?) : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    /**
     * 重新同步
     */
    data object RetrySync : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    data object ShowDoubleClickTips : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    /**
     * Listing Trackable again adds nothing, since Intent already extends it.
     */
    data class HideDoubleClickTips(val neverShowAgain: Boolean) : Intent, Trackable {
        /**
         * Created once from neverShowAgain; HideDoubleClickTips(true) passes never_show_again to
         * true. As a body property it does not affect equals or hashCode, which compare
         * neverShowAgain only.
         */
        private val trackConfig: WithTrackConfig = TrackConfigs.create(
            params = mapOf(Pair("never_show_again", neverShowAgain))
        )

        override fun trackEventName(): String? = trackConfig.eventName
        override fun trackParams(): Map<String, Any?>? = trackConfig.params
        override fun isTrackEnabled(): Boolean = trackConfig.enabled
    }

    /**
     * The focus moves carry no index, so the receiving store must track the current position.
     */
    data object MoveFocusToNext : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    data object MoveFocusToPreview : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }
}
