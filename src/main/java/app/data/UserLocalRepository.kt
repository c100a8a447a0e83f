package app.data

import app.cloud.DiagnosisApi
import app.model2.User
import app.notes.dao.NoteRepository
import app.notes.dao.TagRepository
import app.notes.dao.TopicRepository
import app.util.RxLifecycleUtils
import app.util6.Logger
import app.storage.MultiCallback
import net.idik.timo.repository.net.model.LocalDataInfoIO
import net.idik.timo.repository.net.model.UserLocalInfo
import ui.editor.LoggingStep

class UserLocalRepository(
        private val topicDao: TopicRepository,
        private val noteDao: NoteRepository,
        private val userDao: TagRepository,
        private val diagnosisApi: DiagnosisApi) {

    // Collects the local content counts of every user and submits them for diagnosis.
    fun observeLocalInfo(): gb.l_2<*> {
        // Every stored user is read once per subscription to build the report.
        val users = RxLifecycleUtils.observeOnMainSingle(RxLifecycleUtils.subscribeOnIoSingle(userDao.findAllTags()))
        val element = Logger.stackElement(Logger.INSTANCE)
        // The logging and callback steps only observe the users and pass each one on unchanged.
        val loggedUsers = gb.e_2(gb.f_2(gb.h_2(users, LoggingStep(element, 7)), MultiCallback(element, 10)), LogCallback(element, 2))
        val localInfos = cb.r0_2(cb.y_2(gb.m_2(loggedUsers)) { user: User -> toUserLocalInfo(user) })
        return gb.l_2(gb.q_2(localInfos, LocalDataInfoMapper.INSTANCE)) { info: LocalDataInfoIO -> diagnosisApi.submitDiagnosis(info) }
    }

    /**
     * Status codes 0 to 5 are counted separately per user.
     */
    private fun toUserLocalInfo(user: User): UserLocalInfo {
        val topicCount = topicDao.observeTopicTitles(user.id).ʽ(0)
        val noteCount = noteDao.observeNotesByStatus(user.id, 0).ʽ(0)
        val listCount = noteDao.observeNotesByStatus(user.id, 5).ʽ(0)
        val articleCount = noteDao.observeNotesByStatus(user.id, 4).ʽ(0)
        val accountCount = noteDao.observeNotesByStatus(user.id, 1).ʽ(0)
        val galleryCount = noteDao.observeNotesByStatus(user.id, 3).ʽ(0)
        val linkCount = noteDao.observeNotesByStatus(user.id, 2).ʽ(0)

        // The constructor takes articleCount before listCount, which is the reverse of the order
        // the counts are declared above.
        return UserLocalInfo(user.id, topicCount, noteCount, articleCount, listCount, accountCount, galleryCount, linkCount)
    }
}
