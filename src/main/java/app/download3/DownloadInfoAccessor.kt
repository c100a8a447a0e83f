/*
 * Passes reads, enqueues and deletes of download info straight to the given database manager
 * wrapper, adding no logic of its own.
 */
package app.download3

import app.database.DatabaseManagerWrapper
import app.database.DownloadInfo

class DownloadInfoAccessor(private val fetchDatabaseManagerWrapper: DatabaseManagerWrapper) {

    fun getDownloadInfo(): DownloadInfo {
        return fetchDatabaseManagerWrapper.getDownloadInfo()
    }

    fun enqueue(downloadInfo: DownloadInfo) {
        fetchDatabaseManagerWrapper.enqueue(downloadInfo)
    }

    fun delete(downloadInfo: DownloadInfo) {
        fetchDatabaseManagerWrapper.delete(downloadInfo)
    }
}
