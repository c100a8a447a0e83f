/*
 * A view holder that is also a LifecycleOwner, so observers can follow whether its view is in use.
 * The registry starts at CREATED. It moves to STARTED when the view attaches or onBind runs, and
 * back to CREATED on detach or onUnbind. Attach events and bind calls write the same state, so
 * whichever happens last decides it.
 */
package ui.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ui.base.BaseViewHolder
import org.koin.core.component.KoinComponent

abstract class LifecycleView<T>(itemView: View) : BaseViewHolder<T>(itemView), LifecycleOwner, KoinComponent {

    override fun getLifecycle(): Lifecycle = lifecycleRegistry.value

    /**
     * Built on first access, with its state set to CREATED before the registry is returned.
     */
    private val lifecycleRegistry = lazy { LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED } }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleRegistry.value.currentState = Lifecycle.State.STARTED
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.value.currentState = Lifecycle.State.CREATED
            }
        })
    }

    /**
     * An override that skips super leaves the state unchanged here.
     */
    open fun onBind(item: T) {
        lifecycleRegistry.value.currentState = Lifecycle.State.STARTED
    }

    fun onUnbind() {
        lifecycleRegistry.value.currentState = Lifecycle.State.CREATED
    }
}
