/*
 * Long-click handler for an input-panel action item: after AppUtils.performFeedback on the
 * captured view, it shows the item's hint as a toast when that hint is non-empty.
 */
package net.idik.timo.ui.editor.assistant;

import android.view.View;

import app.feedback.MessageHelper;
import app.util4.AppUtils;

import lc.m_2;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final View view;

    public final InputPanel.ActionItem item;

    public ItemLongClickListener(View view, InputPanel.ActionItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View __v) {
        View view = this.view;
        InputPanel.ActionItem item = this.item;
        m_2.ʿ((Object) item, "$item");
        m_2.ʾ(view, "view");
        AppUtils.performFeedback(view, false);
        String type = item.getHint();
        // A null or empty hint shows nothing; the long click is still consumed because true is
        // always returned.
        if (!(type == null || type.length() == 0)) {
            String type2 = item.getHint();
            if (type2 != null) {
                MessageHelper.showToast(type2);
            }
        }
        return true;
    }
}
