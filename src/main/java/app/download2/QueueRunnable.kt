/*
 * Checks the manager's state and switches the handler's auto-start on and then off. It then posts
 * a main-thread step that checks the state again and notifies results only when there are no
 * active downloads.
 */
package app.download2

import java.util.Objects

internal class QueueRunnable(val manager: DownloadManager) : Runnable {
    override fun run() {
        manager.verifyState()
        manager.handler.setAutoStart(true)
        manager.handler.setAutoStart(false)

        manager.mainHandler.post {
            manager.verifyState()
            val iterator = manager.activeDownloads.iterator()
            // any entry here ends the callback with a NullPointerException
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next())
                throw NullPointerException()
            }
            manager.verifyState()
            manager.notifyResults()
        }
    }
}
