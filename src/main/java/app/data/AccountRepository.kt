package app.data

import android.content.Context
import androidx.core.view.g1_2
import app.cloud.ApiErrors
import app.cloud.UserService
import app.di.TextHolder
import app.files.FileKey
import app.model2.User
import app.notes.dao.SaveUserStep
import app.notes.dao.TagRepository
import app.util.RxLifecycleUtils
import download.FileSyncRepository
import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit
import net.idik.timo.repository.net.model.PasscodeIN

class AccountRepository(
        private val context: Context,
        private val api: UserService,
        private val userDao: TagRepository,
        private val fileSync: FileSyncRepository,
        private val tokenProvider: TextHolder
) {
    /**
     * Although lazy, currentUserId below reads it during construction, so the prefs file opens
     * when the repository is created.
     */
    private val userRecordPrefs = lazy {
        g1_2.י(context, "user-record")
    }

    /**
     * -1 means no current user; clearUser writes the same value.
     */
    private val currentUserId: f1.a_2<Long> = userRecordPrefs.value.ʼ("KEY_CURRENT_USER_ID", -1L)

    private val userStream: cb.h_2<User>

    init {
        val userIds = (currentUserId as f1.d_2<Long>).ʼ()
        val retriedIds = userIds.ᐧ(qb.a_2.ʼ()).ˑ(qb.a_2.ʼ()).ᴵ(5)
        val distinctIds = cb.h_2(retriedIds, ya.a_2.ʿ(), ya.b_2.ʻ())
        val users = cb.i_2(distinctIds, ModuleRefreshConsumer.INSTANCE, ya.a_2.ʾ()).ˏ { id: Long ->
            val user = userDao.findTag(id)
            val noUser = userDao.findTag(-1L)
            // The fallback source must exist before it can replace a failed load.
            Objects.requireNonNull(noUser, "next is null")
            // Falls back to the "no user" query when loading the user fails.
            cb.e0_2(user, ya.a_2.ˈ(noUser))
        }
        val loggedUsers = cb.i_2(users, CrashlyticsLogConsumer.INSTANCE, ya.a_2.ʾ())
        val tokenUsers = cb.i_2(loggedUsers, { user: User ->
            val token = user.token
            // A user without a token writes an empty string, so the previous user's token is not
            // kept.
            tokenProvider.setText(token ?: "")
        }, ya.a_2.ʾ())

        // Shares the latest user with every subscriber.
        ya.b_2.ʼ(1, "bufferSize")
        var connectable: va.a_2<User> = cb.i0_2.י(tokenUsers)
        if (connectable is cb.g0_2<*>) {
            connectable = cb.f0_2(connectable.ʼ(), connectable.ʽ())
        }
        // The shared stream is the one observeUser returns and uploadFile reads its user from.
        userStream = cb.h_2(cb.h0_2(connectable), ya.a_2.ʿ(), ya.b_2.ʻ())

        val userPairs = RxLifecycleUtils.observeOnMainThread(userStream)
        val unit = TimeUnit.MILLISECONDS
        val scheduler = qb.a_2.ʻ()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        val changedPairs = cb.h_2(cb.f_2(userPairs, scheduler), ya.a_2.ʿ(), IdEqualityBiPredicate.INSTANCE)
        val filteredPairs = cb.n_2(changedPairs, UserPairFilter.INSTANCE)
        ya.b_2.ʼ(Int.MAX_VALUE, "maxConcurrency")
        // Every pair that passes the filter saves its user and records that user's id as current.
        RxLifecycleUtils.subscribeBy(cb.q_2(filteredPairs) { pair: zb.g_2<*, *> ->
            val user = pair.ʾ() as User
            gb.c_2(ra.v_2.ˆ(pair), bb.a_2(saveUser(user), updateCurrentUserId(user)))
        }, null)
    }

    private fun saveUser(user: User): gb.l_2<*> = gb.l_2(userDao.queryById(user.id), SaveUserStep(userDao, user, 0))

    /**
     * A null user stores -1, the id the init chain queries as the no-user fallback.
     */
    private fun updateCurrentUserId(user: User?): bb.g_2 = bb.g_2 {
        currentUserId.set(user?.id ?: -1L)
    }

    fun changeMobile(mobile: String?, newMobile: String?, oldPasscodeId: String?, oldPasscode: String,
                     newPasscodeId: String, newPasscode: String?): bb.a_2 {
        val changed = ApiErrors.mapCompletableErrors(api.changeMobile(mobile, newMobile, oldPasscodeId, oldPasscode, newPasscodeId, newPasscode))
        // The user is reloaded afterwards, so the saved record carries the new mobile.
        return bb.a_2(changed, fetchPasscodeStatus())
    }

    fun observeUser(): ra.h_2<User> = userStream

    fun requestPasscode(mobile: String): ra.v_2<PasscodeIN> = ApiErrors.mapSingleErrors(api.requestPasscode(mobile))

    /**
     * Loads api.userInfo, maps it to a User and saves it locally.
     */
    fun fetchPasscodeStatus(): gb.l_2<*> = gb.l_2(gb.q_2(ApiErrors.mapSingleErrors(api.userInfo), UserIOMapper.INSTANCE)) { user: User ->
        saveUser(user)
    }

    fun uploadFile(path: String?): bb.a_2 {
        // java.io.File throws NullPointerException if path is null.
        val file = File(path)
        // The file is uploaded under key.key, and then key.url becomes the avatar.
        val upload = gb.k_2(gb.q_2(cb.l_2(userStream), UploadOrPayFunction(file, path))) { key: FileKey ->
            fileSync.upload(key.key, key, file)
        }
        val updated = RxLifecycleUtils.subscribeOnIo(gb.l_2(upload) { key: FileKey ->
            ApiErrors.mapCompletableErrors(api.updateAvatar(key.url))
        })

        // The user is reloaded afterwards, so the saved record shows the new avatar.
        return bb.a_2(updated, fetchPasscodeStatus())
    }

    fun downloadFile(id: String, code: String?): gb.k_2<*> = gb.k_2(gb.q_2(ApiErrors.mapSingleErrors(api.loginByMobile(id, code)),
            LoginResultMapper.INSTANCE), SwitchedFileKeyFunction(this, 0))

    /**
     * After this, user lookups fall back to the query for id -1.
     */
    fun clearUser(): bb.g_2 = updateCurrentUserId(null)

    companion object {

        @JvmStatic
        fun resetPassword(newPassword: String, repository: AccountRepository, passcodeId: String, passcode: String): ra.a_2 {
            // If ˈ gives null, the reset is refused before any request is sent.
            val password = com.google.firebase.a_2.ˈ(newPassword)
                    ?: throw IllegalArgumentException("\u4fee\u6539\u5931\u8d25\uff0c\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\u3002")
            return ApiErrors.mapCompletableErrors(repository.api.resetPassword(passcodeId, passcode, password))
        }

        @JvmStatic
        fun changePassword(repository: AccountRepository, password: String?, newPassword: String?): ra.a_2 =
                ApiErrors.mapCompletableErrors(repository.api.changePassword(
                        com.google.firebase.a_2.ˈ(password), com.google.firebase.a_2.ˈ(newPassword)))
    }
}
