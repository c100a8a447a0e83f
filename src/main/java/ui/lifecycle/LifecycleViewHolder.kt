/*
 * A RecyclerView view holder that is also a LifecycleOwner tracking its item view. The registry
 * starts at CREATED, moves to STARTED on attach or onBind, and returns to CREATED on detach or
 * onUnbind. Subclasses can hook onAttached and onDetached. Both hooks run while the state is
 * CREATED, just before the view's time in the window begins and just after it ends.
 */
package ui.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

abstract class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner, KoinComponent {

    override fun getLifecycle(): Lifecycle = lifecycleRegistry.value

    private val lifecycleRegistry = lazy { LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED } }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // onAttached runs before the state is set to STARTED.
            override fun onViewAttachedToWindow(v: View) {
                onAttached()
                lifecycleRegistry.value.currentState = Lifecycle.State.STARTED
            }

            // The state drops to CREATED before onDetached runs, so the hook already sees a
            // stopped lifecycle.
            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.value.currentState = Lifecycle.State.CREATED
                onDetached()
            }
        })
    }

    /**
     * Overrides should call super so the state is still set to STARTED.
     */
    open fun onBind(item: Any?) {
        lifecycleRegistry.value.currentState = Lifecycle.State.STARTED
    }

    open fun onUnbind() {
        lifecycleRegistry.value.currentState = Lifecycle.State.CREATED
    }

    open fun onAttached() {}

    open fun onDetached() {}
}
