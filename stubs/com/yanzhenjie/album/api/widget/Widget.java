// Stand-in for the Album library's (com.yanzhenjie.album.api.widget) picker look: title and bar colours.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public final class Widget {
    private final String title;
    private final int statusBarColor;
    private final int toolBarColor;

    private Widget(Builder builder) {
        this.title = builder.title;
        this.statusBarColor = builder.statusBarColor;
        this.toolBarColor = builder.toolBarColor;
    }

    /**
     * The dark and light builders are the same here, unlike the library, where they set different
     * default styles and colours.
     */
    public static Builder newDarkBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder newLightBuilder(Context context) {
        return new Builder(context);
    }

    public String getTitle() {
        return title;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public static final class Builder {
        private final Context context;
        private String title;
        private int statusBarColor;
        private int toolBarColor;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            this.toolBarColor = color;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
