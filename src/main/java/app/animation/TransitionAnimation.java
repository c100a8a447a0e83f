/*
 * Factory for 400 ms slide transitions: create picks a vertical slide for types 1 and 2 and a
 * horizontal slide for every other type. On each frame a slide sets a translation proportional to
 * the view size, runs the base alpha step, then hands off to applyMatrix.
 */
package app.animation;

import android.view.animation.Transformation;

public class TransitionAnimation extends BaseTransitionAnimation {

    protected final int type;
    protected final boolean reverse;

    TransitionAnimation(int type, boolean reverse) {

        this.type = type;
        this.reverse = reverse;

        setDuration(400);
    }

    // Factory: types 1 and 2 slide vertically, all others horizontally

    public static TransitionAnimation create(int type, boolean reverse) {

        switch (type) {
            case 1:
            case 2:
                return new VerticalSlide(type, reverse);

            default:
                return new HorizontalSlide(type, reverse);
        }
    }

    private static final class HorizontalSlide extends TransitionAnimation {

        HorizontalSlide(int type, boolean reverse) {
            super(type, reverse);
        }

        @Override
        protected final void applyTransformation(float time, Transformation t) {

            // Forward, the offset runs from 0 to -width; reverse maps time to time-1, so at time
            // 0.25 ratio is -0.75 and translationX is 0.75*width, reaching 0 at the end; type 4
            // flips the sign.
            float ratio = this.reverse ? (time - 1.0f) : time;
            float direction = this.type == 4 ? -1.0f * ratio : ratio;

            this.translationX = -direction * width;
            super.applyTransformation(time, t);
            applyMatrix(t);
        }
    }

    private static final class VerticalSlide extends TransitionAnimation {

        VerticalSlide(int type, boolean reverse) {
            super(type, reverse);
        }

        @Override
        protected final void applyTransformation(float time, Transformation t) {

            // Same mapping on the vertical axis against height, with type 2 flipping the sign
            // instead of type 4.
            float ratio = this.reverse ? (time - 1.0f) : time;
            float direction = this.type == 2 ? -1.0f * ratio : ratio;

            this.translationY = -direction * height;
            super.applyTransformation(time, t);
            applyMatrix(t);
        }
    }
}
