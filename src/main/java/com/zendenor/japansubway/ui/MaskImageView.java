/*
 * Shows the subway map bitmap under a translucent white wash and marks one route's stations on top
 * of it. setImageBitmap must run before setRect and before any draw with a route, because both
 * divide station coordinates by the stored bitmap's width and height. setRect stores the route and
 * its rectangle, zooms the image matrix and centers the route; onDraw reads the same matrix to
 * place station dots, transfer dots and the start and end pins. Repeated blink calls animate the
 * marker at both route ends.
 */
package com.zendenor.japansubway.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.util.CommonUtil;

public class MaskImageView extends ImageView {
	private Paint paint = new Paint();
	private Rect rect;
	private Bitmap mBitmap;
	private Bitmap btn_select;
	private Bitmap btn_site;
	private Bitmap btn_change;
	private Bitmap btn_start;
	private Bitmap btn_end;
	private int id;
	private LeastTransferDemo demo;
	private int initX;
	private int initY;
	public MaskImageView(Context context) {
		super(context);
		demo = null;
		mBitmap = null;
		// id is the frame counter for blink and starts at the first frame.
		id = 1;
		initX = 0;
		initY = 0;
		// btn_select starts as a static image and is replaced by an animation frame on each blink
		// call; btn_site marks ordinary stops.
		btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.btn_select2x);
		btn_site = BitmapFactory.decodeResource(getResources(), R.drawable.map_small_dot);
		init(context);
	}
	
	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		demo = null;
		mBitmap = null;
		id = 1;
		initX = 0;
		initY = 0;
		btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.btn_select2x);
		btn_site = BitmapFactory.decodeResource(getResources(), R.drawable.map_small_dot);
		init(context);
	}
	
	public MaskImageView(Context context, AttributeSet attrs, int flag) {
		super(context, attrs, flag);
		demo = null;
		mBitmap = null;
		id = 1;
		initX = 0;
		initY = 0;
		btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.btn_select2x);
		btn_site = BitmapFactory.decodeResource(getResources(), R.drawable.map_small_dot);
		init(context);
	}
	
	/*
	 * 初始化相关参数
	 */
	private void init(Context context) {
		setWillNotDraw(false);
		// CommonUtil is initialised with the context first because the start and end pin drawables
		// are looked up by name through it.
		CommonUtil.init(context);
	    btn_change = BitmapFactory.decodeResource(getResources(), R.drawable.map_transit_dot);
	    btn_start = BitmapFactory.decodeResource(getResources(), CommonUtil.getDrawableId("from_choice"));
	    btn_end = BitmapFactory.decodeResource(getResources(), CommonUtil.getDrawableId("to_choice"));
	}
	
	/*
	 * 设置图片
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		super.setImageBitmap(bm);
	}
	
	/*
	 * 设置矩阵，用于地图的缩放和移动
	 */
	public void setRect(Rect rect, LeastTransferDemo demo, int screenw, int screenh, int toph, int bomh, float min) {
		this.rect = rect;
		this.demo = demo;
		float[] values = new float[9];
		// The centering target is the integer mean of all station coordinates; for an empty route
		// initX and initY keep their earlier values.
		int sumx = 0;
		int sumy = 0;
		for (StationDemo d : demo.getDemolist()) {
			sumx += d.getCoord_x();
			sumy += d.getCoord_y();
		}
		if (demo.getDemolist().size() > 0) {
			initX = sumx / demo.getDemolist().size();
			initY = sumy / demo.getDemolist().size();
		}		
		Matrix matrix = getImageMatrix();
		matrix.getValues(values);
		// Dividing the target zoom by the current x scale and post-scaling makes values[0] equal
		// min, e.g. scale 0.25 and min 0.5 give a factor of 2; values are read again because
		// post-scaling also scales the translation.
		float scale = min / values[0];
		matrix.postScale(scale, scale);
		matrix.getValues(values);
		float x = this.initX;
		float y = this.initY;
		// The mean point is converted the same way onDraw places markers: coordinate times
		// rectangle size times zoom, divided by the bitmap size.
		x = x * rect.width() * values[0] / mBitmap.getWidth();
		y = y * rect.height() * values[0] / mBitmap.getHeight();
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		// The translation moves that point to the horizontal screen center and the vertical center
		// of the area between the top and bottom bars: with screenw 1080, translation 0 and x 300,
		// sx is 240, so the point lands at 540.
		float sx = screenw / 2 - values[2] - x;
		float sy = ((screenh - toph - bomh) / 2 - values[5] - y);
		matrix.postTranslate(sx, sy);
		setImageMatrix(matrix);
		invalidate();
	}
	
	/*
	 * 绘制画布（地图上的所有内容）
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// White with alpha 0x66, about 40 percent, is painted over the whole view after the image,
		// lightening the map so the markers stand out.
		paint.setColor(Color.parseColor("#66FFFFFF"));
		canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
		float posx;
		float posy;
		if (demo != null) {
            // 获取矩阵变换后的matrix
            float[] values = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);
            // Each station position below is its coordinate times the scaled rectangle size over
            // the bitmap size, plus the matrix translation: x 500, width 1000, zoom 0.5, bitmap
            // width 2000 and translation 30 give 155.
            int width = rect.width(); 
            int height = rect.height();          
            float mapw = (float) width * values[0];
            float maph = (float)height * values[0];
            int count = demo.getDemolist().size();
            int i = 0;
            for(i = 0;i < count;i++){
            	StationDemo station = demo.getDemolist().get(i);
                // The first and last stations get the btn_select image centered on them, the image
                // blink animates; with a single station only this branch runs.
                if(i == 0){
                    posx = (float) station.getCoord_x() * mapw /(float)mBitmap.getWidth();
                    posy = (float) station.getCoord_y() * maph /(float)mBitmap.getHeight();
                    posx = posx + values[2];
                    posy = posy + values[5];
                    int bmw = btn_select.getWidth();
                    int bmh = btn_select.getHeight();
                    canvas.drawBitmap(btn_select, posx - bmw/2, posy - bmh/2, null);
                }else if(i == count - 1){
                	posx = (float) station.getCoord_x() * mapw/(float)mBitmap.getWidth();
                    posy = (float) station.getCoord_y() * maph/(float)mBitmap.getHeight();
                    posx = posx + values[2];
                    posy = posy + values[5];
                    int bmw = btn_select.getWidth();
                    int bmh = btn_select.getHeight();
                    canvas.drawBitmap(btn_select, posx - bmw/2, posy - bmh/2, null);
                    
                }else{
                	// A stop whose simplified name equals the previous entry's is where the route
                	// changes lines, so the list holds that station twice.
                	StationDemo prestation = demo.getDemolist().get(i - 1);
                	if(prestation.getStation_name_simp().equals(station.getStation_name_simp())){
                		//换乘站
                        posx = (float) station.getCoord_x() * mapw/(float)mBitmap.getWidth();
                        posy = (float) station.getCoord_y() * maph/(float)mBitmap.getHeight();
                        posx = posx + values[2];
                        posy = posy + values[5];
                        int bw = btn_site.getWidth();
                        int bh = btn_site.getHeight();
                        canvas.drawBitmap(btn_site, posx-bw/2, posy-bh/2, null);
                        int bw_c = btn_change.getWidth();
                        int bh_c = btn_change.getHeight();
                		
                	}else{
                		posx = (float) station.getCoord_x() * mapw/(float)mBitmap.getWidth();
                        posy = (float) station.getCoord_y() * maph/(float)mBitmap.getHeight();
                        posx = posx + values[2];
                        posy = posy + values[5];
                        int bmw = btn_site.getWidth();
                        int bmh = btn_site.getHeight();
                        canvas.drawBitmap(btn_site, posx-bmw/2, posy-bmh/2, null);                        
                	}
                }
            }
            if(demo!=null){
                // A second pass draws transfer dots after all ordinary dots so they sit on top of
                // them; the two ends are skipped as in the first pass.
                for(i=0;i<count;i++){
                	if(i==0 || i==count-1) continue;
                	StationDemo station = demo.getDemolist().get(i);
                	StationDemo prestation = demo.getDemolist().get(i - 1);
                	if(prestation.getStation_name_simp().equals(station.getStation_name_simp())){
                		posx = (float) station.getCoord_x() * mapw/(float)mBitmap.getWidth();
                        posy = (float) station.getCoord_y() * maph/(float)mBitmap.getHeight();
                        posx = posx + values[2];
                        posy = posy + values[5];
                        int bmw = btn_site.getWidth();
                        int bmh = btn_site.getHeight();
                        int bmw_change = btn_change.getWidth();
                        int bmh_change = btn_change.getHeight();
                        canvas.drawBitmap(btn_change, posx-bmw_change/2, posy-bmh_change/2, null);
                	}
                }
            }

            if(count > 0){
                paint.setColor(Color.parseColor(("#1588E9")));
                StationDemo station = demo.getDemolist().get(0);
                posx = (float) station.getCoord_x() * mapw/(float)mBitmap.getWidth();
                posy = (float) station.getCoord_y() * maph/(float)mBitmap.getHeight();
                posx = posx + values[2];
                posy = posy + values[5];
                int bmw = btn_select.getWidth();
                int bmh = btn_select.getHeight();
                int bmw_start = btn_start.getWidth();
                int bmh_start = btn_start.getHeight();
                // The start pin is centered horizontally with its bottom edge on the station, so
                // it stands above the stop and covers the dots drawn earlier.
                canvas.drawBitmap(btn_start, posx-bmw_start/2, posy - bmh_start, null);
            }

            if(count > 0){
            	StationDemo station = demo.getDemolist().get(demo.getDemolist().size()-1);
                posx = (float) station.getCoord_x() * mapw/(float)mBitmap.getWidth();
                posy = (float) station.getCoord_y() * maph/(float)mBitmap.getHeight();
                posx = posx + values[2];
                posy = posy + values[5];
                int bmw = btn_select.getWidth();
                int bmh = btn_select.getHeight();
                int bmw_end = btn_end.getWidth();
                int bmh_end = btn_end.getHeight();
                // The end pin is placed the same way at the last station; with one station both
                // pins land on it, end over start.
                canvas.drawBitmap(btn_end, posx-bmw_end/2, posy - bmh_end, null);
            }
		}
	}
	
	public void blink(){
		// id runs from 1 to 11 and picks frames 1,2,3,4,5,6,5,4,3,2,1, so the frames play forward
		// then back; at 11 it resets to 0 and the increment returns it to 1, so frame 1 shows
		// twice at the wrap.
		if(id==1 || id==11){
			btn_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_1);
			if(id==11) id=0;
		}else if(id==2 || id==10){
			btn_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_2);
		}else if(id==3 || id==9){
			btn_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_3);
		}else if(id==4 || id==8){
			btn_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_4);
		}else if(id==5 || id==7){
			btn_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_5);
		}else{
			btn_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_6);
		}
		id = id + 1;
		// Each call decodes a new bitmap for btn_select and redraws, so the caller sets the
		// animation speed by how often it calls blink.
		invalidate();
	}
}
