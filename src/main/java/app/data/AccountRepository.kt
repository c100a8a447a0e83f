package app.data

import android.content.Context
import app.cloud.UserService
import app.cloud.mapCompletableErrors
import app.cloud.mapSingleErrors
import app.di.TextHolder
import app.files.FileKey
import app.model2.User
import app.notes.dao.TagRepository
import download.FileSyncRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import net.idik.timo.repository.net.model.PasscodeIN

/**
 * The app's users: the guest (id -1, stored when the database is created) and the users who logged
 * in on this phone. The current user's id is kept in the "user-record" preferences; observeUser
 * emits the current user, and again on each change of it or of its row.
 */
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
        context.getSharedPreferences("user-record", Context.MODE_PRIVATE)
    }

    /**
     * -1 means no current user; clearUser writes the same value.
     */
    private val currentUserId: BehaviorSubject<Long> =
        BehaviorSubject.createDefault(userRecordPrefs.value.getLong(KEY_CURRENT_USER_ID, -1L))

    /** The current user; value is the latest one, and stays set while the app runs. */
    private val userStream: BehaviorProcessor<User> = BehaviorProcessor.create()

    init {
        val userIds = currentUserId.toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .distinctUntilChanged()
        // Each new current user reloads the app's Koin module, so user-bound objects start over.
        val users = userIds.doOnNext { ModuleRefreshConsumer.INSTANCE.accept(it) }
            .switchMap { id -> loadAccount(id) }
        val loggedUsers = users.doOnNext { CrashlyticsLogConsumer.INSTANCE.accept(it) }
        val tokenUsers = loggedUsers.doOnNext { user -> onAccountChanged(this, user) }
        // Shares the latest user with every subscriber.
        tokenUsers.distinctUntilChanged().subscribe(userStream)

        // A logged-in user's record is refreshed from the server once the user is first seen.
        userStream.observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged { a, b -> IdEqualityBiPredicate.INSTANCE.matches(a, b) }
            .filter { !it.isAnonymous() && !it.token.isNullOrEmpty() }
            .take(1)
            .flatMapCompletable { fetchPasscodeStatus().onErrorComplete() }
            .subscribe({}, { })
    }

    // Falls back to the guest when loading the user fails.
    fun loadAccount(id: Long) = userDao.observeTag(id).onErrorResumeNext(userDao.observeTag(-1L))

    /** Inserts the user, or updates the stored row of that id. */
    private fun saveUser(user: User): Completable = userDao.saveUser(user)

    /**
     * A null user stores -1, the id the init chain queries as the no-user fallback.
     */
    private fun updateCurrentUserId(user: User?): Completable = Completable.fromAction { refreshAccount(user) }

    fun refreshAccount(user: User?) {
        val id = user?.id ?: -1L
        userRecordPrefs.value.edit().putLong(KEY_CURRENT_USER_ID, id).apply()
        currentUserId.onNext(id)
    }

    fun changeMobile(mobile: String?, newMobile: String?, oldPasscodeId: String?, oldPasscode: String,
                     newPasscodeId: String, newPasscode: String?): Completable {
        val changed = api.changeMobile(mobile ?: "", newMobile ?: "", oldPasscodeId ?: "", oldPasscode, newPasscodeId, newPasscode ?: "").mapCompletableErrors()
        // The user is reloaded afterwards, so the saved record carries the new mobile.
        return changed.andThen(fetchPasscodeStatus())
    }

    fun observeUser(): BehaviorProcessor<User> = userStream

    fun requestPasscode(mobile: String): Single<PasscodeIN> = api.requestPasscode(mobile).mapSingleErrors()

    /**
     * Loads api.userInfo, maps it to a User and saves it locally.
     */
    fun fetchPasscodeStatus(): Completable =
        api.getUserInfo().mapSingleErrors().map { UserIOMapper.INSTANCE.apply(it) as User }.flatMapCompletable { fetchAccountInfo(this, it) }

    fun uploadFile(path: String?): Completable {
        // java.io.File throws NullPointerException if path is null.
        val file = File(path)
        // The file is uploaded under its key, and then the key's uri becomes the avatar.
        val updated = userStream.firstOrError()
            .map { user -> SwitchedUploadOrPayFunction(file, path).apply(user) as FileKey }
            .flatMap { key -> saveAvatarFile(file, key) }
            .flatMapCompletable { key -> uploadAvatar(key) }
            .subscribeOn(Schedulers.io())
        // The user is reloaded afterwards, so the saved record shows the new avatar.
        return updated.andThen(fetchPasscodeStatus())
    }

    fun saveAvatarFile(file: File, key: FileKey) = fileSync.uploadFile(key.userId, key, file).map { key }

    fun uploadAvatar(key: FileKey) = api.updateAvatar(key.uri).mapCompletableErrors()

    /**
     * Logs in with the SMS passcode: the user is saved and becomes the current user. Emits whether
     * the account is new, and the user.
     */
    fun downloadFile(id: String, code: String?): Single<Pair<Boolean, User>> =
        api.loginByMobile(id, code ?: "").mapSingleErrors()
            .map { @Suppress("UNCHECKED_CAST") (LoginResultMapper.INSTANCE.apply(it) as Pair<Boolean, User>) }
            .flatMap { loginWithResult(this, it) }

    /**
     * After this, user lookups fall back to the query for id -1.
     */
    fun clearUser(): Completable = updateCurrentUserId(null)

    companion object {
        private const val KEY_CURRENT_USER_ID = "KEY_CURRENT_USER_ID"

        /** Saves the logged-in user and makes it the current one; passes the login result on. */
        @JvmStatic
        @JvmName("loginWithResult\$lambda\$0")
        fun loginWithResult(repository: AccountRepository, result: Pair<Boolean, User>): Single<Pair<Boolean, User>> =
            repository.saveUser(result.second)
                .andThen(repository.updateCurrentUserId(result.second))
                .toSingleDefault(result)

        /** A user without a token writes an empty string, so the previous user's token is not kept. */
        @JvmStatic
        @JvmName("onAccountChanged\$lambda\$3")
        fun onAccountChanged(repository: AccountRepository, user: User) {
            repository.tokenProvider.text = user.token ?: ""
        }

        /** The user loaded from the server is saved locally. */
        @JvmStatic
        @JvmName("fetchAccountInfo\$lambda\$2")
        fun fetchAccountInfo(repository: AccountRepository, user: User): Completable = repository.saveUser(user)

        @JvmStatic
        fun resetPasswordByPasscode(newPassword: String, repository: AccountRepository, passcodeId: String, passcode: String): Completable {
            // If ˈ gives null, the reset is refused before any request is sent.
            val password = com.google.firebase.a_2.ˈ(newPassword)
                    ?: throw IllegalArgumentException("\u4fee\u6539\u5931\u8d25\uff0c\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\u3002")
            return repository.api.resetPassword(passcodeId, passcode, password).mapCompletableErrors()
        }

        @JvmStatic
        fun changePassword(repository: AccountRepository, password: String?, newPassword: String?): Completable =
                repository.api.changePassword(
                        com.google.firebase.a_2.ˈ(password).orEmpty(), com.google.firebase.a_2.ˈ(newPassword).orEmpty()).mapCompletableErrors()
    }
}
