/*
 * Listens to the spinner's repeating animation and carries Ring state from one cycle to the next,
 * including the switch from the restarting cycle back to normal cycles.
 */
package app.progress;

import android.view.animation.Animation;

final class ProgressAnimationListener implements Animation.AnimationListener {
	final CircularProgressDrawable drawable;
	final CircularProgressDrawable.Ring ring;
	
	ProgressAnimationListener(CircularProgressDrawable circularProgressDrawable, CircularProgressDrawable.Ring ring) {
		this.drawable = circularProgressDrawable;
		this.ring = ring;
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		// The values just reached become the base the next cycle interpolates from.
		this.ring.previousStartTrim = this.ring.startTrim;
		this.ring.previousEndTrim = this.ring.endTrim;
		this.ring.previousRotation = this.ring.rotation;
		this.ring.goToNextColor();
		// The next arc starts where this one ended.
		this.ring.startTrim = this.ring.endTrim;
		// The first repeat after a restart restores the normal 1332 ms duration, hides the arrow
		// and skips the rotationCount increment.
		if (this.drawable.restarting) {
			this.drawable.restarting = false;
			animation.setDuration(1332L);
			this.drawable.setArrowEnabled(false);
			return;
		}
		this.drawable.rotationCount = (this.drawable.rotationCount + 1.0f) % 5.0f;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		// Starting again resets the canvas rotation offset that ProgressAnimation derives from
		// rotationCount.
		this.drawable.rotationCount = 0.0f;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
	}
}
