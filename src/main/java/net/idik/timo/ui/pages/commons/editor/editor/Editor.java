/*
 * Edit text that switches between a read-only mode and an editing mode. Each real mode change
 * toggles the cursor and soft keyboard, then either launches EditModeLaunchBlock or clears focus,
 * and finally notifies the registered edit-mode listeners. Click and double-click listeners are
 * held in fields and exposed through static accessors, while touches go through a GestureDetector.
 */
package net.idik.timo.ui.pages.commons.editor.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;

import async.CoroutineLauncher;

import callbacks.Action;

import checks.NullChecks;

import editing.EditModeListeners;
import editing.EditorMovementMethod;

@SuppressLint({"ClickableViewAccessibility"})
public final class Editor extends AppCompatEditText {
    public static final int INITIAL_MODE;
    private final EditModeListeners onEditModeChangedListeners;
    // Starts true only so that the constructor's setEditMode(false) gets past the equality guard
    // and applies the read-only setup.
    private boolean editMode;
    private OnClickListener clickListener;
    private Action doubleClickListener;

    static {
        INITIAL_MODE = 0;
    }

    public Editor(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.editTextStyle);
        NullChecks.checkParameter(context, "context");
        this.onEditModeChangedListeners = new EditModeListeners();

        this.editMode = true;
        setMovementMethod(new EditorMovementMethod());
        setEditMode(false);
        setNestedScrollingEnabled(true);

        // With a 2000 px display and an offset of 150, the minimum height set below comes to 1850
        // px.
        int heightMinusActionBar = screen.ScreenMetrics.heightOffset;
        Resources system = Resources.getSystem();
        NullChecks.checkExpression(system, "Resources.getSystem()");
        // The minimum height is the display height less the action bar offset.
        setMinHeight((int) (system.getDisplayMetrics().heightPixels - heightMinusActionBar));

        // Each touch is fed to a GestureDetector driven by EditorGestureListener for this editor.
        GestureDetector detector = new GestureDetector(context, new EditorGestureListener(this));
        setOnTouchListener(new touch.GestureTouchListener(2, detector));
    }

    public final EditModeListeners getOnEditModeChangedListeners() {
        return this.onEditModeChangedListeners;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    // Only stores the listener; the gesture listener decides when to call it.
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setOnDoubleClickListener(Action listener) {
        // Rejects null, unlike setOnClickListener, which stores whatever it gets.
        NullChecks.checkParameter(listener, "l");
        this.doubleClickListener = listener;
    }

    public static final View.OnClickListener clickListenerOf(Editor editor) {
        return editor.clickListener;
    }

    public static final Action doubleClickListenerOf(Editor editor) {
        return editor.doubleClickListener;
    }

    public final void setEditMode(boolean editMode) {
        // Calling with the current mode does nothing and sends no notification.
        if (editMode == this.editMode) {
            return;
        }

        setCursorVisible(editMode);
        setShowSoftInputOnFocus(editMode);

        if (editMode) {
            // If l_2 finds no lifecycle owner for this view, edit mode is still set but
            // EditModeLaunchBlock is not started.
            LifecycleOwner owner = l_2.ˈ(this);
            if (owner != null) {
                CoroutineLauncher.launch(l_2.ˊ(owner), null, null, new EditModeLaunchBlock(this, null), 3);
            }
        } else {
            clearFocus();
        }
        // The field is updated before listeners run, so isEditMode already returns the new value
        // inside them.
        this.editMode = editMode;

        this.onEditModeChangedListeners.notifyChanged(editMode);
    }
}
