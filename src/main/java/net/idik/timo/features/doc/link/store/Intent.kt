/*
 * Defines the link document store's three actions: a new title, a new DocDate or a new
 * description, each held in a private field. Every action has a null key, null params and
 * isSupported true. Two actions are equal exactly when they have the same class and equal
 * payloads. The hash comes from the payload, keeping hashed collections consistent with equals.
 */
package net.idik.timo.features.doc.link.store

import model.DocDate
import mvi.MviIntent

sealed interface Intent: MviIntent {
    class UpdateTitle (newTitle: String): Intent {
        private val title = newTitle
        override val key: String? = null
        override val isSupported: Boolean = true
        override fun getParams(): Map<String, String>? = null
        override fun hashCode(): Int {
            return title.hashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An UpdateDescription with the same text fails here, so a title and a description
            // with equal strings stay unequal despite equal hashes.
            if (other !is UpdateTitle) return false
            return title == other.title
        }
        override fun toString(): String {
            return "UpdateTitle(newTitle=${title})"
        }
    }
    class UpdateDate (newDate: DocDate): Intent {
        private val date = newDate
        override val key: String? = null
        override val isSupported: Boolean = true
        override fun getParams(): Map<String, String>? = null
        override fun hashCode(): Int {
            return date.hashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateDate) return false
            return date == other.date
        }
        override fun toString(): String {
            // Output reads like a data class, e.g. UpdateDate(newDate=...) with the DocDate's own
            // string form.
            return "UpdateDate(newDate=${date})"
        }
    }
    class UpdateDescription(newDescription: String) : Intent {
        private val description = newDescription
        override val key: String? = null
        override val isSupported: Boolean = true
        override fun getParams(): Map<String, String>? = null
        override fun hashCode(): Int {
            return description.hashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateDescription) return false
            return description == other.description
        }
        override fun toString(): String {
            return "UpdateDescription(newDescription=${description})"
        }
    }
}
