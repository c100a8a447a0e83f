package migration

import app.database.HeadingSpacer
import app.database.QuoteSpacer
import net.idik.timo.repository.db.migration.data.UnsupportDataVersionException

/**
 * Migrates the data of notes (their content and fields) from the data version they were written in
 * to a newer one, one version step at a time. Used when the database reaches schema 14 (notes
 * gained data_version) and for notes pulled from the server.
 */
class DatabaseHolder {

    /**
     * One note's migratable fields. id is the local (Long) or remote (String) id; note is the object
     * the record was made from, for the caller to write the result back to.
     */
    class NoteRecord(
        var id: Any,
        var dataVersion: Int,
        var content: String?,
        var title: String?,
        var type: Number?,
        var extension: String?,
        var color: Number?
    ) {
        var note: Any? = null
            private set

        fun attach(note: Any) {
            this.note = note
        }
    }

    /** One step: migrates a record from version [from] to from + 1. */
    private class Step(val from: Int, val apply: (NoteRecord) -> Unit)

    private val steps = listOf(
        // Version 1 writes markdown with a space after heading marks and quote marks, the form
        // the editor renders ("##Title" becomes "## Title", ">x" becomes "> x").
        Step(0) { record ->
            record.content = record.content
                ?.replace(Regex("^(#{1,6})([^ #].*)$", RegexOption.MULTILINE), HeadingSpacer)
                ?.replace(Regex("^(>)([^ ].*)$", RegexOption.MULTILINE), QuoteSpacer)
        }
    )

    /** The newest data version this app writes. */
    val latestVersion: Int get() = steps.size

    /**
     * Brings every record to [targetVersion] and returns the records that changed version. A record
     * newer than the target, or a target this app does not know, throws UnsupportDataVersionException.
     */
    fun migrate(records: Collection<NoteRecord>, targetVersion: Int): List<NoteRecord> {
        if (targetVersion > latestVersion) {
            throw UnsupportDataVersionException()
        }
        val migrated = ArrayList<NoteRecord>()
        for (record in records) {
            if (record.dataVersion > targetVersion) {
                throw UnsupportDataVersionException()
            }
            if (record.dataVersion == targetVersion) {
                continue
            }
            while (record.dataVersion < targetVersion) {
                steps[record.dataVersion].apply(record)
                record.dataVersion += 1
            }
            migrated += record
        }
        return migrated
    }

    fun migrateNotes(records: Collection<NoteRecord>, targetVersion: Int): List<NoteRecord> =
        migrate(records, targetVersion)
}
