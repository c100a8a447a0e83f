package app.download2

import app.download1.DownloadError
import app.output.DownloadListener

/**
 * Passes a non-empty list of downloads on to the success listener, or reports
 * [DownloadError.REQUEST_DOES_NOT_EXIST] to the error listener when the list is empty.
 */
internal class DownloadsResultListener<R>(
    private val successListener: DownloadListener<Any?>?,
    private val errorListener : DownloadListener<Any?>?
) : DownloadListener<List<*>> {

    override fun onResult(downloads : List<*>) {
        // An empty list counts as a missing request, so the success path never receives an empty
        // list.
        if (downloads.isNotEmpty()) successListener?.onResult(ac.i_2.ˈ(downloads))
        else errorListener?.onResult(DownloadError.REQUEST_DOES_NOT_EXIST)
    }
}
