/*
 * Handles a broadcast that carries a widget id and a document id. It passes both to the
 * repository's ʾ when neither is negative, then shows a toast.
 */
package net.idik.timo.ui.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import js.b_2;

import wo.g_2;
import wo.j_2;

public final class AppWidgetPinnedReceiver extends BroadcastReceiver {
    private final ve.b_2 repository = b_2.ʻ(j_2.class);

    @Override
    public final void onReceive(Context context, Intent intent) {
        g_2 widgetPinner = g_2.ʻ;
        // A missing extra defaults to -1, which the check below treats as absent.
        Integer num = intent.getIntExtra("appWidgetId", -1);
        Long l = intent.getLongExtra("key_doc_id", -1L);
        ve.g_2 it = new ve.g_2(num, l);
        // Only bind when both the widget id and the doc id were supplied.
        if (((Number) it.ʽ()).intValue() < 0 || ((Number) it.ʾ()).longValue() < 0) {
            it = null;
        }
        if (it != null) {
            ((j_2) this.repository.getValue()).ʾ(((Number) it.ʻ()).intValue(), ((Number) it.ʼ()).longValue());
        }
        // The toast appears even when the ids were rejected and nothing was stored.
        Toast.makeText(context, "已固定至桌面，请返回桌面查看", 0).show();
    }
}
