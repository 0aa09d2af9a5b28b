/*
 * Picks the intro picture for the current language and decodes it from resources, through one
 * shared helper.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;

/**
 * Singleton holding the application context of the first get().
 */
public class SelectImageHelper {
	private static Context mCtx;
	/**
	 * volatile lets the double-checked locking in get() publish a fully built instance to other
	 * threads.
	 */
	private static volatile SelectImageHelper instance;

	public static SelectImageHelper get(Context ctx) {
		if (instance == null) {
			synchronized (SelectImageHelper.class) {
				if (instance == null) {
					// The application context is kept so the static field does not hold on to the
					// caller's Activity.
					mCtx = ctx.getApplicationContext();
					instance = new SelectImageHelper();
				}
			}
		}

		return instance;
	}

	/**
	 * Languages 3 and 4 both use flyleaf_e, and any language outside 1 to 5 returns null; each
	 * call decodes a new Bitmap.
	 */
	public Bitmap getIntroBitmap() {
		Bitmap bitmap = null;

		if (SystemConst.language == 1) {
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.flyleaf);
		} else if (SystemConst.language == 2) {
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.flyleaf_);
		} else if (SystemConst.language == 3) {
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.flyleaf_e);
		} else if (SystemConst.language == 4) {
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.flyleaf_e);
		} else if (SystemConst.language == 5) {
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.flyleaf_j);
		}

		return bitmap;
	}
}
