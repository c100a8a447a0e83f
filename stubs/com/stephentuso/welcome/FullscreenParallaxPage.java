// Stand-in for the welcome-slides library's (com.stephentuso.welcome) full-screen page: a slide made of a layout.
package com.stephentuso.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FullscreenParallaxPage extends WelcomePage<FullscreenParallaxPage> {
    private final int layoutResId;

    public FullscreenParallaxPage(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected View createView(Context context, ViewGroup container) {
        return LayoutInflater.from(context).inflate(layoutResId, container, false);
    }
}
