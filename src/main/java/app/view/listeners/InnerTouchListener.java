/*
 * Touch listener forwarding every event to the overlay's onToggleTouch; returning false leaves the
 * event unconsumed, so the view's own touch handling still runs.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class InnerTouchListener implements View.OnTouchListener {

    public final CheckboxOverlay host;

    public InnerTouchListener(CheckboxOverlay host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        host.onToggleTouch(view, event);
        return false;
    }
}
