// Stand-in for the Album library (com.yanzhenjie.album.Album): holds the configuration and starts an image
// choice, which the system's picker serves (see app.album.AlbumActivity).
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageChoice;

public final class Album {
    private static AlbumConfig albumConfig;

    private Album() {
    }

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    public static AlbumConfig getAlbumConfig() {
        if (albumConfig == null) {
            albumConfig = AlbumConfig.newBuilder(null).build();
        }
        return albumConfig;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
