/*
 * Defines the three user actions the date document store accepts, each wrapping one value: a new
 * title, a new DocDate or a new description. Every action reports a null key, null params and
 * isSupported true, so actions differ only by type and payload. Equality and hashing use the
 * payload alone, so two separately built UpdateTitle("a") objects compare equal.
 */
package net.idik.timo.features.doc.date.store

import model.DocDate
import mvi.MviIntent

sealed interface Intent: MviIntent {
    class UpdateTitle(newTitle: String) : Intent {
        val title = newTitle
        override val key: String? = null
        override val isSupported: Boolean = true
        override fun getParams(): Map<String, String>? = null
        /**
         * UpdateTitle("x") and UpdateDescription("x") share this hash, but equals still tells them
         * apart by its type check.
         */
        override fun hashCode(): Int {
            return title.hashCode()
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateTitle) return false
            return title == other.title
        }
        override fun toString(): String {
            // Prints the constructor parameter name, not the property name.
            return "UpdateTitle(newTitle=${title})"
        }
    }
    class UpdateDate(newDate: DocDate) : Intent {
        /**
         * Public here, so code handling the intent can read the new date directly.
         */
        val date = newDate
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
            return "UpdateDate(newDate=${date})"
        }
    }
    class UpdateDescription(newDescription: String) : Intent {
        val description = newDescription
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
