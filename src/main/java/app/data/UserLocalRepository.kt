/*
 * Builds one diagnosis report from every stored user and submits it. observeLocalInfo loads all
 * users on the io scheduler, turns each into a UserLocalInfo through blocking reads of the topic
 * and note queries, collects them into one list, and maps that list to a LocalDataInfoIO that is
 * submitted.
 */
package app.data

import app.cloud.DiagnosisApi
import app.model2.User
import app.notes.dao.NoteRepository
import app.notes.dao.TagRepository
import app.notes.dao.TopicRepository
import app.util6.Logger
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.idik.timo.repository.net.model.LocalDataInfoIO
import net.idik.timo.repository.net.model.UserLocalInfo

class UserLocalRepository(
        private val topicDao: TopicRepository,
        private val noteDao: NoteRepository,
        private val userDao: TagRepository,
        private val diagnosisApi: DiagnosisApi) {

    // Collects the local content counts of every user and submits them for diagnosis.
    fun observeLocalInfo(): Completable {
        val users = userDao.findAllTags().subscribeOn(Schedulers.io())
        // This captures the stack frame at index 2 when observeLocalInfo is called, not when an
        // error occurs, and is null if the stack is shorter.
        val element = Thread.currentThread().stackTrace.getOrNull(2)
        // The logging step only observes the users and passes them on unchanged.
        val loggedUsers = users.doOnError { e -> Logger.logError("UserLocalRepository", element) { "local info failed: $e" } }
        // toList emits one list even when there are no users, so an empty report is still
        // submitted.
        val localInfos = loggedUsers.flattenAsFlowable { it }.map { user: User -> toUserLocalInfo(user) }.toList()
        return localInfos.map { LocalDataInfoMapper.INSTANCE.apply(it) as LocalDataInfoIO }
            .flatMapCompletable { info: LocalDataInfoIO -> reportDataInfo(info) }
    }

    fun reportDataInfo(info: LocalDataInfoIO) = diagnosisApi.submitDiagnosis(info)

    private fun toUserLocalInfo(user: User): UserLocalInfo {
        // Each blockingFirst(0) waits for the query's first value, or gives 0 if the query
        // completes empty, and it runs on the io thread that emits the users.
        val topicCount = topicDao.observeTopicTitles(user.id).blockingFirst(0)
        val noteCount = noteDao.observeNotesByStatus(user.id, 0).blockingFirst(0)
        val listCount = noteDao.observeNotesByStatus(user.id, 5).blockingFirst(0)
        val articleCount = noteDao.observeNotesByStatus(user.id, 4).blockingFirst(0)
        val accountCount = noteDao.observeNotesByStatus(user.id, 1).blockingFirst(0)
        val galleryCount = noteDao.observeNotesByStatus(user.id, 3).blockingFirst(0)
        val linkCount = noteDao.observeNotesByStatus(user.id, 2).blockingFirst(0)

        return UserLocalInfo(user.id, topicCount, noteCount, articleCount, listCount, accountCount, galleryCount, linkCount)
    }
}
