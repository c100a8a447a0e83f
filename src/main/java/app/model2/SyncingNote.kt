/*
 * Pairs a note with its sync entry. The sync entry may be null.
 */
package app.model2

data class SyncingNote(
    val sync: Sync?,
    val note: Note
)
