/*
 * Ties the date widget's lifecycle to a periodic background refresh. onEnabled schedules
 * DateUpdateWorker under a unique name, and onDisabled or deleting the last instance cancels it.
 * All three calls must use the same name string, or the cancel misses the scheduled work.
 */
package net.idik.timo.features.doc.date.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import gu.a_2
import java.time.Duration
import receiver.BaseWidgetReceiver
import repository.WidgetRepository
import topic.TopicInfo
import widget.BaseWidget

class DateWidgetReceiver : BaseWidgetReceiver() {
    private val viewModel: WidgetRepository by a_2.ˋ(WidgetRepository::class.java)
    override val widget: BaseWidget
        get() = TopicInfo(4)

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        viewModel.clear(appWidgetIds.asList())
        val remaining = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, DateWidgetReceiver::class.java))
            .filterNot { it in appWidgetIds }
        if (remaining.isEmpty()) {
            WorkManager.getInstance(context).cancelUniqueWork("DateUpdateWorker")
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        context?.let {
            WorkManager.getInstance(it).cancelUniqueWork("DateUpdateWorker")
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.run{
            WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "DateUpdateWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(DateUpdateWorker::class.java, Duration.ofMinutes(5)).build(),
            )
        }
    }
}
