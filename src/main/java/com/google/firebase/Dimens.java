package com.google.firebase;

import android.content.res.Resources;

/**
 * Density-independent sizes of the markdown spans, in pixels of the device's screen.
 */
public final class Dimens {
    private Dimens() {
    }

    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
