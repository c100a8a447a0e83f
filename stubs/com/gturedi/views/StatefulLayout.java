// Stand-in for the stateful-layout library (com.gturedi.views.StatefulLayout): a layout whose own children are
// the content, and which can show a loading, empty or error state (with a retry button) in their place.
package com.gturedi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatefulLayout extends FrameLayout {
    private static final String DEFAULT_EMPTY = "暂无内容";
    private static final String DEFAULT_ERROR = "加载失败";
    private static final String DEFAULT_RETRY = "重试";

    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView messageView;
    private Button retryButton;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout stateView() {
        if (stateView == null) {
            Context context = getContext();
            stateView = new LinearLayout(context);
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            retryButton = new Button(context);
            retryButton.setText(DEFAULT_RETRY);
            stateView.addView(progressBar);
            stateView.addView(messageView);
            stateView.addView(retryButton);
            stateView.setVisibility(GONE);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return stateView;
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void showState(boolean loading, String message, OnClickListener retry) {
        LinearLayout state = stateView();
        setContentVisible(false);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
        retryButton.setVisibility(retry != null ? VISIBLE : GONE);
        retryButton.setOnClickListener(retry);
        state.setVisibility(VISIBLE);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        setContentVisible(true);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        showState(true, message, null);
    }

    public void showEmpty() {
        showEmpty(DEFAULT_EMPTY);
    }

    public void showEmpty(String message) {
        showState(false, message, null);
    }

    public void showError(OnClickListener retry) {
        showError(DEFAULT_ERROR, retry);
    }

    public void showError(String message, OnClickListener retry) {
        showState(false, message, retry);
    }

    // The app's code also calls these under their obfuscated names.
    public void ˋ() {
        showLoading();
    }

    public void ˆ() {
        showContent();
    }

    public void ˉ() {
        showEmpty();
    }

    public void ˊ(OnClickListener retry) {
        showError(retry);
    }
}
