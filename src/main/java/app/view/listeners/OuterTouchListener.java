/*
 * Touch listener forwarding every event to the overlay's onCheckboxTouch; returning false leaves
 * the event unconsumed, so the view's own touch handling still runs.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class OuterTouchListener implements View.OnTouchListener {

    public final CheckboxOverlay host;

    public OuterTouchListener(CheckboxOverlay host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        host.onCheckboxTouch(view, event);
        return false;
    }
}
