package app.filekey.dao

import app.files.FileKey
import db.TitleUpdate
import rx.operators.WriteAction
import rx.single.LookupResult

/**
 * Lookups return their FileKey wrapped in a LookupResult; each observe call is keyed by a FileKey.
 */
interface NoteStore {

    fun findById(id: Long): LookupResult<FileKey>
    fun findByName(name: String): LookupResult<FileKey>
    fun updateTitle(id: Long, title: String): TitleUpdate
    fun observeInserts(key: FileKey): WriteAction
    fun observeChanges(key: FileKey): WriteAction
    fun observeDeletes(key: FileKey): WriteAction
}
