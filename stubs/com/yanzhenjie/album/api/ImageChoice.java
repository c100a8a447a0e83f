// Stand-in for the Album library's (com.yanzhenjie.album.api) image choice: one picture or several.
package com.yanzhenjie.album.api;

import android.content.Context;

public final class ImageChoice {
    private final Context context;

    public ImageChoice(Context context) {
        this.context = context;
    }

    public ImagePickWrapper singleChoice() {
        return new ImagePickWrapper(context, false);
    }

    public ImagePickWrapper multipleChoice() {
        return new ImagePickWrapper(context, true);
    }
}
