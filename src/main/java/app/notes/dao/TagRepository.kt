package app.notes.dao

import app.model2.User
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** DAO of the users table (UserDaoImpl). The guest user has id -1. */
abstract class TagRepository {

    /** The user with this id, emitted again on every change of the users table. */
    abstract fun observeTag(id: Long): Flowable<User>

    /** Whether a user with this id is stored. */
    abstract fun findTag(id: Long): Single<Boolean>

    abstract fun findAllTags(): Single<List<User>>

    /** Updates a stored user. */
    protected abstract fun saveTag(user: User): Completable

    /** Inserts a new user. */
    protected abstract fun createTag(user: User): Completable

    /** Inserts the user, or updates it when a user with its id is stored already. */
    fun saveUser(user: User): Completable =
        findTag(user.id).flatMapCompletable { exists ->
            if (exists) saveTag(user) else createTag(user)
        }
}
