/*
 * Touch handler that passes each event, with its action item and panel, to InputPanel.handleTouch
 * and always returns true, so the view's own onTouchEvent never runs for those events.
 */
package net.idik.timo.ui.editor.assistant;

import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchListener implements View.OnTouchListener {

    public final InputPanel.ActionItem item;

    public final InputPanel panel;

    public ItemTouchListener(InputPanel.ActionItem item, InputPanel panel) {
        this.item = item;
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View v2, MotionEvent ex) {
        InputPanel.ActionItem item2 = this.item;
        InputPanel panel = this.panel;

        InputPanel.handleTouch(item2, panel, v2, ex);
        return true;
    }
}
