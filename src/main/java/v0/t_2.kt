package v0

import androidx.room.RoomDatabase
import androidx.room.RxRoom
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.Callable

/** androidx.room.RxRoom (room-rxjava2), under the name the DAOs call it by. */
object t_2 {
    @JvmStatic
    fun <T : Any> ʻ(db: RoomDatabase, tableNames: Array<String>, callable: Callable<T>): Flowable<T> =
        RxRoom.createFlowable(db, false, tableNames, callable)

    @JvmStatic
    fun <T : Any> ʼ(callable: Callable<T>): Single<T> = RxRoom.createSingle(callable)
}
