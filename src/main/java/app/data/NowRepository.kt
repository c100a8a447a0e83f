package app.data

import app.model2.NowNote
import app.model2.NowState
import app.notes.dao.LinkRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The notes each user keeps floating on screen (the nows table). */
class NowRepository(private val linkDao: LinkRepository) {

    /** Ids of the user's floating notes. */
    fun observeVisibleNoteIds(userId: Long): Single<List<Long>> =
        @Suppress("UNCHECKED_CAST")
        linkDao.findLink(userId).map { nows -> IdListMapper.TO_IDS.apply(nows) as List<Long> }

    /** Adds the note to the user's floating notes (on io: Room refuses the main thread, where the pin starts). */
    fun queryNowBetween(userId: Long, noteId: Long): Completable =
        linkDao.saveLink(NowNote(userId, noteId, NowState())).subscribeOn(Schedulers.io())

    /** Removes the note from the user's floating notes (on io, as above). */
    fun observeNowBetween(userId: Long, noteId: Long): Completable =
        linkDao.observeLink(userId, noteId).subscribeOn(Schedulers.io())
}
