package a0

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import io.reactivex.exceptions.Exceptions
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

/**
 * The app's helpers that R8 merged into one class: view models from Koin, Glide for a view, the
 * fatal-error check of Rx callbacks and the failed result of a coroutine.
 */
object b_2 {

    /** The owner's (a fragment's) view model of [clazz], made by Koin's viewModel definitions. */
    @JvmStatic
    fun <T : ViewModel> ˏ(owner: ViewModelStoreOwner, clazz: KClass<T>): T = owner.getViewModel(clazz = clazz)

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
