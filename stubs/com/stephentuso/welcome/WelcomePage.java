// Stand-in for the welcome-slides library's (com.stephentuso.welcome) page base: one slide and its background.
package com.stephentuso.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class WelcomePage<T extends WelcomePage<T>> {
    private int backgroundColorRes;

    @SuppressWarnings("unchecked")
    public T background(int colorRes) {
        this.backgroundColorRes = colorRes;
        return (T) this;
    }

    int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    protected abstract View createView(Context context, ViewGroup container);
}
