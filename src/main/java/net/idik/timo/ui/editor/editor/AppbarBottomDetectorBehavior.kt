package net.idik.timo.ui.editor.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * A behavior that dispatches detected changes in the bottom point of a dependent [AppBarLayout].
 */
@Suppress("unused") // Constructor(context, attrs)
class AppbarBottomDetectorBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
  var bottomListener: ((Int) -> Unit)? = null

  /**
   * Only an AppBarLayout counts as a dependency, so only app bar changes reach the listener.
   */
  override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean = dependency is AppBarLayout

  /**
   * Passes the app bar's bottom edge in pixels; returning true reports the child as changed.
   */
  override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
    bottomListener?.invoke(dependency.bottom)
    return true
  }
}
