/*
 * Click handler for an input-panel action item: it gives AppUtils.performFeedback the captured
 * view, not the clicked one, then forwards that same view to the item's onClick.
 */
package net.idik.timo.ui.editor.assistant;

import android.view.View;

import app.util4.AppUtils;

import lc.m_2;

public final class ItemClickListener implements View.OnClickListener {

    public final View view;

    public final InputPanel.ActionItem item;

    public ItemClickListener(View view, InputPanel.ActionItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        View view = this.view;
        InputPanel.ActionItem item = this.item;
        m_2.ʿ((Object) item, "$item");
        m_2.ʾ(view, "view");
        AppUtils.performFeedback(view, false);
        item.onClick(view);
    }
}
