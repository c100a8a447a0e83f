/*
 * Scaled drawable span for a fixed drawable resource, with its checked state set once at
 * construction.
 */
package spans

import android.content.Context
import androidx.appcompat.widget.t0_2
import spans2.ScaledDrawableSpan

class ResourceIconDrawable(context: Context, isChecked: Boolean, view: t0_2) : ScaledDrawableSpan(context.getDrawable(2131230922)) {
    init {
        setChecked(isChecked)
    }
}
