/*
 * Draws a draggable fast-scroll thumb on the right edge of a view supplied through FastScrollable,
 * which forwards drawing, touch and scroll-state events. Drawing and touch handling both call
 * updateThumbPosition, which maps the scroll offset onto a thumb rectangle and, during a drag,
 * turns thumb movement back into a scroll. ScrollbarFader holds the shared visibility state:
 * showThumb schedules a fade, and draw steps the alpha frame by frame. FastScrollerBuilder
 * supplies density-scaled sizes and a default two-state drawable.
 */
package net.idik.timo.ui.widget.fastscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Interpolator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

public final class FastScroller {
    private static final int[] EMPTY_STATE_SET = new int[0];
    private static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    /**
     * True from an ACTION_DOWN inside the thumb until ACTION_UP or ACTION_CANCEL; while true the
     * thumb stays opaque and no fade is scheduled.
     */
    private boolean dragging = false;
    private int minThumbHeight;
    /**
     * Y of the last touch that moved the thumb, so each move scrolls by the delta since then.
     */
    private float lastTouchY;
    private boolean scaleThumb;
    private Drawable thumbDrawable;
    private final FastScrollable scrollable;
    /**
     * Thumb bounds in view coordinates without scroll; draw adds the scroll offset.
     */
    private final Rect thumbRect;
    private final ScrollbarFader scrollbarFader;
    private final View view;

    public interface FastScrollable {
        /**
         * @return the scrollable view
         */
        View getFastScrollableView();

        /**
         * @return the total range of the view
         */
        int getScrollRange();

        /**
         * @return the offset of the scrollable view
         */
        int getScrollOffset();

        void dispatchTouchEvent(MotionEvent ev);

        /**
         * @return the visible range of the view
         */
        int getScrollExtent();
    }

    FastScroller(FastScrollable scrollable, int thumbWidth, int minThumbHeight, Drawable thumb, boolean scaleThumb) {
        this.view = scrollable.getFastScrollableView();
        view.setVerticalScrollBarEnabled(false);
        Context context = view.getContext();
        // The stored minimum thumb height is 32dp rounded to pixels, e.g. 64 at density 2.
        this.minThumbHeight = (int) (context.getResources().getDisplayMetrics().density * 32 + 0.5f);
        thumbRect = new Rect(0, 0, thumbWidth, minThumbHeight);
        thumbDrawable = thumb;
        this.scrollable = scrollable;
        scrollbarFader = new ScrollbarFader(view);
        ViewConfiguration.get(context);
        this.scaleThumb = scaleThumb;
    }

    /**
     * Returns true, claiming the gesture, only while a thumb drag is active.
     */
    private boolean handleTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // State 0 means the thumb is hidden, so touches pass through and a stale drag flag
                // is cleared.
                if (scrollbarFader.state != 0) {
                    if (!dragging) {
                        // Refreshes thumbRect against the current scroll before hit-testing, since
                        // it may have changed since the last draw.
                        updateThumbPosition(0);
                        if (e.getY() < thumbRect.top || e.getY() > thumbRect.bottom || e.getX() < thumbRect.left || e.getX() > thumbRect.right) {
                            break;
                        }
                        dragging = true;
                        lastTouchY = e.getY();
                        // The ACTION_DOWN followed by a synthetic ACTION_CANCEL lets the content
                        // see the gesture start and then abandon it, so it doesn't also react
                        // under the thumb.
                        scrollable.dispatchTouchEvent(e);
                        MotionEvent ee = MotionEvent.obtain(e);
                        ee.setAction(MotionEvent.ACTION_CANCEL);
                        scrollable.dispatchTouchEvent(ee);
                        ee.recycle();
                        thumbDrawable.setState(PRESSED_STATE_SET);
                        view.invalidate();
                        updateThumbPosition(0);
                        view.removeCallbacks(scrollbarFader);
                        break;
                    } else {
                        break;
                    }
                } else {
                    dragging = false;
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    thumbDrawable.setState(EMPTY_STATE_SET);
                    view.invalidate();
                    dragging = false;
                    showThumb(1500);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves are rounded to whole pixels; a sub-pixel move leaves lastTouchY
                    // unchanged, so small moves add up.
                    int d = Math.round(e.getY() - lastTouchY);
                    if (d != 0) {
                        updateThumbPosition(d);
                        lastTouchY = e.getY();
                        break;
                    }
                }
                break;
        }
        if (dragging) {
            view.invalidate();
            // Keeps parents such as an enclosing scroll container from taking the gesture while
            // dragging.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /**
     * Recomputes thumbRect from the scroll metrics and, for a nonzero d, scrolls the content so
     * the thumb moves by d pixels; returns false when there is nothing to scroll, and draw then
     * skips the thumb.
     */
    private boolean updateThumbPosition(int d) {
        int width = thumbRect.width();
        thumbRect.right = view.getWidth();
        thumbRect.left = thumbRect.right - width;
        int range = scrollable.getScrollRange();
        if (range <= 0) {
            return false;
        }
        int offset = scrollable.getScrollOffset();
        int extent = scrollable.getScrollExtent();
        // maxOffset is the largest scroll offset; zero or less means the content fits and no thumb
        // is shown.
        final int maxOffset = range - extent;
        if (maxOffset <= 0) {
            return false;
        }
        float offsetRatio = 1f * offset / maxOffset;
        float extentRatio = 1f * extent / range;
        int height = view.getHeight();
        int thumbHeight;
        // Example: range 2000, extent 500, offset 750, height 1000 gives offsetRatio 0.5 and
        // extentRatio 0.25, so a scaled thumb is 250 high (unless the minimum is larger),
        // maxThumbOffset 750 and thumbOffset 375.
        if (scaleThumb) {
            thumbHeight = Math.max(minThumbHeight, Math.round(extentRatio * height));
        } else {
            thumbHeight = minThumbHeight;
        }
        // Sets the height first; offsetTo then moves the rect to its new top while keeping that
        // height.
        thumbRect.bottom = thumbRect.top + thumbHeight;
        final int maxThumbOffset = height - thumbHeight;
        int thumbOffset = Math.round(offsetRatio * maxThumbOffset);
        thumbRect.offsetTo(thumbRect.left, thumbOffset);
        if (d != 0) {
            int wantedThumbOffset = thumbOffset + d;
            int targetOffset;
            if (wantedThumbOffset <= maxThumbOffset) {
                if (wantedThumbOffset < 0) {
                    wantedThumbOffset = 0;
                }
                targetOffset = wantedThumbOffset;
            } else {
                targetOffset = maxThumbOffset;
            }
            // Maps the clamped thumb position back to a content offset and scrolls by the
            // difference; in the example, d 75 gives target 450, 450/750*1500 = 900, so d2 is 150.
            int d2 = Math.round(1f * targetOffset / maxThumbOffset * maxOffset) - offset;
            if (view instanceof AbsListView) {
                ((AbsListView) view).smoothScrollBy(d2, 0);
            } else {
                view.scrollBy(0, d2);
            }
        }
        return true;
    }

    /**
     * Shows the thumb and schedules the fader to begin fading after duration; during a drag only
     * the redraw happens.
     */
    public final void showThumb(long duration) {
        ViewCompat.postInvalidateOnAnimation(view);
        if (!dragging) {
            if (scrollbarFader.state == 0) {
                // A hidden thumb that reappears stays up at least 750 ms.
                duration = Math.max(750, duration);
            }
            ScrollbarFader f = scrollbarFader;
            long l = AnimationUtils.currentAnimationTimeMillis() + duration;
            f.fadeStartTime = l;
            f.state = 1;
            view.removeCallbacks(f);
            view.postDelayed(f, f.fadeStartTime - AnimationUtils.currentAnimationTimeMillis());
        }
    }

    /**
     * Picks the thumb alpha from the fade state and requests another frame while fading.
     */
    public final void draw(Canvas canvas) {
        final boolean draw;
        if (dragging) {
            thumbDrawable.setAlpha(255);
            draw = false;
        } else {
            ScrollbarFader f = scrollbarFader;
            if (f.state == 0) {
                return;
            }
            if (f.state == 2) {
                if (f.alphaValues == null) {
                    f.alphaValues = new float[1];
                }
                float[] alphaValues = f.alphaValues;
                // FREEZE_END means the fade has passed its end keyframe: the thumb becomes hidden,
                // and this last frame keeps the previous alpha.
                if (f.alphaInterpolator.timeToValues(alphaValues) == Interpolator.Result.FREEZE_END) {
                    f.state = 0;
                } else {
                    thumbDrawable.setAlpha(Math.round(alphaValues[0]));
                }
                draw = true;
            } else {
                thumbDrawable.setAlpha(255);
                draw = false;
            }
        }
        if (updateThumbPosition(0)) {
            int offsetY = view.getScrollY();
            int offsetX = view.getScrollX();
            final Drawable thumbDrawable = this.thumbDrawable;
            Rect r = thumbRect;
            // The canvas is translated by the view's scroll, so adding scrollX and scrollY keeps
            // the thumb fixed on screen.
            thumbDrawable.setBounds(r.left + offsetX, r.top + offsetY, r.right + offsetX, r.bottom + offsetY);
            thumbDrawable.draw(canvas);
        }
        if (draw) {
            view.invalidate();
        }
    }

    public final void showThumbAfterScroll() {
        // Keeps the thumb up for four times the system scroll default delay before fading.
        showThumb(scrollbarFader.scrollDefaultDelay * 4);
    }

    public final boolean interceptTouchEvent(MotionEvent ev) {
        // Only an ACTION_DOWN is intercepted, and only when it lands on a visible thumb; the rest
        // of the gesture then goes to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && handleTouch(ev);
    }

    public final boolean onTouchEvent(MotionEvent e) {
        return handleTouch(e);
    }

    public final void onScrollStateChanged(int newState) {
        // A new state 0 while attached restarts the fade countdown.
        if (newState == 0 && ViewCompat.isAttachedToWindow(view)) {
            showThumb(scrollbarFader.scrollDefaultDelay * 4);
        }
    }

    public final void onScrollIdle(int vScrollToRecords) {
        if (vScrollToRecords == 0) {
            showThumb(scrollbarFader.scrollDefaultDelay * 4);
        }
    }

    /**
     * Runnable posted by showThumb; state is 0 hidden, 1 shown at full alpha awaiting the fade, 2
     * fading.
     */
    private static final class ScrollbarFader implements Runnable {
        private static final float[] FULL_ALPHA_VALUES;
        private static final float[] ZERO_ALPHA_VALUES;
        public final Interpolator alphaInterpolator;
        public float[] alphaValues;
        public long fadeStartTime;
        public final int fadeDuration;
        public final int scrollDefaultDelay;
        public int state;
        public View view;

        static {
            FULL_ALPHA_VALUES = new float[]{255};
            ZERO_ALPHA_VALUES = new float[]{0};
        }

        public ScrollbarFader(View view) {
            // One value (alpha) across two keyframes: 255 at the fade start, 0 fadeDuration later.
            this.alphaInterpolator = new Interpolator(1, 2);
            this.state = 0;
            this.scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
            this.fadeDuration = ViewConfiguration.getScrollBarFadeDuration();
            this.view = view;
        }

        @Override
        public final void run() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            // A run that arrives before fadeStartTime does nothing, leaving the thumb at full
            // alpha.
            if (time >= this.fadeStartTime) {
                int stamp = (int) time;
                this.alphaInterpolator.setKeyFrame(0, stamp, ScrollbarFader.FULL_ALPHA_VALUES);
                this.alphaInterpolator.setKeyFrame(1, stamp + this.fadeDuration, ScrollbarFader.ZERO_ALPHA_VALUES);
                this.state = 2;
                this.view.invalidate();
            }
        }
    }

    /**
     * Sizes are density-scaled at construction, e.g. at density 2 a 40 px wide thumb with a 64 px
     * minimum height.
     */
    public static final class FastScrollerBuilder {
        private final float density;
        private final FastScrollable scrollable;
        private StateListDrawable thumbDrawable;
        private int thumbWidth;
        private int minThumbHeight;
        private boolean scaleThumb = true;
        private int thumbColor;

        public FastScrollerBuilder(FastScrollable scrollable) {
            this.thumbColor = 0xFF03A9F4;
            this.scrollable = scrollable;
            this.density = scrollable.getFastScrollableView().getContext().getResources().getDisplayMetrics().density;
            thumbWidth = (int) (20 * this.density + 0.5f);
            minThumbHeight = (int) (32 * this.density + 0.5f);
        }

        public final void enableScaleThumb() {
            scaleThumb = true;
        }

        public final void setThumbColor(int color) {
            thumbColor = color;
        }

        public final FastScroller build() {
            // Builds a two-state drawable when none is set: thumbColor while pressed, translucent
            // gray otherwise.
            if (thumbDrawable == null) {
                StateListDrawable d = new StateListDrawable();
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setColor(thumbColor);
                float r = this.thumbWidth / 2f;
                int margin = (int) ((4 * density) + 0.5f);
                int housing = (int) ((4 * density) + 0.5f);
                // The large left inset leaves a narrow bar at the right edge while the touch area
                // keeps the full thumbWidth; at density 2, thumbWidth 40, margin 8 and innerWidth
                // 24 leave a bar 40-24-8 = 8 px wide.
                int innerWidth = thumbWidth - margin - housing;
                shapeDrawable.setCornerRadius(r);
                d.addState(FastScroller.PRESSED_STATE_SET, new InsetDrawable(shapeDrawable, innerWidth, margin, margin, margin));
                GradientDrawable fillDrawable = new GradientDrawable();
                fillDrawable.setColor(0x80808080);
                fillDrawable.setCornerRadius(r);
                d.addState(FastScroller.EMPTY_STATE_SET, new InsetDrawable(fillDrawable, innerWidth, margin, margin, margin));
                thumbDrawable = d;
            }
            return new FastScroller(scrollable, thumbWidth, minThumbHeight, thumbDrawable, scaleThumb);
        }
    }
}
