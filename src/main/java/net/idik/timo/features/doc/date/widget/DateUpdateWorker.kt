/*
 * A background job that, when WorkManager runs it, asks WidgetUpdater to update all widgets for
 * TopicInfo(4).
 */
package net.idik.timo.features.doc.date.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import topic.TopicInfo
import updater.WidgetUpdater

class DateUpdateWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        WidgetUpdater.updateAll(TopicInfo(4), context)
        // Success is returned without checking the update's outcome.
        return Result.success()
    }
}
