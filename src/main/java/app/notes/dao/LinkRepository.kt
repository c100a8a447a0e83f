package app.notes.dao

import app.model2.NowNote
import io.reactivex.Completable
import io.reactivex.Single

/** DAO of the nows table (NotesDao): the notes a user keeps at hand (floating notes). */
abstract class LinkRepository {

    /** Adds the note to the user's list (kept as it is when there already). */
    abstract fun saveLink(nowNote: NowNote): Completable

    /** Removes the note from the user's list. */
    abstract fun observeLink(userId: Long, noteId: Long): Completable

    abstract fun findLink(userId: Long): Single<List<NowNote>>
}
