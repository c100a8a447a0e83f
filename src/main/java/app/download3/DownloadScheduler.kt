/*
 * Runs one scheduling pass over a downloader's pending requests, then reschedules itself while the
 * downloader stays active. Requests with an allowed effective priority, and file URLs, go to the
 * downloader's database, refused ones go to queue storage, and the downloader finishes if none
 * qualified.
 */
package app.download3

import app.downloads.Priority
import app.util.OutputUtils

internal class DownloadScheduler(internal val downloader: Downloader) : Runnable {

    override fun run() {
        if (!downloader.isActive) return
        
        if (downloader.database.isOpen() && downloader.isActive) {
            val pendingRequests = downloader.getRequests()
            var noneStarted = true
            // Skipping the loop leaves noneStarted true, so an empty list or no connection leads
            // straight to finish().
            val skipQueue = pendingRequests.isEmpty() || !downloader.networkInfo.isConnected()
            
            if (!skipQueue) {
                val lastIndex: Int = pendingRequests.lastIndex
                
                if (lastIndex >= 0) {
                    var index = 0
                    
                    // Database and active state are rechecked for every request, so closing either
                    // mid-pass ends the loop early.
                    while (downloader.database.isOpen() && downloader.isActive) {
                        val download = pendingRequests[index]
                        val isFileUri = OutputUtils.isFileUrl(download.getUrl())
                        
                        // File URLs need no network, so only remote requests end the pass when
                        // connectivity drops.
                        if (!isFileUri && !downloader.networkInfo.isConnected()) break
                        if (!downloader.isActive) break
                        
                        // The download's own setting applies when the global one is off
                        val currentPriority = if (downloader.getPriority() == Priority.GLOBAL_OFF) {
                            download.getPriority()
                                .takeIf { it != Priority.GLOBAL_OFF }
                                ?: Priority.ALL
                        } else {
                            downloader.getPriority()
                        }

                        val isValidPriority = downloader.networkInfo
                            .allows(currentPriority)
                        
                        if (!isValidPriority) {
                            downloader.queueManager
                                .getStorage()
                                .add(download)
                        }
                        
                        // A file URL counts as started even when its priority was refused, so it
                        // can be both added to storage and inserted.
                        if (isFileUri || isValidPriority) {
                            noneStarted = false

                            // The contains check keeps a request already stored from being
                            // inserted again on a later pass.
                            val exists = downloader.database.contains(download.getId())
                            if (!exists && downloader.isActive) {
                                downloader.database.insert(download)
                            }
                        }
                        
                        if (index == lastIndex) break
                        index++
                    }
                }
            }
            
            if (noneStarted) {
                downloader.finish()
            }
        }
        
        if (downloader.isActive) {
            downloader.reschedule()
        }
    }
}
