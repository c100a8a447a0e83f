/*
 * A swipe-to-refresh container that stops intercepting touches for the rest of a gesture once the
 * finger has moved mostly sideways past the system touch slop, so the events are left to the child
 * views. Each press records its start point, each move measures the offset from it, and a release
 * or cancel clears it. While interception is allowed, the base layout's own interception decides
 * the result.
 */
package net.idik.timo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TimoSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Gates onInterceptTouchEvent; it starts true and is set true again on every ACTION_DOWN.
     */
    public boolean canIntercepted;
    public int initX;
    public int initY;
    /**
     * Scaled system touch-slop distance in pixels; it is fixed at construction and compared as a
     * squared distance.
     */
    public final int touchSlop;

    public TimoSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public TimoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        canIntercepted = true;
        // -1 marks that no gesture start point is recorded yet.
        initX = -1;
        initY = -1;
    }

    public final boolean getCanIntercepted() {
        return canIntercepted;
    }

    public final int getInitX() {
        return initX;
    }

    public final int getInitY() {
        return initY;
    }

    public final int getTouchSlog() {
        return touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this is false, every event returns false before the switch, so ACTION_UP and
        // ACTION_CANCEL never reset it. A new ACTION_DOWN or setCanIntercepted turns it back on.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            canIntercepted = true;
        }
        if (canIntercepted) {
            if (ev != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Start point of the gesture; moves are measured from here, truncated to
                        // whole pixels.
                        initX = (int) ev.getX();
                        initY = (int) ev.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Clearing the start point on release lets the next gesture begin from a
                        // fresh ACTION_DOWN.
                        canIntercepted = true;
                        initX = -1;
                        initY = -1;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Example with touchSlop 8: down at (100,100) and move to (110,104) gives
                        // x=10, y=4, and 116 > 64 with 10 > 4, so interception stops.
                        float x = ev.getX() - initX;
                        float y = ev.getY() - initY;
                        // Stop intercepting once the gesture becomes a horizontal drag beyond the touch slop
                        if (x * x + y * y > touchSlop * touchSlop && Math.abs(x) > Math.abs(y)) {
                            canIntercepted = false;
                        }
                        break;
                    }
                }
            }
            // The event that turns interception off is still passed to the base layout, and only
            // later events return false.
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Forcing true resumes interception mid-gesture, using the start point recorded last.
     */
    public final void setCanIntercepted(boolean canIntercepted) {
        this.canIntercepted = canIntercepted;
    }

    public final void setInitX(int initX) {
        this.initX = initX;
    }

    public final void setInitY(int initY) {
        this.initY = initY;
    }

}
