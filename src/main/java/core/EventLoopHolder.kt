/*
 * Gives each thread its own EventLoop. The first current() call on a thread creates a
 * ChannelController for that thread, and clear() makes the next call create another.
 */
package core

object EventLoopHolder {
    private val holder = ThreadLocal<EventLoop?>()

    fun current(): EventLoop {
        var loop = holder.get()
        if (loop == null) {
            loop = ChannelController(Thread.currentThread())
            holder.set(loop)
        }
        return loop
    }

    fun clear() {
        holder.set(null)
    }

    fun setCurrent(loop: EventLoop) {
        holder.set(loop)
    }
}
