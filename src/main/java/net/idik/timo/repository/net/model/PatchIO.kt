/*
 * Bundles topic, note and property changes for one sync id and target version.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class PatchIO(
    val syncId: String,
    val targetVersion: Long,
    val topics: List<TopicIO>,
    val notes: List<NoteIO>,
    val properties: List<PropertyIO>
) {
    fun isEmpty(): Boolean = topics.isEmpty() && notes.isEmpty() && properties.isEmpty()
}
