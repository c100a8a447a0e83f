/*
 * Shows a modal loading dialog with a progress bar and a message line, inflated from a fixed
 * layout in the constructor. Callers set the text by string resource and tint the bar from an
 * album style.
 */
package album.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.album.widget.ColorProgressBar;

import album.res.Attr;
import album.res.Layout;
import album.res.Style;
import ui.ids.ViewIds;
import album.style.AlbumStyle;

public final class LoadingDialog extends Dialog {
    @NonNull
    private TextView      messageView;
    @Nullable
    private ColorProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context, Style.Album_Dialog);
        // Back and outside touches are ignored, so only code can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(Layout.album_dialog_loading);
        // Views are looked up only after setContentView, since before that the dialog has no
        // content to search.
        progressBar = findViewById(ViewIds.progress_bar);
        messageView = findViewById(ViewIds.tv_message);
    }

    public final void setMessage(@StringRes int message) {
        messageView.setText(message);
    }

    public final void setStyle(@NonNull AlbumStyle style) {
        if (style.getMode() == 1) {
            int color = ContextCompat.getColor(getContext(), Attr.albumLoadingDark);
            progressBar.setColorFilter(color);
        } else {
            progressBar.setColorFilter(style.getColor());
        }
    }
}
