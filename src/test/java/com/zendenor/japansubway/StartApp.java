package com.zendenor.japansubway;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app from its launcher activity as a phone does,
 * follows each screen that is opened, prints its name and saves a screenshot under
 * target/screens/. The device locale comes from -Dstart.locale (default zh-rCN).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Fixed width and height qualifiers give every screenshot the same size. The locale is
		// taken from -Dstart.locale.
		RuntimeEnvironment.setQualifiers(System.getProperty("start.locale", "zh-rCN") + "-w411dp-h891dp");
		AppDriver.install();
		AppDriver.setNetwork(StandInServer.startForApp());
		File dir = new File("target/screens");
		dir.mkdirs();
		Activity screen = AppDriver.launchSplash();
		int n = 1;
		while (screen != null) {
			// The first screen is shot at once. Each later one is given 3000 ms to load before it
			// is drawn.
			if (n > 1) {
				AppDriver.idle(3000);
			}
			String name = screen.getClass().getSimpleName();
			// Files are numbered in the order screens open, e.g. "1-<ClassName>.png", so a
			// directory listing follows the run.
			File shot = new File(dir, (n++) + "-" + name + ".png");
			save(screen.getWindow().getDecorView(), shot);
			System.out.println("screen: " + name + " -> " + shot.getPath());
			// The walk ends when no further screen is started.
			Intent next = AppDriver.waitForStart();
			screen = next == null ? null : AppDriver.show(next);
		}
	}

	private static void save(View root, File file) throws Exception {
		// Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
		// is drawn on 1×1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
