/*
 * Base view animation that keeps pending alpha, scale and translation values in fields and writes
 * them into an Android Transformation. Subclasses set these fields in applyTransformation and then
 * call applyMatrix, which posts a scale and a translation onto the transformation's matrix and
 * copies alpha. The view size saved in initialize is what applyMatrix and subclasses measure
 * against, so initialize must run before the first frame, as the Animation framework does.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.android.gms.internal.clearcut.u_2;

public class BaseTransitionAnimation extends Animation {

    protected int width, height;

    protected float alpha, scaleX, scaleY, translationX, translationY;

    /**
     * Both start at -1, which marks them unset; applyTransformation recomputes alpha from them
     * only when both are non-negative.
     */
    private float startAlpha, endAlpha;

    public BaseTransitionAnimation() {
        super();

        new Camera();
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.translationX = 0.0f;
        this.translationY = 0.0f;

        this.startAlpha = -1;
        this.endAlpha = -1;
    }

    @Override
    protected void applyTransformation(float delta, Transformation t) {
        super.applyTransformation(delta, t);
        if (this.startAlpha >= 0 && this.endAlpha >= 0) {
            this.alpha = u_2.ʻ(endAlpha, startAlpha, delta, startAlpha);
        }
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        this.width = width;
        this.height = height;
    }

    // Utility

    protected final void applyMatrix(Transformation t) {

        final Matrix matrix = t.getMatrix();

        float w = this.width;
        float h = this.height;
        final float centerX = 0.0f;
        final float centerY = 0.0f;

        if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate((this.scaleX * w - w) * -(centerX / w), (this.scaleY * h - h) * -(centerY / h));
        }

        matrix.postTranslate(this.translationX, this.translationY);
        t.setAlpha(this.alpha);
    }
}
