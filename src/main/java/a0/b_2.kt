package a0

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import io.reactivex.exceptions.Exceptions
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import kotlin.reflect.KClass

/**
 * The app's helpers that R8 merged into one class: view models from Koin, Glide for a view, the
 * fatal-error check of Rx callbacks and the failed result of a coroutine.
 */
object b_2 {

    /** The view model of [clazz] that the fragment shares with its activity (the screen's steps go through it), made by Koin. */
    @JvmStatic
    fun <T : ViewModel> ˏ(owner: Fragment, clazz: KClass<T>): T = owner.getSharedViewModel(clazz = clazz)

    /** Rethrows [error] if it is fatal (VirtualMachineError, ThreadDeath, LinkageError). */
    @JvmStatic
    fun ⁱ(error: Throwable) = Exceptions.throwIfFatal(error)

    /** The failed result holding [exception]. */
    @JvmStatic
    fun ˉ(exception: Throwable): Any = Result.failure<Any?>(exception)

    /** Glide's request manager tied to [view]'s lifecycle. */
    @JvmStatic
    fun ﹶ(view: View): RequestManager = Glide.with(view)
}
