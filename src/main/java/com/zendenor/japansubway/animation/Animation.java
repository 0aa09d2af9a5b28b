package com.zendenor.japansubway.animation;

import android.view.View;

/**
 * Base of the view animations: holds the view that is animated.
 */
public abstract class Animation {
	/**
	 * The view every subclass animates; this base never sets it.
	 */
	protected View view;
}
