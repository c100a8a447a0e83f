/*
 * Interpolator over an evenly spaced table of outputs: inputs at or beyond 0 and 1 clamp to 0 and
 * 1, and other inputs find their table segment and combine its two end values by a local weight.
 */
package app.interpolator;

import android.view.animation.Interpolator;

import com.google.android.gms.internal.clearcut.u_2;

 abstract class LookupTableInterpolator implements Interpolator {
    private final float step;
    private final float[] values;

    protected LookupTableInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (int) (values.length - 1);
    }

    @Override
    public float getInterpolation(float interpolation) {

        if (interpolation >= 1.0f) {
            return 1.0f;
        } else if (interpolation <= 0.0f) {
            return 0.0f;
        } else {
            // Calculate correct values
            float[] values = this.values;;
            // With 5 values and input 0.6, position is 2, quantized 0.5 and weight 0.4; the min
            // keeps position+1 inside the table.
            int position = Math.min((int)(interpolation * (values.length - 1)), this.values.length - 2);
            float quantized = position * step;
            float difference = interpolation - quantized;
            float weight = difference / this.step;

            return u_2. ʻ(values[position + 1], values[position], weight, values[position]);
        }
    }
}
