/*
 * Holds one drawable and keeps its state in step with a checked and an enabled flag. Each change
 * pushes a new state set to the drawable.
 */
package spans2;

import android.graphics.drawable.Drawable;

public class StatefulDrawableSpan extends VerticalAlignedDrawableSpan {
    private Drawable drawable;
    /**
     * Field initializers run before the constructor body, so the first state update already sees
     * unchecked and enabled.
     */
    private boolean checked = false;
    private boolean enabled = true;

    public StatefulDrawableSpan(Drawable drawable) {
        this.drawable = drawable;
        updateDrawableState();
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    protected final void updateDrawableState() {
        if (drawable != null && drawable.isStateful()) {
            // A negative attribute id marks that state as absent. The set therefore always says
            // not pressed, and reports checked and enabled from the flags. A null or non-stateful
            // drawable is left alone.
            drawable.setState(new int[]{
                    -android.R.attr.state_pressed,
                    checked ? android.R.attr.state_checked : -android.R.attr.state_checked,
                    enabled ? android.R.attr.state_enabled : -android.R.attr.state_enabled
            });
        }
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        updateDrawableState();
    }
}
