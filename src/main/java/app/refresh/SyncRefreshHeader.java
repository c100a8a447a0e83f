/*
 * Serves as a SmartRefreshLayout header whose view is one centered TextView, driven by the
 * layout's callbacks. onStateChanged swaps the text while the user pulls and passes the release
 * point. onStartAnimator changes the text and adds an indeterminate horizontal ProgressBar to the
 * container given at construction. onFinish shows the result text and removes that bar. The
 * progressBar field is null whenever no bar is attached, and it ties those two calls together.
 */
package app.refresh;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * The pull-to-sync header of the home topic page: a line of text that follows the pull, and, while
 * the sync runs, a thin progress bar in the given container.
 */
public final class SyncRefreshHeader implements RefreshHeader {

    private final ViewGroup progressContainer;
    private final TextView textView;
    private ProgressBar progressBar;

    public SyncRefreshHeader(ViewGroup progressContainer) {
        this.progressContainer = progressContainer;
        textView = new TextView(progressContainer.getContext());
        textView.setGravity(Gravity.CENTER);
        // This is 12 dp in pixels, truncated by the int cast; at density 2.0 it gives 24 px above
        // and below the text.
        int padding = (int) (12 * progressContainer.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("下拉同步");
    }

    public View getView() {
        return textView;
    }

    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public void setPrimaryColors(int... colors) {
    }

    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        textView.setText("正在同步…");
        // The null check stops a repeated start call from adding a second bar before onFinish has
        // removed the first.
        if (progressBar == null) {
            // The horizontal style attribute gives a thin bar instead of the default spinner. It
            // is indeterminate because no progress value is ever set.
            progressBar = new ProgressBar(progressContainer.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(true);
            progressContainer.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        textView.setText(success ? "同步完成" : "同步失败");
        if (progressBar != null) {
            // Clearing the field lets the next onStartAnimator create a fresh bar.
            progressContainer.removeView(progressBar);
            progressBar = null;
        }
        // This is the delay in milliseconds that the layout keeps the result text visible before
        // closing the header.
        return 500;
    }

    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states leave the text alone, so the syncing and result texts stay until the next
        // pull sets the pull text again.
        if (newState == RefreshState.PullDownToRefresh) {
            textView.setText("下拉同步");
        } else if (newState == RefreshState.ReleaseToRefresh) {
            textView.setText("松开同步");
        }
    }
}
