/*
 * Applies each frame of the helper's int animator as the toolbar's top margin; the Integer cast
 * holds because ValueAnimator.ofInt produces Integer values.
 */
package net.idik.timo.ui.widget;

import android.animation.ValueAnimator;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedToolbarHelper helper;

    AnimationUpdateListener(AnimatedToolbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.helper.setTopMargin((Integer) valueAnimator.getAnimatedValue());
    }
}
