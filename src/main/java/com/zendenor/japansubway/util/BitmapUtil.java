package com.zendenor.japansubway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Sizes and the small bitmaps of the route screen: station badges and the line between stops.
 */
public class BitmapUtil {

	/** Width in pixels of the vertical lines drawn between the stops of a route. */
	private static final int LINE_WIDTH = 4;

	public static int getPxFromSp(Context context, int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	public static int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 5,
		// where truncating gives 4.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * The badge of a station: a white disc ringed in the line's colour with the station number
	 * (FR_CODE) in the middle.
	 */
	public static Bitmap getBigCircle(Context context, String line, String frCode) {
		int size = dip2px(context, 30);
		int color = LineDetailUtil.getLineColor(context, line);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The ring is an eighth of the badge: at 45 px it is 5.625 px, leaving a white disc of
		// radius about 16.9.
		float ring = size / 8f;
		paint.setColor(color);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f - ring, paint);
		if (frCode != null && frCode.length() > 0) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setFakeBoldText(true);
			paint.setTextSize(size / 3f);
			// ascent is negative, so subtracting the mean of descent and ascent centres the text
			// vertically on the disc.
			float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(frCode, size / 2f, baseline, paint);
		}
		return bitmap;
	}

	/** A grey dotted vertical line of height h: the walk of a transfer. */
	public static Bitmap getDottedLine(int h) {
		// The height is at least 1 because createBitmap rejects a zero or negative size.
		Bitmap bitmap = Bitmap.createBitmap(LINE_WIDTH, Math.max(h, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(LINE_WIDTH);
		// Dashes and gaps are each twice the line width: 8 px on, 8 px off.
		paint.setPathEffect(new DashPathEffect(new float[] { LINE_WIDTH * 2, LINE_WIDTH * 2 }, 0));
		// Drawn at x = 2, the middle of the 4 px bitmap, so the stroke fills its whole width.
		canvas.drawLine(LINE_WIDTH / 2f, 0, LINE_WIDTH / 2f, h, paint);
		return bitmap;
	}

	/** A solid vertical line of height h in the given colour: a ride on one line. */
	public static Bitmap getLine(int color, int h) {
		Bitmap bitmap = Bitmap.createBitmap(LINE_WIDTH, Math.max(h, 1), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
