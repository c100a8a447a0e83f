/*
 * Draws a check box by hand: a gray outlined rounded square when unchecked, and an accent-filled
 * rounded square with a white tick when checked. A click runs handleClick, then toggle, then
 * setChecked, which redraws and notifies the listener only when the state really changes.
 */
package net.idik.timo.ui.widget.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round-cornered check box drawn by itself (the smooth check box the task lines and topic rows use): a tap toggles
 * it, and the listener is told of every change.
 */
public class SmoothCheckBox extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path tick = new Path();
    private final int accentColor;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in dp, 1.5 for the outline and 2 for the tick, so density 3 gives 4.5
        // px and 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStrokeWidth(1.5f * density);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setStrokeWidth(2f * density);
        tickPaint.setColor(Color.WHITE);
        TypedValue value = new TypedValue();
        // The theme's colorAccent is used when it resolves, otherwise the fixed ARGB fallback
        // here.
        accentColor = context.getTheme().resolveAttribute(net.idik.timo.R.attr.colorAccent, value, true)
                ? value.data : 0xFF3F51B5;
        setClickable(true);
        setOnClickListener(v -> handleClick(this, v));
    }

    /** What a tap does: the box toggles. */
    public static void handleClick(SmoothCheckBox checkBox, View view) {
        checkBox.toggle();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same state returns early with no redraw and no callback, so repeated
        // setChecked(true) calls notify once.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The field is already updated, so isChecked() called inside the callback sees the new
        // state.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the outline inside the view: a 48 px view at density
        // 3 gets inset 4.5, a 39 px box and corner radius 9.75.
        float inset = boxPaint.getStrokeWidth();
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = Math.min(box.width(), box.height()) / 4f;
        if (checked) {
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setColor(accentColor);
            canvas.drawRoundRect(box, radius, radius, boxPaint);
            tick.reset();
            // The tick's points are fractions of the box, so the mark scales with the view's size.
            tick.moveTo(box.left + box.width() * 0.22f, box.top + box.height() * 0.52f);
            tick.lineTo(box.left + box.width() * 0.42f, box.top + box.height() * 0.72f);
            tick.lineTo(box.left + box.width() * 0.78f, box.top + box.height() * 0.32f);
            canvas.drawPath(tick, tickPaint);
        } else {
            // Style and colour are set on every draw because both states share boxPaint.
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setColor(Color.GRAY);
            canvas.drawRoundRect(box, radius, radius, boxPaint);
        }
    }
}
