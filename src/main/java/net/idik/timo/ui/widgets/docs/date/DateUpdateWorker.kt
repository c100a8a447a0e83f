/*
 * A WorkManager coroutine job that passes a new DateSync and the stored context to
 * DateRefresher.refresh.
 */
package net.idik.timo.ui.widgets.docs.date

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import w3.DateRefresher
import zo.DateSync

class DateUpdateWorker(private val appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        DateRefresher.refresh(DateSync(), appContext)
        // Success is reported whenever refresh returns, so this worker never asks WorkManager for
        // a retry.
        return Result.success()
    }
}
