/*
 * Deferred action that tells the manager's handler to stop all downloads.
 */
package app.download2

internal class StopAllLambda(val manager : DownloadManager) : Function0<Unit> {
    override fun invoke() = manager.handler.stopAll()
}
