/*
 * Keeps the most recent list of downloads handed to it and, after each dispatch, notifies its
 * registered listeners. A call to dispatchDownloads stores the list in a volatile field and groups
 * the downloads by the status that ⁱ() reports. Then, unless the reason is DOWNLOAD_BLOCK_UPDATED,
 * it posts one task through v_2.ʼ() that walks the listener set while holding its lock.
 */
package app.download4

import d8.b_2
import d8.h_2
import d8.j_2
import d8.s_2
import app.download2.v_2
import app.output.t_2

class DownloadDispatcher(namespace: String) : h_2 {

    @Volatile
    private var downloads: List<b_2>? = null
    /**
     * This set is only read inside synchronized(listeners), so any code that changes it must hold
     * the same lock.
     */
    private val listeners: MutableSet<j_2> = mutableSetOf()

    fun dispatchDownloads(downloads: List<b_2>, download: b_2?, reason: t_2) {
        this.downloads = downloads

        // Each status gets its own full pass over the list, so a download lands in the one list
        // whose constant matches its ⁱ() value.
        var downloadsQueued: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.QUEUED) {
                downloadsQueued.add(download2)
            }
        }
        var downloadsAdded: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.ADDED) {
                downloadsAdded.add(download2)
            }
        }
        var downloadsPaused: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.PAUSED) {
                downloadsPaused.add(download2)
            }
        }

        var downloadsDownloading: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.DOWNLOADING) {
                downloadsDownloading.add(download2)
            }
        }
        var downloadsCompleted: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.COMPLETED) {
                downloadsCompleted.add(download2)
            }
        }

        var downloadsCancelled: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.CANCELLED) {
                downloadsCancelled.add(download2)
            }
        }
        var downloadsFailed: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.FAILED) {
                downloadsFailed.add(download2)
            }
        }

        var downloadsDeleted: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.DELETED) {
                downloadsDeleted.add(download2)
            }
        }

        var downloadsRemoved: MutableList<b_2> = arrayListOf()
        for (download2 in downloads) {
            if (download2.ⁱ() == s_2.REMOVED) {
                downloadsRemoved.add(download2)
            }
        }

        // Block updates skip listener notification entirely; every other reason notifies the
        // listeners.
        if (reason != t_2.DOWNLOAD_BLOCK_UPDATED) {
            v_2.ʼ().post {
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.ʻ()
                        // ʻ() runs for every listener, and ʼ() follows only when a specific
                        // download was passed in.
                        if (download != null) {
                            listener.ʼ()
                        }
                    }
                }
            }
        }
    }
}
