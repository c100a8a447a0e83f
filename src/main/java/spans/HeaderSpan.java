/*
 * Styles header text by making it bold and scaling its size by level. For level 1 only, it adds
 * space below the lines and draws a faint horizontal rule under the span's last line across the
 * full canvas width. Drawing borrows the shared paint from SpanPaints, and the leading margin is
 * zero, so the text is never indented.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.text.style.MetricAffectingSpan;

import com.google.firebase.Dimens;

public final class HeaderSpan extends MetricAffectingSpan implements LeadingMarginSpan, LineHeightSpan {

    private final static int LEADING_WIDTH = Dimens.dp(12);
    private final static int THICK_STROKE = Dimens.dp(1);
    private final static int THIN_STROKE = Dimens.dp(1);
    private final static int DESCENT_EXTRA = Dimens.dp(8);

    /**
     * Indexed by level minus one, so level must be 1 to 7 or both update methods throw
     * ArrayIndexOutOfBoundsException; at level 2, 16px text becomes 20.8px.
     */
    private final static float[] SIZE_SCALES = new float[]{
            1.44f, 1.30f, 1.20f, 1.17f, 1.00f, 0.83f, 0.67f
    };

    private final int level;
    /**
     * The same object every SpanPaints caller gets, so drawLeadingMargin copies p into it before
     * each use rather than trusting its old state.
     */
    private final Paint paint = SpanPaints.getPaint();

    public HeaderSpan(int level) {
        this.level = level;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setTextSize(ds.getTextSize() * SIZE_SCALES[level - 1]);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setFakeBoldText(true);
        p.setTextSize(p.getTextSize() * SIZE_SCALES[level - 1]);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // Only the descent grows, so level-1 lines gain room below for the rule without the
        // baseline moving.
        if (level == 1)
            fm.descent += DESCENT_EXTRA;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Zero width: the span draws in the margin callback but reserves no space there.
        return 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        if (level != 1) return;
        // Only draw the rule on the last line of the span.
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanEnd(this) != end) return;

        paint.set(p);
        int currentColor = paint.getColor();
        // Keeps the text color's RGB and replaces its alpha with 0x14, which is 20 out of 255, so
        // the rule is very faint.
        paint.setColor((currentColor & 0xffffff) | 0x14000000);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(level == 1 ? THICK_STROKE : THIN_STROKE);
        if (paint.getStrokeWidth() > 0.0f) {
            // Midway between baseline and line bottom; baseline 40 and bottom 50 put the rule at y
            // 45.
            float y = (bottom + baseline) >> 1;
            c.drawLine(0.0f, y, (float) c.getWidth(), y, paint);
        }
    }
}
