/*
 * Decodes a map drawable off the UI thread with memory-saving options and, in the major-station
 * mode, paints landmark names onto the decoded bitmap. decodeResource builds a Task, runs it and
 * waits for its result, so the caller gets a finished bitmap back. Task loads the landmark list in
 * onPreExecute, before doInBackground draws with it. A separate helper writes a bitmap to a JPEG
 * file only when nothing exists at the given path.
 */
package com.zendenor.japansubway.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.TypedValue;

import com.zendenor.japansubway.demo.LandmarkDemo;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/*
 * 使用BitmapFactory.decodeResource解决内存不足问题,以及其它相关功能方法：在加载大图时候,需要
 * inPurgeable: 这个属性设置为true时候,系统可能会回收内存
 */
public class BitmapFactoryExtend {
	private static final int INTEVAL_X = 10; // 地铁站点字符间距
	private static final int INTERVAL_Y = 25; // 车站编号字符间距
	private static final int MAJOR_STATION_TEXT_SIZE = 35; // 大站名字符大小
	
	/*
	 * 高效加载图片
	 */
	public static Bitmap decodeResource(Context context, Resources resources, int id, int mode, Dialog dialog) {
		Bitmap rev = null;
		try {
			// get() blocks until doInBackground returns; if the wait is interrupted or the task
			// fails, the trace is printed and null is returned.
			rev = new Task(context, resources, id, mode, dialog).execute().get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return rev;
	}
	
	/*
	 * 在后台解码地图图片
	 */
	static class Task extends AsyncTask<Void, Void, Bitmap> {
		Context context;
		Resources resources;
		int id;
		int mode;
		Dialog dialog;
		ArrayList<LandmarkDemo> lmDemoList;
		
		public Task(Context context, Resources resources, int id, int mode, Dialog dialog) {
			this.context = context;
			this.resources = resources;
			this.id = id;
			this.mode = mode;
			this.dialog = dialog;
			CommonUtil.init(this.context);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs before doInBackground, so the landmark list is loaded before the MAJOR branch
			// iterates over it.
			lmDemoList = new StationSQLOperator(this.context).getLandmarkData();
		}
		
		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap rev = null;
			TypedValue value = new TypedValue();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inTargetDensity = value.density;
			// RGB_565 uses 2 bytes per pixel instead of 4, and is chosen when the heap size
			// reported by CommonUtil is 200 or less, or for any mode other than MAJOR.
			if (CommonUtil.getHeapMemorySize() <= 200 || mode != SubwaymapImageView.MODE.MAJOR.ordinal()) {
				opts.inPreferredConfig = Bitmap.Config.RGB_565; // 地图对于颜色要求不是太高,而且节约内存
			}
			opts.inPurgeable = true;
			opts.inDither = true;
			// The bitmap must be mutable because the MAJOR branch wraps it in a Canvas to draw
			// text; inScaled false keeps the resource at its stored pixel size.
			opts.inMutable = true;
			opts.inScaled = false;
			rev = BitmapFactory.decodeResource(resources, id, opts);
			if (mode == SubwaymapImageView.MODE.MAJOR.ordinal()) {
				Canvas canvas = new Canvas(rev);
				Paint paint = new Paint();
				paint.setColor(Color.BLACK);
				paint.setTextSize(MAJOR_STATION_TEXT_SIZE);
				for (int i = 0; i < lmDemoList.size(); i++) {
					int fx = 0;
			        int fy = 0;
			        int position = 0;
			        LandmarkDemo lmDemo = lmDemoList.get(i);
		            String [] total = lmDemo.getName().split("\n");		            
		            // Each newline-separated part of a name is drawn on its own line: with namey
		            // 100 the first baseline is at 125 and the next at 160, stepping by the text
		            // size.
		            for (int j = 0; j < total.length; j++) {
		                canvas.drawText(total[j], fx + lmDemo.getNamex(), 
		                        fy + INTERVAL_Y + lmDemo.getNamey() + position, paint);
		                position = position + MAJOR_STATION_TEXT_SIZE;
		            }					
				}
			}
			return rev;
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
		}
	}
	
	/*
	 * 保存图片到缓存中
	 */
	private static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {
		File fileCacheItem = new File(strFilePath);
		if (!fileCacheItem.exists()) {
			OutputStream outStream = null;
			try {
				fileCacheItem.createNewFile();
				outStream = new FileOutputStream(fileCacheItem);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (outStream != null) {
						outStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
