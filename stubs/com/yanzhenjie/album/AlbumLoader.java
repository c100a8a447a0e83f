// Stand-in for the Album library's (com.yanzhenjie.album) image loader hook: the app supplies one at start-up.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
