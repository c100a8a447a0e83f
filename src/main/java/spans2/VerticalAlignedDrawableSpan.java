/*
 * Base image span that places its subclass's drawable vertically in the line and keeps horizontal
 * padding around it. getSize adjusts the font metrics so the line makes room for the drawable
 * under the chosen alignment. draw shifts the canvas to the matching position before drawing. The
 * constructor sets alignment 3, which both switches treat as top.
 */
package spans2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public abstract class VerticalAlignedDrawableSpan extends DynamicDrawableSpan {
    /**
     * Horizontal padding computed once from 6 by a helper; draw adds it on the left and getSize
     * counts it twice in the width.
     */
    private final static int padding = com.google.firebase.a_2.ʽ(6);
    /**
     * Weak cache of the measured drawable; when it has been cleared, getSize fetches the drawable
     * again through getDrawable.
     */
    private WeakReference<Drawable> cachedDrawable;

    public VerticalAlignedDrawableSpan() {
        // Modes 3 and 4 are handled below as top and center. The default branch handles
        // ALIGN_BOTTOM and any other mode.
        super(3);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Save and restore keep the translation from shifting later drawing on the same canvas.
        canvas.save();
        Rect rect = b.getBounds();
        float left;
        int thizDrawableOffsetY = 0;
        // The offset is the drawable's top edge: baseline puts its bottom on y, top uses the line
        // top, center sits midway, and anything else rests on the line bottom. For example, top 0,
        // bottom 40 and height 20 give 10 when centered.
        switch (mVerticalAlignment) {
            case ALIGN_BASELINE:
                thizDrawableOffsetY += y - rect.height();
                break;
            case 3: // top
                thizDrawableOffsetY += top;
                break;
            case 4: // center
                thizDrawableOffsetY += top + ((bottom - top - b.getBounds().height()) / 2);
                break;
            default:
                thizDrawableOffsetY += bottom - rect.height();
                break;
        }
        left = x + padding;
        canvas.translate(left, thizDrawableOffsetY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<>(drawable);
        }
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            // Extra room the font keeps beyond its ascent and descent; adding it back keeps top
            // and bottom that far past the drawable.
            float fontHeightAboveBaseline = fmPaint.top - fmPaint.ascent; // this should be negative
            float fontHeightBelowBaseline = fmPaint.bottom - fmPaint.descent;
            int drawableHeight = bounds.height();
            float top, bottom;
            // Baseline lifts the ascent to the drawable's height. Top extends the descent so the
            // drawable hangs from the font's ascent. Center spreads it around the text's midpoint,
            // and anything else stands it on the descent.
            switch (mVerticalAlignment) {
                case ALIGN_BASELINE:
                    fm.ascent = -drawableHeight;
                    fm.top = (int) (-drawableHeight + fontHeightAboveBaseline);
                    break;
                case 3: // top
                    bottom = drawableHeight + fmPaint.ascent;
                    fm.descent = (int) bottom;
                    fm.bottom = (int) (bottom + fontHeightBelowBaseline);
                    break;
                case 4: // center
                    // With ascent -20 and descent 5, the center is -7.5. A 30 px drawable then
                    // spans -22.5 to 7.5, and the casts give ascent -22 and descent 7. Integer
                    // halving drops a pixel when the height is odd.
                    float center = fmPaint.descent - (fmPaint.descent - fmPaint.ascent) / 2f;
                    top = center - drawableHeight / 2;
                    bottom = center + drawableHeight / 2;
                    fm.ascent = (int) top;
                    fm.top = (int) (top + fontHeightAboveBaseline);
                    fm.descent = (int) bottom;
                    fm.bottom = (int) (bottom + fontHeightBelowBaseline);
                    break;
                default:
                    top = fmPaint.descent - drawableHeight;
                    fm.ascent = (int) top;
                    fm.top = (int) (top + fontHeightAboveBaseline);
                    break;
            }
        }
        // The width is the drawable's right edge plus padding on both sides; the left padding
        // matches the offset applied in draw.
        return bounds.right + (padding << 1);
    }
}
