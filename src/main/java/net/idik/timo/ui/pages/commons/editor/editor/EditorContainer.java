/*
 * Frame layout that holds a read-more overlay and can cap its own height as a ratio of its width.
 * The overlay is inflated and added in the constructor. A later child added without an index is
 * inserted before the current last child, so the overlay stays last. onMeasure shows the overlay
 * only while the cap actually shortens the view.
 */
package net.idik.timo.ui.pages.commons.editor.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import checks.NullChecks;

import res.Id;
import res.Layout;

public final class EditorContainer extends FrameLayout {
    private final View readmoreLayout;
    /**
     * Height-to-width ratio; the default of -1, or any value at or below zero, disables the cap.
     */
    private float limitHeightUptoWidth;

    public EditorContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
        NullChecks.checkParameter(context, "context");
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = this.readmoreLayout;
        // For example, width 400 and ratio 1.5 cut a measured height of 900 to 600 and show the
        // overlay; a height of 600 or less hides it.
        if (this.limitHeightUptoWidth > 0.0f && getMeasuredHeight() > getMeasuredWidth() * this.limitHeightUptoWidth) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * this.limitHeightUptoWidth));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override // android.view.ViewGroup
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        // During the constructor's call the count is 0, so the index stays -1 and the overlay is
        // appended normally.
        super.addView(view, i == -1 ? getChildCount() - 1 : i, layoutParams);
    }

    /**
     * Keeps the first and last children and removes everything between them; with 5 children, it
     * removes 3 starting at index 1.
     */
    public final void removeExtraChildViews() {
        if (getChildCount() > 2) {
            removeViews(1, getChildCount() - 2);
        }
    }

    public EditorContainer(Context context, AttributeSet attributeSet, int i) {
        // Bit 2 of i discards the attribute set; the two-argument constructor passes 4, whose bit
        // 2 is clear, so the attributes are kept.
        super(context, (i & 2) != 0 ? null : attributeSet, 0);
        this.limitHeightUptoWidth = -1.0f;
        NullChecks.checkParameter(context, "context");
        addView(View.inflate(context, Layout.view_note_card_readmore, null), new FrameLayout.LayoutParams(
            -1,
            -2,
            android.view.Gravity.BOTTOM
        ));
        // Found by id after inflation, so the layout must contain readmoreLayout or onMeasure
        // fails on a null view.
        this.readmoreLayout = findViewById(Id.readmoreLayout);
    }

    public final float getLimitHeightUptoWidth() {
        return this.limitHeightUptoWidth;
    }

    public final void setLimitHeightUptoWidth(float f) {
        this.limitHeightUptoWidth = f;
    }
}
