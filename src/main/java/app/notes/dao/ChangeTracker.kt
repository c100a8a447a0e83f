package app.notes.dao

import io.reactivex.Completable

/**
 * Moves every row of one user to another (RecordUpdateDao); the guest's data (user -1) goes to
 * the user who logs in. Each step reassigns one table; applyChanges runs them all in one
 * transaction.
 */
abstract class ChangeTracker {

    /** file_keys */
    protected abstract fun deleteNotes(oldUserId: Long, newUserId: Long)

    /** notes */
    protected abstract fun deleteTopics(oldUserId: Long, newUserId: Long)

    /** properties */
    protected abstract fun deleteProperties(oldUserId: Long, newUserId: Long)

    /** properties (the same statement) */
    protected abstract fun deleteSharedNotes(oldUserId: Long, newUserId: Long)

    /** topics */
    protected abstract fun deleteSyncs(oldUserId: Long, newUserId: Long)

    /** Topics first, so the notes moved next keep pointing at topics of their own user. */
    protected open fun applyChanges(oldUserId: Long, newUserId: Long) {
        deleteSyncs(oldUserId, newUserId)
        deleteTopics(oldUserId, newUserId)
        deleteProperties(oldUserId, newUserId)
        deleteNotes(oldUserId, newUserId)
    }

    /** Moves the guest's data to the user with this id. */
    fun moveGuestData(userId: Long): Completable =
        Completable.fromAction(DeferredCallRunnable(this, userId))

    fun moveData(oldUserId: Long, newUserId: Long): Completable =
        Completable.fromAction { applyChanges(oldUserId, newUserId) }
}
