/*
 * Deferred call that passes a download list to the handler's retryAll.
 */
package app.download2

internal class ListDownloadsLambda(val manager : DownloadManager, val downloads : List<*>) : Function0<ArrayList<*>> {
    override fun invoke() : ArrayList<*> = manager.handler.retryAll(downloads)
}
