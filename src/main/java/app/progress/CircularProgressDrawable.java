/*
 * Draws a circular progress spinner: an arc plus an optional arrowhead, whose trims, rotation and
 * color are kept in the inner Ring. start() runs a ProgressAnimation on the host view, and each
 * frame of it rewrites the ring's trims and the drawable's rotation and calls invalidateSelf.
 * draw() then renders whatever state is current. ProgressAnimationListener ends each cycle by
 * saving the current trims as the next starting point and moving on to the next color. The
 * drawable, the animation and the listener share one Ring and the restarting and rotationCount
 * fields.
 */
package app.progress;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
	/**
	 * Package-visible so that ProgressAnimation can ease the trims with it.
	 */
	static final androidx.interpolator.view.animation.FastOutSlowInInterpolator MATERIAL_INTERPOLATOR;
	private static final LinearInterpolator LINEAR_INTERPOLATOR;
	private static final int[] DEFAULT_COLORS = new int[]{-16777216};
	private static final float ARROW_PADDING;
	
	private Animation animation;
	/**
	 * Holds the single animation created in the constructor; isRunning scans this list.
	 */
	private final ArrayList animations;
	private View view;
	
	private final Ring ring;
	private float height;
	private float width;
	
	/**
	 * Set by start() when an arc is already visible, which makes the animation run a short
	 * catch-up cycle; the listener clears it at the next repeat.
	 */
	boolean restarting;
	/**
	 * Counts normal cycles from 0 to 4; ProgressAnimation uses it to offset the whole-canvas
	 * rotation so that the spin stays continuous across cycles.
	 */
	float rotationCount;
	
	/**
	 * Canvas rotation in degrees around the bounds' center, separate from ring.rotation, which is
	 * measured in turns.
	 */
	private float rotation;
	
	static {
		MATERIAL_INTERPOLATOR = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
		LINEAR_INTERPOLATOR = new LinearInterpolator();
		ARROW_PADDING = com.google.firebase.a_2.ʽ(4);
	}
	
	public CircularProgressDrawable(View view) {
		animations = new ArrayList();
		ring = new Ring();
		this.view = view;
		// Must run before ring.colors[0] is read below.
		setColorSchemeColors(DEFAULT_COLORS);
		float density = Resources.getSystem().getDisplayMetrics().density;
		// For example, a density of 2 gives a 40 by 40 dp box of 80 by 80 px.
		height = width = 40 * density;
		
		ring.colorIndex = 0;
		ring.currentColor = ring.colors[0];
		ring.ringPaint.setStrokeWidth(2.5f * density);
		ring.strokeWidth = 2.5f * density;
		
		ring.centerRadius = 16.0f * density;
		ring.arrowWidth = (int) (10.0f * density);
		ring.arrowHeight = (int) (5.0f * density);
		float floor = Math.min((int) width, (int) height);
		// With density 2: floor is 80 and centerRadius is 32, so strokeInset = 40 - 32 = 8 px. The
		// ceil branch is used only when centerRadius is not positive or the size is negative.
		ring.strokeInset = (float) ((!(ring.centerRadius <= 0.0d) && !(floor < 0.0f)) ? (floor / 2.0f) - ring.centerRadius : Math.ceil(ring.strokeWidth / 2.0f));
		this.invalidateSelf();
		
		this.animation = new ProgressAnimation(this, this.ring);
		Animation animation = this.animation;
		// A repeat count of -1 repeats the animation without end, so onAnimationRepeat fires at
		// the end of each cycle.
		animation.setRepeatCount(-1);
		animation.setRepeatMode(1);
		animation.setInterpolator(LINEAR_INTERPOLATOR);
		animation.setAnimationListener(new ProgressAnimationListener(this, this.ring));
		animations.add(animation);
	}
	
	// Blends each ARGB channel toward the next color during the last quarter of the cycle
	static void interpolateRingColor(float interpolatedTime, Ring properties) {
		// Before 0.75 the color stays as goToNextColor left it. For example, at 0.875 the fraction
		// is 0.5.
		if (interpolatedTime > 0.75f) {
			float fraction = (interpolatedTime - 0.75f) / 0.25f;
			int startColor = properties.colors[properties.colorIndex];
			int endColor = properties.getNextColor();
			int startA = startColor >> 24 & 0xff;
			int startR = startColor >> 16 & 0xff;
			int startG = startColor >> 8 & 0xff;
			int startB = startColor & 0xff;
			// Each channel moves linearly: with a start of 0, an end of 200 and a fraction of 0.5,
			// the channel becomes 100. Addition binds tighter than the shifts, so each channel is
			// computed first and then shifted into place.
			properties.currentColor = startA + (int) (((endColor >> 24 & 0xff) - startA) * fraction) << 24
					| startR + (int) (((endColor >> 16 & 0xff) - startR) * fraction) << 16
					| startG + (int) (((endColor >> 8 & 0xff) - startG) * fraction) << 8
					| startB + (int) (fraction * ((endColor & 0xff) - startB));
		}
	}
	
	@Override
	public final void draw(Canvas canvas) {
		Ring properties = ring;
		Rect bounds = this.getBounds();
		// The saved count is restored at the end, so both rotations below are undone before
		// anything else draws on the canvas.
		int save = canvas.save();
		canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
		RectF arcBounds = properties.arcBounds;
		arcBounds.set(bounds);
		arcBounds.inset(properties.strokeInset, properties.strokeInset);
		// Trims and ring.rotation are fractions of a turn: startTrim 0.1 with rotation 0.25 gives
		// a start angle of 126 degrees.
		float startAngle = 360.0f * (properties.startTrim + properties.rotation);
		float sweepAngle = 360.0f * (properties.endTrim + properties.rotation) - startAngle;
		// Equal trims give no arc, which is the state after stop() or a reset start().
		if (sweepAngle != 0.0f) {
			Paint p = properties.ringPaint;
			p.setColor(properties.currentColor);
			canvas.drawArc(arcBounds, startAngle, sweepAngle, false, p);
		}
		if (properties.showArrow) {
			if (properties.arrow == null) {
				Path path = new Path();
				properties.arrow = path;
				properties.arrow.setFillType(Path.FillType.EVEN_ODD);
			} else {
				properties.arrow.reset();
			}
			// The cast truncates before an integer halving: a strokeInset of 8 gives 4, times
			// arrowScale. arrowScale starts at 0, so the arrow has no size until setArrowScale is
			// called.
			float arrowInset = ((int) properties.strokeInset) / 2 * properties.arrowScale;
			// cos(0) is 1 and sin(0) is 0, so the arrow is placed centerRadius to the right of the
			// center, at angle zero, before the canvas rotation moves it.
			float exactCenterX = (float) ((Math.cos(0.0d) * properties.centerRadius) + ((double) bounds.exactCenterX()));
			float exactCenterY = (float) ((Math.sin(0.0d) * properties.centerRadius) + ((double) bounds.exactCenterY()));
			properties.arrow.moveTo(0.0f, 0.0f);
			properties.arrow.lineTo(((float) properties.arrowWidth) * properties.arrowScale, 0.0f);
			properties.arrow.lineTo((((float) properties.arrowWidth) * properties.arrowScale) / ((float) 2), ((float) properties.arrowHeight) * properties.arrowScale);
			properties.arrow.offset((exactCenterX - arrowInset) - ARROW_PADDING, exactCenterY);
			properties.arrow.close();
			properties.arrowPaint.setColor(properties.currentColor);
			// Turns the angle-zero arrow to 5 degrees short of the arc's end angle.
			canvas.rotate((startAngle + sweepAngle) - 5.0f, bounds.exactCenterX(), bounds.exactCenterY());
			canvas.drawPath(properties.arrow, properties.arrowPaint);
		}
		canvas.restoreToCount(save);
	}
	
	@Override
	public final boolean isRunning() {
		Iterator i = this.animations.iterator();
		while (i.hasNext()) {
			Animation animation = (Animation) i.next();
			// An animation that has started and not ended counts as running.
			if (animation.hasStarted() && (!animation.hasEnded())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final int getOpacity() {
		return -3;
	}
	
	@Override
	public final int getIntrinsicHeight() {
		return (int) this.height;
	}
	
	@Override
	public final int getIntrinsicWidth() {
		return (int) this.width;
	}
	
	@Override
	public final void setAlpha(int alpha) {
		
	}
	
	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		// The filter goes only on the ring paint; arrowPaint is left without it.
		this.ring.ringPaint.setColorFilter(colorFilter);
		this.invalidateSelf();
	}
	
	@Override
	public final void start() {
		// reset lets the same Animation object be started again.
		animation.reset();
		ring.previousStartTrim = ring.startTrim;
		ring.previousEndTrim = ring.endTrim;
		ring.previousRotation = ring.rotation;
		// A visible arc is finished off by a 666 ms restarting cycle instead of jumping back to an
		// empty ring.
		if (ring.endTrim != ring.startTrim) {
			restarting = true;
			animation.setDuration(666L);
			view.startAnimation(animation);
		} else {
			// With no visible arc, the ring is cleared to its first color and a full 1332 ms cycle
			// starts from zero.
			ring.colorIndex = 0;
			ring.currentColor = ring.colors[0];
			ring.previousStartTrim = 0.0f;
			ring.previousEndTrim = 0.0f;
			ring.previousRotation = 0.0f;
			ring.startTrim = 0.0f;
			ring.endTrim = 0.0f;
			ring.rotation = 0.0f;
			animation.setDuration(1332L);
			view.startAnimation(animation);
		}
	}
	
	@Override
	public final void stop() {
		// Clearing the view's animation stops further applyTransformation calls before the state
		// is reset.
		view.clearAnimation();
		ring.colorIndex = 0;
		ring.currentColor = ring.colors[0];
		ring.previousStartTrim = 0.0f;
		ring.previousEndTrim = 0.0f;
		ring.previousRotation = 0.0f;
		ring.startTrim = 0.0f;
		ring.endTrim = 0.0f;
		ring.rotation = 0.0f;
		setArrowEnabled(false);
		setRotation(0.0f);
	}
	
	public final void setArrowScale(float scale) {
		if (ring.arrowScale != scale) {
			ring.arrowScale = scale;
			invalidateSelf();
		}
	}
	
	public final void setColorSchemeColors(int... colors) {
		ring.colors = colors;
		ring.colorIndex = 0;
		// The array must hold at least one color, or colors[0] throws. Nothing is invalidated
		// here, so the new color appears on the next redraw.
		ring.currentColor = colors[0];
	}
	
	public final void setStartingRotation(float rotation) {
		ring.rotation = rotation;
		invalidateSelf();
	}
	
	final void setRotation(float rotation) {
		this.rotation = rotation;
		invalidateSelf();
	}
	
	public final void setStartEndTrim(float startTrim, float endTrim) {
		ring.startTrim = startTrim;
		ring.endTrim = endTrim;
		invalidateSelf();
	}
	
	public final void setArrowEnabled(boolean show) {
		if (ring.showArrow != show) {
			ring.showArrow = show;
			invalidateSelf();
		}
	}
	
	/**
	 * State shared by the drawable, ProgressAnimation and ProgressAnimationListener. Trims and
	 * rotation are in turns, the previous fields hold their values at the start of a cycle, and
	 * colorIndex selects the base color.
	 */
	final class Ring {
		final RectF arcBounds;
		double centerRadius;
		int[] colors;
		int colorIndex;
		int currentColor;
		float endTrim;
		final Paint ringPaint;
		final Paint arrowPaint;
		Path arrow;
		float rotation;
		float startTrim;
		float strokeInset;
		float strokeWidth;
		float arrowScale;
		float previousEndTrim;
		float previousRotation;
		float previousStartTrim;
		boolean showArrow;
		int arrowWidth;
		int arrowHeight;
		
		public final int getNextColor() {
			int[] iArray = this.colors;
			int n = this.colorIndex + 1;
			int n2 = this.colors.length;
			// The modulo wraps the index: with 3 colors and colorIndex 2, (2 + 1) % 3 gives index
			// 0.
			return iArray[n % n2];
		}
		
		public final void goToNextColor() {
			int n = this.colorIndex + 1;
			int[] iArray = this.colors;
			this.colorIndex = n % iArray.length;
			this.currentColor = this.colors[this.colorIndex];
		}
		
		Ring() {
			this.arcBounds = new RectF();
			this.ringPaint = new Paint();
			this.arrowPaint = new Paint();
			this.startTrim = 0.0f;
			this.endTrim = 0.0f;
			this.rotation = 0.0f;
			// The drawable's constructor overwrites these defaults with density-scaled values.
			this.strokeWidth = 5.0f;
			this.strokeInset = 2.5f;
			this.ringPaint.setStrokeCap(Paint.Cap.SQUARE);
			this.ringPaint.setAntiAlias(true);
			this.ringPaint.setStyle(Paint.Style.STROKE);
			this.arrowPaint.setStyle(Paint.Style.FILL);
			this.arrowPaint.setAntiAlias(true);
		}
	}
}
