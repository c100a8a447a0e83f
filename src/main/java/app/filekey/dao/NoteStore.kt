package app.filekey.dao

import app.files.FileKey
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * DAO of the file_keys table (FileKeyDaoImpl): lookups give their FileKey through Rx sources;
 * each write is keyed by a FileKey.
 */
interface NoteStore {

    /** The user's keys that have a path and no access token yet (files still to upload). */
    fun findById(id: Long): Single<List<FileKey>>
    fun findByName(name: String): Single<FileKey>
    /** The user's key with this checksum, if any. */
    fun updateTitle(id: Long, title: String): Maybe<FileKey>
    fun observeInserts(key: FileKey): Completable
    fun observeChanges(key: FileKey): Completable
    fun observeDeletes(key: FileKey): Completable
}
