// Stand-in for the IndicatorSeekBar library (com.warkiz.widget.IndicatorSeekBar): a seek bar over a float range
// (app:isb_min .. app:isb_max, in app:isb_ticks_count - 1 steps when given) that reports its value.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Draws only a plain seek bar, with no indicator bubble or tick marks, unlike the library's view,
 * which shows them.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private static final int FINE_STEPS = 1000;

    private final float min;
    private final float max;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, net.idik.timo.R.styleable.IndicatorSeekBar);
        min = a.getFloat(net.idik.timo.R.styleable.IndicatorSeekBar_isb_min, 0f);
        max = a.getFloat(net.idik.timo.R.styleable.IndicatorSeekBar_isb_max, 100f);
        int ticks = a.getInt(net.idik.timo.R.styleable.IndicatorSeekBar_isb_ticks_count, 0);
        float progress = a.getFloat(net.idik.timo.R.styleable.IndicatorSeekBar_isb_progress, min);
        a.recycle();
        setMax(ticks > 1 ? ticks - 1 : FINE_STEPS);
        setProgress(progress);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Only progress, progressFloat and fromUser are filled in, unlike the
                    // library's SeekParams, which also carries the thumb position and tick text.
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = Math.round(getProgressFloat());
                    params.progressFloat = getProgressFloat();
                    params.fromUser = fromUser;
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public float getProgressFloat() {
        return min + (max - min) * getProgress() / Math.max(1, getMax());
    }

    /** Moves the bar to the step nearest to the value (kept inside min .. max). */
    public void setProgress(float value) {
        float clamped = Math.max(min, Math.min(max, value));
        setProgress(max > min ? Math.round((clamped - min) / (max - min) * getMax()) : 0);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }
}
