/*
 * Deferred action that adds one request to the manager's handler, with both flags passed as false.
 */
package app.download2

import app.requests.DownloadRequest

internal class EnqueueLambda(val manager : DownloadManager, val request : DownloadRequest) : Function0<Unit> {

    private val isForce = false
    private val isSilent = false
    override fun invoke() {
        manager.handler.addRequest(request, isForce, isSilent)
    }
}
