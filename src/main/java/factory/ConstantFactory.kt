/*
 * Gives OkHttp one shared EventListener.NONE for every call, so no call events are observed.
 */
package factory

import okhttp3.Call
import okhttp3.EventListener

class ConstantFactory internal constructor(): EventListener.Factory {
    private val instance: EventListener = EventListener.NONE

    override fun create(source: Call) : EventListener { return this.instance }
}
