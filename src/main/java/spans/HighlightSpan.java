/*
 * Reserves a fixed leading margin on each line of the span and paints a translucent bar near the
 * start of that margin, offset along the text direction so it also works right-to-left. Its own
 * Paint and Rect are reused on every draw call, so nothing is allocated while drawing.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import com.google.firebase.Dimens;

public final class HighlightSpan implements LeadingMarginSpan {

    private static final int STEP_WIDTH = Dimens.dp(4);

    private static final int MARGIN_WIDTH = Dimens.dp(24);

    private final Rect bounds = new Rect();
    private final Paint paint = new Paint();

    @Override
    public int getLeadingMargin(boolean first) {
        return MARGIN_WIDTH;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int stepWidth = STEP_WIDTH;
        // The color comes from this span's own paint, not from p; its RGB is kept and the alpha is
        // set to 0x19.
        int color = paint.getColor() & 0xffffff | 0x19000000;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // dir is 1 or -1, so x moves one step into the margin and edge one step further; with an
        // 8px step and x 0 left-to-right, the bar spans 8 to 16, and min/max order it when dir is
        // negative.
        int offset = dir * stepWidth;
        x = x + offset;
        int edge = x + offset;

        int left = Math.min(x, edge);
        int right = Math.max(x, edge);

        // Raises the bar by two fifths of the space below the baseline; bottom 50 and baseline 40
        // give a shift of 4.
        int shift = ((bottom - baseline) * 2) / 5;
        bounds.set(left, top - shift, right, bottom - shift);

        c.drawRect(bounds, paint);
    }
}
