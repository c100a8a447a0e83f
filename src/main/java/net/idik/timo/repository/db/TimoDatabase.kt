/*
 * Abstract Room database exposing eight DAO accessors; a concrete implementation supplies each
 * one, and callers obtain every data-access object through this class.
 */
package net.idik.timo.repository.db

import androidx.room.RoomDatabase
import app.notes.dao.ChangeTracker
import app.notes.dao.LinkRepository
import app.notes.dao.NoteRepository
import app.filekey.dao.NoteStore
import app.notes.dao.PropertyRepository
import app.notes.dao.SyncRepository
import app.notes.dao.TagRepository
import app.notes.dao.TopicRepository

abstract class TimoDatabase : RoomDatabase() {

    /**
     * Only accessor returning an app.filekey.dao type; the other seven return app.notes.dao types.
     */
    abstract fun articleDao(): NoteStore

    abstract fun galleryDao(): NoteRepository

    abstract fun subscriptionDao(): PropertyRepository

    abstract fun queryDao(): LinkRepository

    abstract fun cloudDao(): ChangeTracker

    abstract fun accountDao(): TagRepository

    abstract fun preferenceDao(): TopicRepository

    abstract fun syncDao(): SyncRepository

}
