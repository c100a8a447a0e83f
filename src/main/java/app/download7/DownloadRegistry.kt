/*
 * Keeps one DownloadDispatcher per id, held only through weak references, so an entry lives only
 * while some caller holds the returned dispatcher. Every public method runs under one lock. A new
 * dispatcher is first fed the resolver's id-only result, and later calls feed it the resolved
 * request.
 */
package app.download7

import app.download4.DownloadDispatcher
import app.downloaddata.DownloadRequest
import app.output.ChangeReason
import java.lang.ref.WeakReference

class DownloadRegistry(
    private val namespace: String,
    private val resolver: DownloadResolver
) {
    private val entries = LinkedHashMap<Int, WeakReference<DownloadDispatcher>>()
    private val lock = Any()

    fun acquire(id: Int, download: DownloadRequest, reason: ChangeReason): DownloadDispatcher {
        return synchronized(lock) {
            // getOrCreate takes the same lock again, which works because synchronized is reentrant
            // on one thread.
            val entry = getOrCreate(id, reason)
            entry.dispatchDownloads(resolver.resolve(id, download), download, reason)
            entry
        }
    }

    fun update(id: Int, download: DownloadRequest, reason: ChangeReason) {
        synchronized(lock) {
            val entry = get(id)
            entry?.dispatchDownloads(resolver.resolve(id, download), download, reason)
        }
    }

    fun getOrCreate(id: Int, reason: ChangeReason): DownloadDispatcher {
        return synchronized(lock) {
            get(id) ?: DownloadDispatcher(namespace).also {
                it.dispatchDownloads(resolver.resolve(id), null, reason)
                put(id, it)
            }
        }
    }

    private fun get(id: Int): DownloadDispatcher? {
        // Returns null both for unknown ids and for collected dispatchers. A stale entry stays in
        // the map until purgeCleared removes it or put replaces it.
        return entries[id]?.get()
    }

    /**
     * Takes no lock itself and is only called inside getOrCreate's synchronized block.
     */
    private fun put(id: Int, entry: DownloadDispatcher) {
        entries[id] = WeakReference(entry)
    }

    fun clear() {
        synchronized(lock) {
            entries.clear()
        }
    }

    // Drops entries whose dispatcher has been garbage collected
    fun purgeCleared() {
        synchronized(lock) {
            val it = entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (entry.value.get() == null) {
                    it.remove()
                }
            }
        }
    }
}
