/*
 * Animation that drives CircularProgressDrawable frame by frame. In a normal cycle the start trim
 * grows during the first half, the end trim during the second, and the ring and the canvas both
 * rotate. In a restarting cycle it shrinks the visible arc toward its end and turns the ring on to
 * a whole turn. Values are taken from the Ring's previous fields, which ProgressAnimationListener
 * refreshes at each repeat.
 */
package app.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation {
	final CircularProgressDrawable drawable;
	final CircularProgressDrawable.Ring ring;
	
	ProgressAnimation(CircularProgressDrawable circularProgressDrawable, CircularProgressDrawable.Ring ring) {
		super();
		this.drawable = circularProgressDrawable;
		this.ring = ring;
	}
	
	@Override
	public final void applyTransformation(float interpolatedTime, Transformation transformation) {
		float minArc;
		float f3;
		if (this.drawable.restarting) {
			// Finish the current arc and rotate on to the next full turn before the normal cycle resumes
			CircularProgressDrawable.interpolateRingColor(interpolatedTime, this.ring);
			// Rounds previousRotation up to the next whole turn: for 0.5, floor(0.625) + 1 = 1.
			float targetRotation = (float) (Math.floor((double) (this.ring.previousRotation / 0.8f)) + 1.0d);
			// The smallest arc kept visible, derived from the stroke width over the circumference;
			// for example, 5 / (32 * 2 * pi) is about 0.025, which toRadians then scales.
			minArc = (float) Math.toRadians(this.ring.strokeWidth / (this.ring.centerRadius * 6.283185307179586d));
			float previousStartTrim = this.ring.previousStartTrim;
			float previousEndTrim = this.ring.previousEndTrim;
			// The start trim moves from previousStartTrim to previousEndTrim minus minArc, so the
			// arc shrinks to minArc while its end stays fixed.
			this.drawable.setStartEndTrim((previousEndTrim - minArc - previousStartTrim) * interpolatedTime + previousStartTrim, previousEndTrim);
			float previousRotation = this.ring.previousRotation;
			this.drawable.setStartingRotation((targetRotation - previousRotation) * interpolatedTime + previousRotation);
			return;
		}
		minArc = (float) Math.toRadians(this.ring.strokeWidth / (this.ring.centerRadius * 6.283185307179586d));
		float previousEndTrim2 = this.ring.previousEndTrim;
		float previousStartTrim2 = this.ring.previousStartTrim;
		float previousRotation = this.ring.previousRotation;
		CircularProgressDrawable.interpolateRingColor(interpolatedTime, this.ring);
		// Over the first half the start trim advances by up to 0.8 - minArc of a turn; the end
		// trim waits.
		if (interpolatedTime <= 0.5f) {
			float interpolation = CircularProgressDrawable.MATERIAL_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f);
			this.ring.startTrim = (0.8f - minArc) * interpolation + previousStartTrim2;
		}
		// Over the second half the end trim catches up by the same amount, so each cycle moves the
		// arc forward by 0.8 - minArc.
		if (interpolatedTime > 0.5f) {
			f3 = CircularProgressDrawable.MATERIAL_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f) * (0.8f - minArc);
			this.ring.endTrim = previousEndTrim2 + f3;
		}
		// The ring turns by a quarter turn per cycle, on top of the trims.
		this.drawable.setStartingRotation(previousRotation + (0.25f * interpolatedTime));
		CircularProgressDrawable circularProgressDrawable = this.drawable;
		// Each cycle adds 216 degrees and rotationCount adds 216 per finished cycle, so the angle
		// stays continuous: count 4 ends at 1080, which matches count 0's start of 0 modulo 360.
		circularProgressDrawable.setRotation((circularProgressDrawable.rotationCount / 5.0f) * 1080.0f + (interpolatedTime * 216.0f));
	}
}
