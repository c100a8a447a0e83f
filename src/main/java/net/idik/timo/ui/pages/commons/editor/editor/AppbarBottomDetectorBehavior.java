/*
 * Forwards the bottom edge of an AppBarLayout sibling to an optional IntCallback. ʼ accepts a view
 * as a dependency only when it is an AppBarLayout. ʾ passes that dependency's getBottom value to
 * the callback stored by setCallback.
 */
package net.idik.timo.ui.pages.commons.editor.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.c_2;

import callbacks.IntCallback;

import checks.NullChecks;

import com.google.android.material.appbar.AppBarLayout;

public final class AppbarBottomDetectorBehavior extends c_2 {
    /**
     * Null until setCallback is called, and it can be set back to null, in which case bottom-edge
     * updates are dropped.
     */
    private IntCallback callback;

    public AppbarBottomDetectorBehavior(Context context, AttributeSet attributeSet) {
        super(0);
    }

    // Depends only on the app bar.
    @Override
    public final boolean ʼ(CoordinatorLayout coordinatorLayout, View view, View view1) {
        NullChecks.checkParameter(coordinatorLayout, "parent");
        return view1 instanceof AppBarLayout;
    }

    // Reports the app bar's bottom edge whenever it changes.
    @Override
    public final boolean ʾ(CoordinatorLayout coordinatorLayout, View view, View view1) {
        NullChecks.checkParameter(coordinatorLayout, "parent");
        NullChecks.checkParameter(view1, "dependency");
        IntCallback listener = this.callback;
        if (listener != null) {
            listener.call(view1.getBottom());
        }
        // Returns true even when no callback is set, so the change is still reported as handled.
        return true;
    }

    public final void setCallback(IntCallback callback) {
        this.callback = callback;
    }
}
