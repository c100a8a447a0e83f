package ui.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ui.base.BaseViewHolder
import di.a_2
import di.f_2
import xi.c_2

abstract class LifecycleView<T>(itemView: View) : BaseViewHolder<T>(itemView), LifecycleOwner, f_2 {

    override val lifecycle: Lifecycle get() = lifecycleRegistry.value as LifecycleRegistry
    override fun ʼ(): a_2 = c_2.ʻ()

    /**
     * Built on first access, with ˊ applied to CREATED before the registry is returned.
     */
    private val lifecycleRegistry = lazy { LifecycleRegistry(this).apply { ˊ(Lifecycle.State.CREATED) } }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleRegistry.value.ˊ(Lifecycle.State.STARTED)
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.value.ˊ(Lifecycle.State.CREATED)
            }
        })
    }

    /**
     * Attach and onBind both pass STARTED; detach and onUnbind both pass CREATED. Whichever runs
     * last decides.
     */
    open fun onBind(item: T) {
        lifecycleRegistry.value.ˊ(Lifecycle.State.STARTED)
    }

    fun onUnbind() {
        lifecycleRegistry.value.ˊ(Lifecycle.State.CREATED)
    }
}
