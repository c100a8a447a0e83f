/*
 * Image span that sizes its drawable from the surrounding text. Each measure records the paint's
 * text size and recomputes the drawable's bounds before the superclass measures.
 */
package spans2;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ScaledDrawableSpan extends StatefulDrawableSpan {
    private float textSize, aspectRatio, scaleFactor;

    public ScaledDrawableSpan(Drawable drawable) {
        super(drawable);
        this.textSize = 1;
        this.aspectRatio = 1;
        this.scaleFactor = 1.4f;
        updateBounds();
    }

    private void updateBounds() {
        Drawable drawable = getDrawable();
        Rect bounds = new Rect();
        bounds.left = 0;
        bounds.top = 0;
        // With text size 20, the height is round(20 × 1.4) = 28 and the width round(28 × 1) = 28;
        // before the first measure the text size is 1, giving 1 by 1 bounds.
        bounds.bottom = Math.round(textSize * scaleFactor);
        bounds.right = Math.round(bounds.bottom * aspectRatio);
        drawable.setBounds(bounds);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Bounds must be set before the superclass call, because it reads the drawable's bounds to
        // set the metrics and width.
        textSize = paint.getTextSize();
        updateBounds();
        return super.getSize(paint, text, start, end, fm);
    }
}
