package com.google.android.gms.internal.clearcut;

/**
 * R8's outlined interpolation of the app's animations: (end - start) * fraction + base.
 */
public final class u_2 {
    private u_2() {
    }

    public static float ʻ(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
