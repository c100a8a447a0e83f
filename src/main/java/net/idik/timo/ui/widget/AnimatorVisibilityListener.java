/*
 * Animator listener that shows or hides the helper's toolbar and sets its top margin around an
 * animation: it makes the toolbar visible at start or invisible at end.
 */
package net.idik.timo.ui.widget;

import android.animation.Animator;

final class AnimatorVisibilityListener implements Animator.AnimatorListener {

  final int endState;
  final AnimatedToolbarHelper toolbarHelper;
  final int startState;
  final int visibility;

  /**
   * i is the visibility to apply (0 is View.VISIBLE, 4 is View.INVISIBLE), i2 and i3 the top
   * margins at start and end.
   */
  AnimatorVisibilityListener(AnimatedToolbarHelper animatedToolbarHelper, int i, int i2, int i3) {
    toolbarHelper = animatedToolbarHelper;
    visibility = i;
    startState = i2;
    endState = i3;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    // Cancel applies the final visibility and margin at once.
    toolbarHelper.toolbar.setVisibility(visibility);
    toolbarHelper.setTopMargin(endState);
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    if (visibility == 0) {
      toolbarHelper.toolbar.setVisibility(visibility);
    }
    toolbarHelper.setTopMargin(startState);
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    if (visibility == 4) {
      toolbarHelper.toolbar.setVisibility(visibility);
    }
    toolbarHelper.setTopMargin(endState);
  }
}
