/*
 * Forwards the IDs of deleted app widgets to an injected WidgetService after base handling, and
 * builds a DocsWidget whenever the base receiver asks for one.
 */
package net.idik.timo.ui.widgets.docs.list;

import android.content.Context;

import widget.DocsWidget;

import lazy.LazyValue;

import collections.ArrayUtils;

import injection.Injector;

import widgetreceiver.BaseWidgetReceiver;

import widgets.WidgetService;

public final class ListWidgetReceiver extends BaseWidgetReceiver {

    /**
     * Obtained from the injector; getValue returns an untyped value, so each use casts it to
     * WidgetService.
     */
    public final LazyValue service = Injector.inject(WidgetService.class);

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        ((WidgetService) service.getValue()).removeWidgets(ArrayUtils.toList(appWidgetIds));
    }

    @Override
    public final widgetbase.BaseWidget createFactory() {
        return new DocsWidget(1);
    }

}
