/*
 * Connects a local sync DAO, a remote SyncApi and a note file store, and exposes each sync step as
 * an RxJava stream. Pulling reads a note's remote id, fetches its patch, migrates legacy notes in
 * place and stores the result through createPatchSync. Pushing waits for the file store, reads the
 * local patch, records it in PendingPatches and then uploads it and applies it locally.
 * PendingPatches is the shared state: it is cleared when the upload and local apply complete or
 * when a SyncServiceException occurs, so syncPendingPatch can retry a patch left behind by an
 * unfinished upload.
 */
package patch

import app.cloud.SyncApi
import app.cloud.mapCompletableErrors
import app.cloud.mapSingleErrors
import app.notes.dao.SyncRepository as SyncDao
import app.files.mapping.NoteFileStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date
import migration.DatabaseHolder
import app.model2.SyncRecord
import app.model2.User
import net.idik.timo.exception.SyncServiceException
import net.idik.timo.repository.net.model.NoteIO
import net.idik.timo.repository.net.model.PatchIO
import pending.PendingPatches
import app.rx.toSingleOnMain

class SyncRepository(
        private val syncDao: SyncDao,
        private val syncApi: SyncApi,
        private val fileStore: NoteFileStore,
        private val noteDataMigrations: DatabaseHolder) {

    private val pendingPatches = PendingPatches()

    fun findNoteStatus(noteInfo: SyncRecord): Completable {
        return syncDao.observeSyncs(noteInfo)
    }

    fun syncPendingPatch(user: User): Completable {
        // A saved pair of patch and time is applied again with its original time; with nothing
        // pending, this completes at once.
        return pendingPatches.getPendingPatch(user)?.let {
            applyPatch(user, it.first, it.second)
        } ?: Completable.complete()
    }

    fun observeNotes(user: User): Flowable<SyncRecord> {
        return syncDao.observeUserSyncs(user.id)
    }

    /**
     * Asks the server whether sync is enabled, maps API errors, and converts the response to a
     * Boolean through EnableMapper.
     */
    fun observeLastSync(): Single<Boolean> {
        return syncApi.getSyncEnabled()
                .mapSingleErrors().map { EnableMapper.INSTANCE.apply(it) as Boolean }
    }

    fun observeNote(id: Long): Single<PatchIO> {
        val source = syncDao.getSyncStatus(id)
                .toSingleOnMain()
        // The DAO result is used as the remote id to fetch.
        val patches = source.flatMap { remoteId: Long -> fetchRemoteNote(remoteId) }
        // Migration mutates the fetched NoteIO objects before they are stored, so only migrated
        // content reaches syncNote.
        val migrated = patches.doOnSuccess { migrateLegacyNotes(it) }
        return migrated.flatMap { createPatchSync(id, it) }
    }

    fun createNoteSync(user: User, syncId: String, syncTime: Long): Completable {
        val filesReady = fileStore.getFilesByNote(user.id)
        val localPatch = syncDao.getSyncStatus(user.id, syncId, syncTime)
        // andThen subscribes to the local patch query only after the file step completes; if that
        // step fails, no patch is read or uploaded.
        return filesReady.andThen(localPatch).flatMapCompletable {
            uploadPatch(user, it)
        }
    }

    fun syncNotes(enable: Boolean): Completable {
        return syncApi.setSyncEnabled(enable)
                .mapCompletableErrors()
    }

    fun fetchRemoteNote(id: Long): Single<PatchIO> {
        return syncApi.getPatches(id)
                .mapSingleErrors()
    }

    // Stores the pulled patch, then passes it on.
    fun createPatchSync(id: Long, newNote: PatchIO) =
            syncDao.syncNote(id, newNote, Date()).andThen(Single.just(newNote))

    private fun clearPendingPatch(user: User) {
        pendingPatches.removePendingPatch(user)
    }

    fun handleSyncError(user: User, e: Throwable) {
        // Only SyncServiceException drops the pending patch; any other error leaves it for a later
        // syncPendingPatch.
        if (e is SyncServiceException) {
            pendingPatches.removePendingPatch(user)
        }
    }

    // Migrates the notes whose data version is not 1 to version 1.
    private fun migrateLegacyNotes(data: PatchIO) {
        // Each record is attached to its NoteIO so that migrated values can be written back onto
        // the same object.
        val notes = data.notes.filter { patch -> patch.dataVersion != 1 }
        val noteRecords = notes.map { note ->
            DatabaseHolder.NoteRecord(note.id,
                    note.dataVersion, note.content, note.title, note.type,
                    note.extension, note.color).also {
                it.attach(note)
            }
        }
        // With no legacy notes, migrate is never called.
        if (noteRecords.isEmpty()) {
            return
        }
        // Notes are migrated to version 1. A non-null migrated field overwrites the note's field,
        // while a null field keeps the old value.
        for (rec in noteDataMigrations.migrate(noteRecords, 1)) {
            val note = rec.note as NoteIO
            note.id = rec.id as String
            note.dataVersion = rec.dataVersion
            rec.content?.let { note.content = it }
            rec.title?.let { note.title = it }
            rec.type?.let { note.type = it.toInt() }
            rec.extension?.let { note.extension = it }
            rec.color?.let { note.color = it.toInt() }
        }
    }

    // The patch stays pending until its upload has completed.
    private fun uploadPatch(user: User, data: PatchIO): Completable {
        // An empty patch touches neither PendingPatches nor the network.
        return when {
            data.isEmpty() ->
                Completable.complete()
            else -> {
                // The same Date is saved with the pending patch and passed to performSync, so a
                // retry uses the original time.
                val updateTime = Date()
                pendingPatches.savePendingPatch(user,
                        data, updateTime)
                applyPatch(user, data, updateTime)
            }
        }
    }

    private fun applyPatch(user: User, data: PatchIO, updateTime: Date): Completable {
        val upload = syncApi.uploadPatch(data)
                .mapCompletableErrors()
        // performSync runs only after the upload succeeds. An error from either step goes to
        // handleSyncError, and full completion clears the pending patch.
        return upload.andThen(syncDao.performSync(data, updateTime))
                .doOnError {
                    handleSyncError(user, it)
                }.doOnComplete {
                    clearPendingPatch(user)
                }
    }

    companion object {
        // the names the app's lambda classes patch.TaskRunnable and patch.MappingFunction call
        @JvmStatic
        fun clearPendingPatch(repository: SyncRepository, user: User) = repository.clearPendingPatch(user)

        @JvmStatic
        fun uploadPatch(repository: SyncRepository, user: User, data: PatchIO) = repository.uploadPatch(user, data)
    }
}
