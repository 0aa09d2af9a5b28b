/*
 * Contract for animations that expose their underlying AnimatorSet so several can be played
 * together. Its setters return the animation so calls can be chained.
 */
package com.zendenor.japansubway.animation;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

public interface Combinable {
	public abstract AnimatorSet getAnimatorSet();
	
	public abstract long getDuration();

	public abstract Animation setDuration(long duration);

	public abstract Animation setInterpolator(TimeInterpolator interpolator);

	public abstract Animation setListener(AnimationListener listener) ;
	
	public abstract void animate();
}
