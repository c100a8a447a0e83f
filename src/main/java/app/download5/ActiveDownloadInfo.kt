/*
 * Carries no state: equality and hash depend only on the runtime class, so all instances are
 * interchangeable, and toString always returns the same fixed text.
 */
package app.download5

class ActiveDownloadInfo {

    // Any two instances of this class compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActiveDownloadInfo
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "ActiveDownloadInfo(fetchObserver=null, includeAddedDownloads=false)"
    }
}
