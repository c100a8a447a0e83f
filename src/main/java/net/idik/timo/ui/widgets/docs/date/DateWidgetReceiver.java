/*
 * Serves the date widget and also drives WorkManager. Deletion hands the removed ids to the
 * repository's ʽ and calls ʻ on the WorkManager instance, and disabling calls ʻ as well. Enabling
 * enqueues a periodic request under KEEP. ʼ returns a new zo.g_2 on each call.
 */
package net.idik.timo.ui.widgets.docs.date;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import h5.b0_2;
import h5.g_2;
import h5.h0_2;

import java.time.Duration;

import js.b_2;

import w3.b1_2;
import w3.r1_2;

import we.q_2;

import wo.j_2;

public final class DateWidgetReceiver extends r1_2 {
    private final ve.b_2 repository = b_2.ʻ(j_2.class);

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        ((j_2) repository.getValue()).ʽ(q_2.ʻʻ(appWidgetIds));
        // ʻ runs on every deletion, not only when the last widget of this kind is removed.
        WorkManagerImpl.getInstance(context).ʻ();
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        if (context != null) {
            WorkManagerImpl.getInstance(context).ʻ();
        }
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        if (context != null) {
            WorkManagerImpl instance = WorkManagerImpl.getInstance(context);
            Duration duration = Duration.ofMinutes(5L);
            // Periodic refresh every five minutes, kept if already scheduled.
            h0_2 request = new b0_2(duration);
            instance.ʽ(g_2.KEEP, (h5.c0_2) request.ʻ());
        }
    }

    @Override
    public final b1_2 ʼ() {
        return new zo.g_2();
    }
}
