/*
 * Declares the account store's sealed edit requests (a new date, title or description), each
 * carrying its new value and implementing Trackable.
 */
package net.idik.timo.features.doc.account.store

import java.util.Date
import track.Trackable

/**
 * Because the interface is sealed, a when over Intent can list these three cases exhaustively.
 */
sealed interface Intent : Trackable {
    data class UpdateDate(val newDate: Date) : Intent {
        /**
         * No event name or params are supplied, yet tracking is reported as enabled; the other two
         * cases repeat this.
         */
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    data class UpdateTitle(val newTitle: String) : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }

    data class UpdateDescription(val newDescription: String) : Intent {
        override fun trackEventName(): String? = null
        override fun trackParams(): Map<String, Any?>? = null
        override fun isTrackEnabled(): Boolean = true
    }
}
