/*
 * Draws a subway map bitmap with station overlays, and pans the map to chosen stations. Station
 * coordinates are in the map bitmap's pixel space. Each overlay method scales them by rect's size
 * times the image matrix's x scale, divides by the bitmap size, and adds the matrix translation.
 * setStart and setEnd store the origin and destination and shift the image matrix so the station
 * moves toward the screen centre while the map still fills the screen. onDraw then draws a pulsing
 * highlight, a pin and a close icon at each of those stations, and getClickedCloseBt hit-tests the
 * close icons. setImageBitmap, setRect and setScreen must be called before setStart, setEnd or
 * getClickedCloseBt, which read the bitmap and rect directly.
 */
package com.zendenor.japansubway.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.SummStationDemo;
import com.zendenor.japansubway.demo.SuttleMakerDemo;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.List;

public class SubwaymapImageView extends ImageView {
	
	private Paint paint = new Paint();
	/**
	 * Paint for the white, centred badge numbers drawn in TOUR mode; initImage configures it.
	 */
	private Paint txtpaint = new Paint();
	private Bitmap btn_close;
	private Bitmap btn_start,btn_end;
	/**
	 * Origin and destination stations; null means none is selected, and onDraw and
	 * getClickedCloseBt then skip that marker.
	 */
	private StationDemo start = null;
	private StationDemo end = null;
	/**
	 * Recorded by setImageBitmap so station coordinates can be divided by the bitmap's width and
	 * height.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Step counter for blink, running 1 to 11 before it wraps.
	 */
	private int id = 1;
	/**
	 * Highlight frame drawn under each selected station; the constructors replace it with pic_6
	 * and blink swaps it on each call.
	 */
	private Bitmap btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.btn_select2x);
	private Bitmap btn_numbg = BitmapFactory.decodeResource(getResources(), R.drawable.point_numbe_green_dot);
	private Bitmap btn_suttle = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shuttle_nor);
	StationSQLOperator oper;

	private int screenw,screenh;
	private Rect rect;
	/**
	 * Extra pixels added to the lower panning limit in the setStart and setEnd clamps.
	 */
	private int errorvalue;
	
	/**
	 * Vertical offset added to every overlay's y position, both in onDraw and in
	 * getClickedCloseBt.
	 */
	private int intervalH = 0;
	
	private int mode = MODE.NORMAL.ordinal(); // 0 : 일반, 1 : 주요역 표시, 2: 관광지별목록
	private int cate_id = 0; // 카테고리별로 주요역에 갯수 표시
	
	/**************** 관광지 별 목록 중심점들 ********************************/
	private List<DrawItem> drawItemList = new ArrayList<DrawItem>();
	
	/**
	 * getSuttleMakerList returns this same list, so callers change it directly.
	 */
	private ArrayList<SuttleMakerDemo> suttleItemList = new ArrayList<SuttleMakerDemo>();// 셔틀버스 마커 아이템
	
	/**
	 * Stored in mode as an ordinal; only TOUR changes what onDraw draws.
	 */
	public enum MODE
	{
		NORMAL,
		MAJOR,
		TOUR
	
	}
	
	public void setMode(MODE m)
	{
		mode = m.ordinal();
	}
	
	public int getMode()
	{
		return mode;
	}
	
	public ArrayList<SuttleMakerDemo> getSuttleMakerList()
	{
		return this.suttleItemList;
	}
	
	/**
	 * Rebuilds the badge list from SystemConst.SummStationList for category cid: 1 tour, 2 food, 3
	 * shopping, 5 lodging. Any other id leaves every count at 0, so the list ends up empty. With
	 * no summary list or a null oper, the list is still cleared and the view redrawn.
	 */
	public void setCateId(int cid)
	{
		cate_id = cid;
		
		drawItemList.clear();
		if(SystemConst.SummStationList != null && SystemConst.SummStationList.size() > 0 )
		{
			if(oper != null)
			{
				for(SummStationDemo ssDemo : SystemConst.SummStationList)
				{
					// Counts that fail to parse become 0 through parseNum, and negative counts are
					// forced to 0, so only stations with at least one item get a badge.
					int resultNum = 0;
					if(cate_id == 1)
					{
						//대상지수
						if(parseNum(ssDemo.getTourCnt()) > 0)
							resultNum = parseNum(ssDemo.getTourCnt());
						else
							resultNum = 0;
					}
					else if(cate_id == 2)
					{
						//식음료수
						if(parseNum(ssDemo.getFoodCnt()) > 0)
							resultNum = parseNum(ssDemo.getFoodCnt());
						else
							resultNum = 0;
					}
					else if(cate_id == 3)
					{
						//쇼핑수
						if(parseNum(ssDemo.getShoppingCnt()) > 0)
							resultNum = parseNum(ssDemo.getShoppingCnt());
						else
							resultNum = 0;
					}
					else if(cate_id == 5)
					{
						//숙박수
						if(parseNum(ssDemo.getLodgeCnt()) > 0)
							resultNum = parseNum(ssDemo.getLodgeCnt());
						else
							resultNum = 0;
					}
					
					if(resultNum > 0)
					{
						// If getBycode returns null, the NullPointerException thrown below is
						// caught and that station gets no badge.
						StationDemo sDemo = oper.getBycode(ssDemo.getStationCode());
						
						try{
							DrawItem item = new DrawItem(sDemo.getCoord_x(), sDemo.getCoord_y(), resultNum);

							drawItemList.add(item);
						}
						catch(NullPointerException ex){
							ex.printStackTrace();
						}
					}
				}
			}
		}
		
		invalidate();
	}

	public SubwaymapImageView(Context context) {
		super(context);
		// CommonUtil.init runs before initImage, which looks up the start and end pin drawables
		// through CommonUtil.getDrawableId.
		oper = new StationSQLOperator(context);
		CommonUtil.init(context);
		initImage();
		// Overwrites the field initializer's highlight with pic_6, the frame that blink shows at
		// the middle of its cycle.
		btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_6);
	}
	/**
	 * Does not invalidate, so the new offset appears on the next redraw.
	 */
	public void setIntervalH(int val)
	{
		intervalH = val;
	}
	
	public int getIntervalH()
	{
		return intervalH;
	}
	
	/**
	 * Loads the pins and close icon, and sets the badge paint to white, antialiased and centred,
	 * with 14dp converted to pixels.
	 */
	private void initImage(){		
		
		initStartEndImage();
		btn_close = BitmapFactory.decodeResource(getResources(), R.drawable.subway_select_close);
		txtpaint.setColor(Color.WHITE);
		txtpaint.setAntiAlias(true);
		txtpaint.setTextAlign(Paint.Align.CENTER);
		int txtSize = SystemConst.getdp2px(getContext(), 14);
		txtpaint.setTextSize(txtSize);			
		txtpaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
	}
	
	/**
	 * Reloads both pin bitmaps by drawable name through CommonUtil.getDrawableId; it does not
	 * invalidate.
	 */
	public void initStartEndImage()
	{
		btn_start = BitmapFactory.decodeResource(getResources(), CommonUtil.getDrawableId("from_choice"));
		btn_end = BitmapFactory.decodeResource(getResources(), CommonUtil.getDrawableId("to_choice"));
	}
	
	public SubwaymapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		oper = new StationSQLOperator(context);
		CommonUtil.init(context);
		btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_6);
		initImage();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// This setter alone records mBitmap, and every overlay conversion divides by its size.
		mBitmap = bm;
		super.setImageBitmap(bm);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Nothing is overlaid until setRect has supplied the map bounds.
		if(rect!=null)
		{
			// values[0] is the x scale, and values[2] and values[5] are the x and y translation.
			// The x scale is applied to the height as well.
			float[] values = new float[9];
			Matrix matrix = getImageMatrix();
			matrix.getValues(values);
			int width = rect.width();
			int height = rect.height();
				
			// Example: rect 1000 wide at scale 2 gives mapw 2000. With a 500-pixel-wide bitmap, a
			// station at x 100 maps to 100*2000/500 = 400, and a translation of -150 puts it at
			// 250.
			float mapw = width * values[0];
			float maph = height * values[0];
		
			if(start!=null){
				float posx = start.getCoord_x()*mapw/mBitmap.getWidth();
				float posy = start.getCoord_y()*maph/mBitmap.getHeight();
				posx+=values[2];
				posy+=values[5];
				
				int bmw =  btn_select.getWidth();
				int bmh =  btn_select.getHeight();
				
				// The highlight is centred on the station, while the pin below has its bottom edge
				// at the station point.
				canvas.drawBitmap(btn_select, posx-bmw/2, posy-bmh/2+intervalH, paint);
				
				bmw = btn_start.getWidth();
				bmh = btn_start.getHeight();
				canvas.drawBitmap(btn_start, posx-bmw/2, posy-bmh+intervalH, paint);
				// getClickedCloseBt rebuilds this rectangle, so a change here must be matched
				// there.
				canvas.drawBitmap(btn_close, posx+bmw/3, posy-bmh+intervalH, paint);
			}			
			if(end!=null){
				float posx = end.getCoord_x()*mapw/mBitmap.getWidth();
				float posy = end.getCoord_y()*maph/mBitmap.getHeight();
				posx+=values[2];
				posy+=values[5];
				
				int bmw =  btn_select.getWidth();
				int bmh =  btn_select.getHeight();
				
				canvas.drawBitmap(btn_select, posx-bmw/2, posy-bmh/2+intervalH, paint);
				
				bmw = btn_end.getWidth();
				bmh = btn_end.getHeight();
				canvas.drawBitmap(btn_end, posx-bmw/2, posy-bmh+intervalH, paint);

				canvas.drawBitmap(btn_close, posx+bmw/3, posy-bmh+intervalH, paint);
			}
			
			// Badges are centred on their stations and carry the count text; they are drawn only
			// in TOUR mode.
			if(mode == MODE.TOUR.ordinal())
			{
				if(drawItemList != null && drawItemList.size() > 0)
				{
					for(DrawItem dItem : drawItemList)
					{
						float posx = dItem.getCoord_x()*mapw/mBitmap.getWidth();
						float posy = dItem.getCoord_y()*maph/mBitmap.getHeight();
						posx+=values[2];
						posy+=values[5];
						int bmw = btn_numbg.getWidth();
						int bmh = btn_numbg.getHeight();
						
						canvas.drawBitmap(btn_numbg, posx - bmw/2, posy - bmh/2 + intervalH, paint);
						// txtpaint is centre-aligned, so x is the text's centre; the 4.5dp drop
						// sets the baseline inside the badge.
						canvas.drawText(""+dItem.getResultNum(), posx - SystemConst.getdp2px(getContext(), 0.5f), posy + SystemConst.getdp2px(getContext(), 4.5f) + intervalH, txtpaint);
					}
				}
			}

			
		}
	}
	
	/**
	 * The rect gives the map's unscaled size used by every coordinate conversion; setting it
	 * triggers a redraw.
	 */
	public void setRect(Rect rect){
		this.rect = rect;
		invalidate();
	}
	
	/**
	 * A badge's position in bitmap coordinates, plus the count to print.
	 */
	public class DrawItem
	{
		int posx = 0, posy = 0;
		int resultnum = 0;
		
		public DrawItem(int x, int y, int num)
		{
			posx = x;
			posy = y;
			resultnum = num;
		}
		
		public int getCoord_x()
		{
			return posx;
		}
		
		public int getCoord_y()
		{
			return posy;
		}
		
		public int getResultNum()
		{
			return resultnum;
		}
	}
	
	public Rect getRect(){
		return rect;
	}

	/**
	 * Passing null clears the origin marker without panning.
	 */
	public void setStart(StationDemo sta){
		start = sta;
		
		// 현재 줌 상태로 좌표 이동
		if(start!=null){
			float[] values = new float[9];
			Matrix matrix = getImageMatrix();
			matrix.getValues(values);
			int width = rect.width();
			int height = rect.height();
				
			float mapw = width * values[0];
			float maph = height * values[0];
		
			float posx = start.getCoord_x()*mapw/mBitmap.getWidth();
			float posy = start.getCoord_y()*maph/mBitmap.getHeight();
			
			// x and y are the shifts that make translation plus station position equal half the
			// screen. Example: screenw 1080, station at 400 and translation -150 give x =
			// 540-400+150 = 290.
			float x = screenw/2-posx-values[2];
			float y = screenh/2-posy-values[5];
			
			//이동 후 빈화면 채우기
			if(values[2]+x>0){
				x = values[2]*-1;
			}
			if(values[5]+y>0){
				y = values[5]*-1;
			}
			if((values[2]+x)*-1>(rect.width()*values[0])-screenw){
				x = ((rect.width()*values[0])-screenw)*-1-values[2];
			}
			// errorvalue widens the bottom limit, so the map may scroll that many pixels further
			// up.
			if((values[5]+y)*-1>rect.height()*values[0]-screenh+errorvalue){
				y = (rect.height()*values[0]-screenh+errorvalue)*-1-values[5];
			}
			
			// The translation is posted after the existing scale, so the current zoom level is
			// kept.
			matrix.postTranslate(x, y);
			setImageMatrix(matrix);
			
			
		}
		
		invalidate();
	}
	
	/**
	 * Returns 0, after printing the stack trace, when str is null or not a base-10 integer.
	 */
	private int parseNum(String str)
	{
		int parseInt = 0;
		try{
			parseInt = Integer.parseInt(str);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return parseInt;
	}
		
	/**
	 * Pans and clamps for the destination exactly as setStart does for the origin.
	 */
	public void setEnd(StationDemo sta){
		end = sta;
		
		// 현재 줌 상태로 좌표 이동
		if(end!=null){
			float[] values = new float[9];
			Matrix matrix = getImageMatrix();
			matrix.getValues(values);
			int width = rect.width();
			int height = rect.height();
				
			float mapw = width * values[0];
			float maph = height * values[0];
		
			float posx = end.getCoord_x()*mapw/mBitmap.getWidth();
			float posy = end.getCoord_y()*maph/mBitmap.getHeight();
			
			float x = screenw/2-posx-values[2];
			float y = screenh/2-posy-values[5];
			
			//이동 후 빈화면 채우기
			if(values[2]+x>0){
				x = values[2]*-1;
			}
			if(values[5]+y>0){
				y = values[5]*-1;
			}
			if((values[2]+x)*-1>(rect.width()*values[0])-screenw){
				x = ((rect.width()*values[0])-screenw)*-1-values[2];
			}
			if((values[5]+y)*-1>rect.height()*values[0]-screenh+errorvalue){
				y = (rect.height()*values[0]-screenh+errorvalue)*-1-values[5];
			}
			
			matrix.postTranslate(x, y);
			setImageMatrix(matrix);
			
			
		}
		
		invalidate();
	}
	
	
	/**
	 * Centres vertically on half of screenh minus toph and bomh, measured from the view's top. The
	 * clamps still use the full screenh.
	 */
	public void setStart(StationDemo sta,int toph,int bomh){
		start = sta;
		
		// 현재 줌 상태로 좌표 이동
		if(start!=null){
			float[] values = new float[9];
			Matrix matrix = getImageMatrix();
			matrix.getValues(values);
			int width = rect.width();
			int height = rect.height();
				
			float mapw = width * values[0];
			float maph = height * values[0];
		
			float posx = start.getCoord_x()*mapw/mBitmap.getWidth();
			float posy = start.getCoord_y()*maph/mBitmap.getHeight();
			
			float x = screenw/2-posx-values[2];
			float y = (screenh-toph-bomh)/2-posy-values[5];
			
			//이동 후 빈화면 채우기
			if(values[2]+x>0){
				x = values[2]*-1;
			}
			if(values[5]+y>0){
				y = values[5]*-1;
			}
			if((values[2]+x)*-1>(rect.width()*values[0])-screenw){
				x = ((rect.width()*values[0])-screenw)*-1-values[2];
			}
			if((values[5]+y)*-1>rect.height()*values[0]-screenh+errorvalue){
				y = (rect.height()*values[0]-screenh+errorvalue)*-1-values[5];
			}
			
			matrix.postTranslate(x, y);
			setImageMatrix(matrix);
			
			
		}
		
		invalidate();
	}
	
	/****** 클릭 좌표가 닫기 아이콘 위인지 확인 (1 : 출발, 2 : 도착, -1 : 없음) ******/
	public int getClickedCloseBt(float cox, float coy) {
		// The start icon is tested first, so where the two close icons overlap, 1 is returned.
		// rect and mBitmap must already be set.
		float[] values = new float[9];
		Matrix matrix = getImageMatrix();
		matrix.getValues(values);
		int width = rect.width();
		int height = rect.height();
			
		float mapw = width * values[0];
		float maph = height * values[0];
	 
		float posx,posy;
		if(start!=null){
			posx = start.getCoord_x()*mapw/mBitmap.getWidth();
			posy = start.getCoord_y()*maph/mBitmap.getHeight();
			posx+=values[2];
			posy+=values[5];
			int bmw = btn_start.getWidth();
			int bmh = btn_start.getHeight();
			
			// Same geometry as the close icon drawn in onDraw. Bounds are exclusive on all sides.
			int sx = (int)posx + bmw/3;
			// posx and posy are truncated to int here, so this box can sit up to a pixel left of
			// or above the drawn icon.
			int ex = sx + btn_close.getWidth();
			int sy = (int)posy-bmh+intervalH;
			int ey = sy + btn_close.getHeight();
			
			if(cox > sx && cox < ex && coy > sy && coy < ey) // 클릭 좌표가  삭제 아이콘 영역에 들어가 있는 경우
			{
				return 1;
			}
			
		}
		
		if(end!=null){
			posx = end.getCoord_x()*mapw/mBitmap.getWidth();
			posy = end.getCoord_y()*maph/mBitmap.getHeight();
			posx+=values[2];
			posy+=values[5];
			int bmw = btn_end.getWidth();
			int bmh = btn_end.getHeight();
			
			int sx = (int)posx + bmw/3;
			int ex = sx + btn_close.getWidth();
			int sy = (int)posy-bmh+intervalH;
			int ey = sy + btn_close.getHeight();
			
			if(cox > sx && cox < ex && coy > sy && coy < ey) // 클릭 좌표가  삭제 아이콘 영역에 들어가 있는 경우
			{
				return 2;
			}
		}
		return -1;
	}

	/**
	 * Destination counterpart of the three-argument setStart, with the same vertical target and
	 * clamps.
	 */
	public void setEnd(StationDemo sta,int toph,int bomh){
		end = sta;
		
		// 현재 줌 상태로 좌표 이동
		if(end!=null){
			float[] values = new float[9];
			Matrix matrix = getImageMatrix();
			matrix.getValues(values);
			int width = rect.width();
			int height = rect.height();
				
			float mapw = width * values[0];
			float maph = height * values[0];
		
			float posx = end.getCoord_x()*mapw/mBitmap.getWidth();
			float posy = end.getCoord_y()*maph/mBitmap.getHeight();
			
			float x = screenw/2-posx-values[2];
			float y = (screenh-toph-bomh)/2-posy-values[5];
			
			//이동 후 빈화면 채우기
			if(values[2]+x>0){
				x = values[2]*-1;
			}
			if(values[5]+y>0){
				y = values[5]*-1;
			}
			if((values[2]+x)*-1>(rect.width()*values[0])-screenw){
				x = ((rect.width()*values[0])-screenw)*-1-values[2];
			}
			if((values[5]+y)*-1>rect.height()*values[0]-screenh+errorvalue){
				y = (rect.height()*values[0]-screenh+errorvalue)*-1-values[5];
			}
			
			matrix.postTranslate(x, y);
			setImageMatrix(matrix);
			
			
		}
		
		invalidate();
	}
	
	/**
	 * Does not redraw or re-pan; the values take effect from the next setStart or setEnd.
	 */
	public void setScreen(int w,int h,int e){
		screenw = w;
		screenh = h;
		errorvalue = e;
	}

	/**
	 * Each call shows the next highlight frame and redraws. Ids 1 to 6 pick pic_1 to pic_6, and
	 * ids 7 to 11 step back down to pic_1. At 11, id resets to 0 and the increment makes it 1, so
	 * pic_1 shows on two calls in a row.
	 */
	public void blink(){
		if(id==1||id==11){
			btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_1);
			if(id==11){
				id = 0;
			}
		}else if(id==2||id==10){
			btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_2);
		}else if(id==3||id==9){
			btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_3);
		}else if(id==4||id==8){
			btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_4);
		}else if(id==5||id==7){
			btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_5);
		}else{
			btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_6);
		}
		
		id++;
		
		invalidate();
	}
	
	/**
	 * True while either marker is set, which is the only case in which onDraw draws btn_select.
	 */
	public boolean isCanBlink(){
		return (start!=null||end!=null);
	}
	
	/*************** 전체 터치 ***********************************/
	static final int NONE = 0;
	/**
	 * Touch-state codes for gesture, which starts as NONE; matrix and savedMatrix start as
	 * identity matrices.
	 */
	static final int DRAG = 1;
	static final int ZOOM = 2;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int gesture = NONE;
	PointF front = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
}
