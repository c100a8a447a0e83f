/*
 * Holds actions in a lazily created hash set, so duplicates collapse, and releases them together.
 */
package app.listeners

import app.actions.ItalicAction
import app.events.Listener

class ListenerRegistry {

    private val listeners: Lazy<HashSet<ItalicAction>> = lazy { HashSet<ItalicAction>() }

    fun addListener(listener: ItalicAction) {
        listeners.value.add(listener)
    }

    fun releaseAll() {
        // Each stored action must also be a Listener or the cast throws; the set is cleared only
        // after every release returns.
        val iterator: MutableIterator<ItalicAction> = listeners.value.iterator()
        
        while (iterator.hasNext()) {
            (iterator.next() as Listener).release()
        }
        listeners.value.clear()
    }
}
