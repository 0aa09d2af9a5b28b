/*
 * A View whose onDraw is empty, so it paints nothing beyond what View itself draws.
 */
package com.zendenor.japansubway.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class LineView extends View {

	public LineView(Context context) {
		super(context);
	}
	@Override
	protected void onDraw(Canvas canvas) {
	}
}
