// Stand-in for the CountAnimationTextView library (com.daasuu.cat.CountAnimationTextView): a TextView that counts
// from one number up to another (in its number format) over a short animation.
package com.daasuu.cat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class CountAnimationTextView extends AppCompatTextView {
    private static final long DEFAULT_DURATION = 1000L;

    private DecimalFormat decimalFormat;
    private ValueAnimator animator;

    public CountAnimationTextView(Context context) {
        this(context, null);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
        return this;
    }

    public void countAnimation(int fromValue, int toValue) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(animation -> show((Integer) animation.getAnimatedValue()));
        show(fromValue);
        animator.start();
    }

    private void show(int value) {
        setText(decimalFormat != null ? decimalFormat.format(value) : String.valueOf(value));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
