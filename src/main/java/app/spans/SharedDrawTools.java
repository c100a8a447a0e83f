/*
 * Holds one static Paint, Rect and RectF shared within this package.
 */
package app.spans;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

abstract class SharedDrawTools {
    /**
     * Each getter returns the same object every time, so callers set any property they need before
     * drawing.
     */
    private static final Paint sharedPaint = new Paint(1);
    private static final Rect  sharedRect  = new Rect();
    private static final RectF sharedRectF = new RectF();

    static Paint getPaint() {
        return sharedPaint;
    }

    static Rect getRect() {
        return sharedRect;
    }

    static RectF getRectF() {
        return sharedRectF;
    }
}
