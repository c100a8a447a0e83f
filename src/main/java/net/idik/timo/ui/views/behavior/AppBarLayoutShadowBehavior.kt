/*
 * Keeps the child pinned just below the app bar and fades it in as the bar scrolls away.
 */
package net.idik.timo.ui.views.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class AppBarLayoutShadowBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>() {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.translationY = dependency.bottom.toFloat()

        // Alpha is the scrolled-off share of half the bar height, minus 0.3, then clamped to 0..1.
        // For height 200, bottom 100 gives 1 - 0.3 = 0.7, and bottom 200 gives 0.
        var alpha = (dependency.height - dependency.bottom).toFloat() / (dependency.height shr 1) - 0.3f
        if (alpha > 1) {
            alpha = 1f
        } else if (alpha < 0) {
            alpha = 0f
        }
        child.alpha = alpha
        return true
    }
}
