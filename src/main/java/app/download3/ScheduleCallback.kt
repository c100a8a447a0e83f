/*
 * On connectivity completion, posts a check to the downloader's handler that restarts it only if
 * it is neither stopped nor disposed, is connected, and its back-off exceeds 500.
 */
package app.download3

import app.network.ConnectivityMonitor

class ScheduleCallback internal constructor(internal val downloader: Downloader) : ConnectivityMonitor.CompletionCallback {
    
    override fun onCompleted() {
        val hnd = downloader.handler
        hnd.post { 
            if (!downloader.isStopped && !downloader.isDisposed && downloader.networkInfo.isConnected()
                && downloader.getBackOffTime() > 500L) { 
                downloader.restart() 
            } 
        }
    }
}
