/*
 * Shows and hides a Toolbar by animating its top margin between its current value and that value
 * plus or minus the toolbar's height. animateVisibility cancels any running animation, builds a
 * ValueAnimator whose AnimationUpdateListener writes each frame back through setTopMargin, and
 * gives the target visibility and both margins to AnimatorVisibilityListener. Duration and
 * interpolator are read when an animation starts, so changes affect only the next show or hide.
 * The toolbar's layout params must be MarginLayoutParams, since every margin access casts to them.
 */
package net.idik.timo.ui.widget;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.Toolbar;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class AnimatedToolbarHelper<V extends Toolbar> {

    /**
     * The animation in progress, or null; kept so a new show or hide can cancel it first.
     */
    private ValueAnimator animator;

    private int duration;

    private static final Interpolator DEFAULT_INTERPOLATOR = new FastOutSlowInInterpolator();

    private Interpolator interpolator;

    final V toolbar;

    protected AnimatedToolbarHelper(V v2) {
        // The toolbar must be assigned before resetDuration, which reads its resources.
        this.toolbar = v2;
        resetDuration();
        this.interpolator = DEFAULT_INTERPOLATOR;
    }

    public final void hide() {
        animateVisibility(false);
    }

    public final void saveState(SavedState savedState) {
        savedState.setVisibility(this.toolbar.getVisibility());
        savedState.setTopMargin(((ViewGroup.MarginLayoutParams) this.toolbar.getLayoutParams()).topMargin);
        savedState.setHeight(this.toolbar.getHeight());
    }

    protected final void setTopMargin(int i2) {
        ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = i2;
        // setLayoutParams and requestLayout make the changed margin take effect on the next layout
        // pass.
        this.toolbar.setLayoutParams(layoutParams);
        this.toolbar.requestLayout();
    }

    public final void setDuration(Integer integer) {
        // Null restores the platform medium animation time; resetDuration passes a non-null value
        // back here, so this does not recurse again.
        if (integer == null) {
            resetDuration();
        } else {
            this.duration = integer;
        }
    }

    public final void show() {
        animateVisibility(true);
    }

    public final void resetDuration() {
        Resources resources = this.toolbar.getResources();
        setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime));
    }

    protected static class AnimatedToolbarHelperException extends RuntimeException {
    }

    protected final void animateVisibility(boolean visible) {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Cancelling first keeps two animators from writing the margin at once when show and
            // hide are called in quick succession.
            valueAnimator.cancel();
            this.animator = null;
        }
        int currentVisibility = this.toolbar.getVisibility();
        final int expectedVisibility = visible ? Toolbar.VISIBLE : Toolbar.INVISIBLE;
        // If the toolbar already has the target visibility nothing animates, e.g. show on a
        // visible toolbar; a GONE toolbar differs from both targets, so either call animates it.
        if (currentVisibility != expectedVisibility) {
            int currentTopMargin = ((ViewGroup.MarginLayoutParams) this.toolbar.getLayoutParams()).topMargin;
            int currentHeight = this.toolbar.getHeight();
            // Hiding slides the toolbar up by its height, showing slides it back down.
            final int newTopMargin = expectedVisibility == Toolbar.INVISIBLE ? (currentTopMargin - currentHeight) : (currentTopMargin + currentHeight);
            // For example a margin of 0 and height 56 animates 0 to -56 on hide, and -56 back to 0
            // on a later show.
            ValueAnimator animator2 = ValueAnimator.ofInt(currentTopMargin, newTopMargin);
            animator2.addUpdateListener(new AnimationUpdateListener(this));

            animator2.addListener(new AnimatorVisibilityListener(this,
                    expectedVisibility,
                    currentTopMargin,
                    newTopMargin));
            animator2.setDuration(this.duration);
            animator2.setInterpolator(this.interpolator);
            this.animator = animator2;
            animator2.start();
        }
    }

    public static <V extends Toolbar> AnimatedToolbarHelper<V> create(V v2) {
        return new AnimatedToolbarHelper<V>(v2);
    }

    public static final class SavedState extends androidx.customview.view.AbsSavedState {

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public final Object[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private int height;

        private int topMargin;

        private int visibility;

        public SavedState(Parcel parcel) {
            super(parcel, SavedState.class.getClassLoader());
            // Fields are read in the same order writeToParcel writes them: visibility, top margin,
            // height.
            this.visibility = parcel.readInt();
            this.topMargin = parcel.readInt();
            this.height = parcel.readInt();
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public final void setHeight(int i2) {
            this.height = i2;
        }

        public final void setTopMargin(int i2) {
            this.topMargin = i2;
        }

        public final void setVisibility(int i2) {
            this.visibility = i2;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i2) {
            super.writeToParcel(parcel, i2);
            parcel.writeInt(this.visibility);
            parcel.writeInt(this.topMargin);
            parcel.writeInt(this.height);
        }

    }
}
