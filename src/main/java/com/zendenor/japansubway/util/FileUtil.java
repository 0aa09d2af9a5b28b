/*
 * Copies bundled files to storage: copyDatabase overwrites the app's SQLite file in the data
 * directory's databases folder with the raw coredata resource, and the image methods write a share
 * picture to external storage and return where it went. State is held statically: get() stores the
 * first Context it receives and builds the single instance, and the instance's database path is
 * computed from that Context while the object is built, so get() has to be the way in.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/**
	 * Set only by the first get() call; contexts passed to later calls are ignored.
	 */
	private static Context mCtx;
	private static FileUtil instance;

	/**
	 * Evaluated during construction and reads mCtx, so mCtx must already be assigned when new
	 * FileUtil() runs.
	 */
	private final String DATABASE_PATH = mCtx.getApplicationInfo().dataDir + "/databases";

	public FileUtil() {

	}

	public static FileUtil get(Context ctx) {
		if (instance == null) {
			synchronized (FileUtil.class) {
				if (instance == null) {
					// The context is stored before construction because the DATABASE_PATH
					// initializer dereferences it.
					mCtx = ctx;
					instance = new FileUtil();
				}
			}
		}

		return instance;
	}

	public void copyDatabase() throws Exception {
		String file = DATABASE_PATH + "/seoulsubway.db";
		File pathfile = new File(DATABASE_PATH);
		if (!pathfile.exists()) {
			pathfile.mkdir();
		}

		// The first .db file listed replaces the default name, so an existing database of any name
		// is overwritten rather than a second file added; the listing order is whatever the file
		// system returns.
		File[] files = new File(DATABASE_PATH).listFiles();

		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isFile() && f.getPath().endsWith(".db")) {
				file = f.getPath();
				break;
			}
		}

		// If no .db file exists, the app's own database file, seoulsubway.db, is written.
		File dbfile = new File(file);
		File dir = dbfile.getParentFile();

		if (!dir.exists()) {
			dir.mkdirs();
		}

		// An existing database is deleted and then rewritten in full from the raw resource.
		if (dbfile.exists()) {
			dbfile.delete();
		}

		InputStream is = mCtx.getResources().openRawResource(R.raw.coredata);
		FileOutputStream fos = new FileOutputStream(dbfile);
		byte[] buffer = new byte[1024];
		int length = 0;
		try {
			// Copies 1024-byte chunks until read reports no more bytes; the finally closes both
			// streams even if a write throws.
			while ((length = is.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			fos.flush();
		} finally {
			fos.close();
			is.close();
		}

	}

	/**
	 * Writes the stream to Image/share_image.png on external storage, replacing any earlier file
	 * of that name. Returns null on IOException. Both streams are closed either way.
	 */
	public static File createFileFromInputStream(InputStream inputStream) {

		try {
			File f = null;
			// Files go in an Image folder at the external storage root, created with any missing
			// parents.
			String temp = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Image";

			File destinationFile = new File(temp);

			if (!destinationFile.exists()) {
				destinationFile.mkdirs();
			}

			f = new File(temp + "/share_image.png");

			OutputStream outputStream = new FileOutputStream(f);
			byte buffer[] = new byte[1024];
			int length = 0;

			try {
				while ((length = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}
			} finally {
				outputStream.close();
				inputStream.close();
			}

			return f;
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * Returns the absolute path of the share image copied for the current language, or an empty
	 * string if any step throws.
	 */
	public String getSnsImagePath() {
		String shareAppImage = "";

		try {

			String shareImage = "";
			// Languages 4 and 5 use the same asset.
			if(SystemConst.language == 1) {
				shareImage = "sns_send_img.png";
			} else if(SystemConst.language == 2) {
				shareImage = "sns_send_img_.png";
			} else if(SystemConst.language == 3) {
				shareImage = "sns_send_img_k.png";
			} else if(SystemConst.language == 4) {
				shareImage = "sns_send_img_e.png";
			} else if(SystemConst.language == 5) {
				shareImage = "sns_send_img_e.png";
			}

			InputStream inputStream = mCtx.getAssets().open(shareImage);
			// createFileFromInputStream returns null on IOException; getAbsolutePath then throws,
			// and the catch below leaves the result empty.
			File file = createFileFromInputStream(inputStream);
			shareAppImage = file.getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return shareAppImage;
	}

	/**
	 * Decodes the sns_send_img drawable and writes it as a PNG at quality 100 to share_img.png at
	 * the external storage root, a different file from the one createFileFromInputStream writes; a
	 * FileNotFoundException is only logged.
	 */
	public void writeImageFromDrawable() {
		Bitmap bm = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.sns_send_img);

		String directory = Environment.getExternalStorageDirectory().toString();
		File file = new File(directory, "share_img.png");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is flushed and closed only if it was opened.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies an asset to the dest path through move; failures, including a missing asset, are only
	 * logged.
	 */
	private static void install(String assetName, String dest) {
		try {
			InputStream is = mCtx.getAssets().open(assetName);
			move(is, dest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies 4096-byte chunks until end of stream; returns true only after both streams close
	 * without error, and false on any FileNotFoundException or IOException.
	 */
	private static boolean move(InputStream is, String dest) {

		boolean result = false;
		byte[] buf = new byte[4096];
		int size = -1;

		try {
			FileOutputStream fos = new FileOutputStream(dest);
			while ((size = is.read(buf)) != -1) {
				fos.write(buf, 0, size);
			}
			is.close();
			fos.close();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
