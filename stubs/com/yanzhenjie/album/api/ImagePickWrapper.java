// Stand-in for the Album library's (com.yanzhenjie.album.api) image request: options, the result and cancel
// callbacks, and start(), which opens AlbumActivity.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.util.ArrayList;

public final class ImagePickWrapper {
    private final Context context;
    private final boolean multiple;
    private boolean camera;
    private Widget widget;
    private Action<? super ArrayList<AlbumFile>> result;
    private Action<? super String> cancel;

    ImagePickWrapper(Context context, boolean multiple) {
        this.context = context;
        this.multiple = multiple;
    }

    public ImagePickWrapper camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public ImagePickWrapper widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public ImagePickWrapper onResult(Action<? super ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImagePickWrapper onCancel(Action<? super String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        AlbumActivity.sResult = result;
        AlbumActivity.sCancel = cancel;
        Intent intent = new Intent(context, AlbumActivity.class)
                .putExtra(AlbumActivity.KEY_MULTIPLE, multiple)
                .putExtra(AlbumActivity.KEY_CAMERA, camera);
        // Only the title and status-bar colour reach the picker, and the toolbar colour is
        // dropped, unlike the library, which passes the whole Widget on.
        if (widget != null) {
            intent.putExtra(AlbumActivity.KEY_TITLE, widget.getTitle())
                    .putExtra(AlbumActivity.KEY_STATUS_BAR_COLOR, widget.getStatusBarColor());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
