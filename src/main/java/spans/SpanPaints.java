/*
 * Holds single static paint and rectangle objects for spans to reuse instead of allocating while
 * drawing. Each call returns the same instance, so settings made by one span remain for the next
 * caller.
 */
package spans;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

public abstract class SpanPaints {

    private final static Rect RECT = new Rect();
    private final static RectF RECT_F = new RectF();
    private final static Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final static TextPaint TEXT_PAINT = new TextPaint();

    public static Paint getPaint() {
        return PAINT;
    }

    public static TextPaint getTextPaint() {
        return TEXT_PAINT;
    }
}
