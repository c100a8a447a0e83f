/*
 * Broadcasts a Boolean to each registered listener and, being a (Boolean) -> Unit itself, can be
 * registered or passed wherever such a callback is expected.
 */
package app.core

class BooleanEventDispatcher : (Boolean) -> Unit {
    private val listeners: HashSet<(Boolean) -> Unit> = HashSet()

    fun addListener(listener: (Boolean) -> Unit) {
        this.listeners.add(listener)
    }

    fun notifyListeners(state: Boolean) = listeners.forEach { it.invoke(state) }

    fun removeListener(listener: (Boolean) -> Unit) {
        this.listeners.remove(listener)
    }

    override operator fun invoke(state: Boolean) = notifyListeners(state)

}
