/*
 * Runnable that passes its result to the dispatcher's listener, if one is set.
 */
package app.download2

internal class DeliverResultRunnable(private val dispatcher: ResultDispatcher, private val result : zb.g_2<*, *>) : Runnable {
    override fun run() {
        dispatcher.listener?.onResult(result.ʾ())
    }
}
