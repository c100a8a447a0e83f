/*
 * Serves the gallery widget. When widgets are deleted, their ids pass through q_2.ʻʻ to the
 * repository's ʽ, and ʼ returns a fresh d_2 on each call.
 */
package net.idik.timo.ui.widgets.docs.gallery;

import android.content.Context;

import ap.d_2;

import js.b_2;

import w3.b1_2;
import w3.r1_2;

import we.q_2;

import wo.j_2;

public final class GalleryWidgetReceiver extends r1_2 {
    private final ve.b_2 repository = b_2.ʻ(j_2.class);

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        ((j_2) repository.getValue()).ʽ(q_2.ʻʻ(appWidgetIds));
    }

    @Override
    public final b1_2 ʼ() {
        return new d_2();
    }
}
