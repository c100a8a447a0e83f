package ui.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import di.a_2
import di.f_2
import xi.c_2

abstract class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner, f_2 {

    override val lifecycle: Lifecycle get() = lifecycleRegistry.value as LifecycleRegistry
    override fun ʼ(): a_2 = c_2.ʻ()

    private val lifecycleRegistry = lazy { LifecycleRegistry(this).apply { ˊ(Lifecycle.State.CREATED) } }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // onAttached runs before STARTED is passed to ˊ.
            override fun onViewAttachedToWindow(v: View) {
                onAttached()
                lifecycleRegistry.value.ˊ(Lifecycle.State.STARTED)
            }

            // Reverse order on detach: CREATED is passed first, then onDetached runs.
            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.value.ˊ(Lifecycle.State.CREATED)
                onDetached()
            }
        })
    }

    /**
     * Overrides should call super so STARTED is still passed to ˊ.
     */
    open fun onBind(item: Any?) {
        lifecycleRegistry.value.ˊ(Lifecycle.State.STARTED)
    }

    open fun onUnbind() {
        lifecycleRegistry.value.ˊ(Lifecycle.State.CREATED)
    }

    open fun onAttached() {}

    open fun onDetached() {}
}
