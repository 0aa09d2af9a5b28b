/*
 * Callback that an animation invokes, passing itself, when it finishes playing.
 */
package com.zendenor.japansubway.animation;

public interface AnimationListener {
	public void onAnimationEnd(Animation animation);
}
