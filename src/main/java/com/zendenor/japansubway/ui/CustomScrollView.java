/*
 * Calls its single listener on every scroll step that moves the content down; a new listener
 * replaces the old, and null silences it.
 */
package com.zendenor.japansubway.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the user scrolls the content down.
 */
public class CustomScrollView extends ScrollView {

	public interface onDown {
		void doAfterDown();
	}

	private onDown mOnDown;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonDown(onDown listener) {
		mOnDown = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t above oldt, e.g. 120 after 80, means a downward step; upward and horizontal-only steps
		// are ignored.
		if (t > oldt && mOnDown != null) {
			mOnDown.doAfterDown();
		}
	}
}
