/*
 * Pops a view in from zero scale to full size with an overshoot, as a combinable animation.
 * getAnimatorSet builds a fresh set on each call from the current interpolator and duration.
 * Settings changed through the chaining setters therefore apply to the next set built, and animate
 * simply builds one set and starts it.
 */
package com.zendenor.japansubway.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class ScaleInAnimation extends com.zendenor.japansubway.animation.Animation implements Combinable{
	TimeInterpolator interpolator;
	long duration;
	AnimationListener listener;
	
	public ScaleInAnimation(View view) {
		this.view=view;
		// The defaults are an overshoot tension of 3 and a duration of 500 ms.
		interpolator = new OvershootInterpolator(3f);
		duration = 500;
		listener=null;
	}

	@Override
	public void animate() {
		getAnimatorSet().start();
	}

	@Override
	public AnimatorSet getAnimatorSet() {
		{
			// The view is shrunk to zero and made visible as soon as the set is built, not when it
			// starts. A view whose set is collected into a combined animation therefore sits at
			// scale 0 until that animation plays.
			view.setScaleX(0);
			view.setScaleY(0);
			view.setVisibility(View.VISIBLE);
			AnimatorSet scaleSet = new AnimatorSet();
			scaleSet.playTogether(
					ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
					ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
			scaleSet.setInterpolator(interpolator);
			scaleSet.setDuration(duration);
			scaleSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The listener is read when the animation ends, so a listener set after the
					// animation starts is still notified.
					if(getListener()!=null)
						getListener().onAnimationEnd(ScaleInAnimation.this);
				}
			});
			return scaleSet;
		}
	}

	public TimeInterpolator getInterpolator() {
		return interpolator;
	}

	@Override
	public ScaleInAnimation setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public ScaleInAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}
	
	public AnimationListener getListener() {
		return listener;
	}

	@Override
	public ScaleInAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}
}
