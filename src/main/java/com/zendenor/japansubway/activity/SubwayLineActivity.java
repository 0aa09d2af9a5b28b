/*
 * Shows a pan-and-zoom subway map where the user taps stations to pick a route's start and end,
 * opens per-line timetables, browses tour categories and landmarks, and receives server notices,
 * update prompts and ad popups. onCreate wires the views and defers decoding the map bitmap into
 * the shared SystemConst.subwaymap; scrollToCenter then records the drawable bounds in rect, which
 * every later coordinate step depends on. MulitPointTouchListener turns screen touches into bitmap
 * coordinates through the image matrix, asks StationSQLOperator for nearby stations and positions
 * popups with padding on the map and overlay views. Network calls run on plain threads and report
 * back through net_return_handler on the main thread. State is shared through static SystemConst
 * fields and through startStation, endStation, selectedDemo, clickX and clickY, which several
 * delayed runnables read after the handler that set them has returned.
 */
package com.zendenor.japansubway.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.PushMessageModel;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.HanquoIngActivity;
import com.zendenor.japansubway.activity_web.NoticeListActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.LandmarkDemo;
import com.zendenor.japansubway.demo.NoticeDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.StationTimeDemo;
import com.zendenor.japansubway.demo.SummFavoriteDemo;
import com.zendenor.japansubway.demo.SummStationDemo;
import com.zendenor.japansubway.dialog.AdDialog;
import com.zendenor.japansubway.dialog.LoadingDialog;
import com.zendenor.japansubway.dialog.NearStationDialog;
import com.zendenor.japansubway.function.StationSearchFunction;
import com.zendenor.japansubway.ui.BitmapFactoryExtend;
import com.zendenor.japansubway.ui.SubwaymapImageView;
import com.zendenor.japansubway.ui.SubwaymapImageView.MODE;
import com.zendenor.japansubway.util.AnimationHelper;
import com.zendenor.japansubway.util.BitmapUtil;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.LocationHelper;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;
import com.zendenor.japansubway.util.StringHandler;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SubwayLineActivity extends BaseActivity{
	/**
	 * Orders stations by their line number as a string, so the order is lexicographic: "11302"
	 * sorts before "11312", and "10" sorts before "9".
	 */
	private static final Comparator<StationDemo> lineComparator = new Comparator<StationDemo>() {
		@Override
		public int compare(StationDemo lhs, StationDemo rhs) {
			return lhs.getLine_no().compareTo(rhs.getLine_no());
		}
	};
	/**
	 * Replaced by a new StringHandler on each XmlParse call and holds whatever that parse
	 * collected.
	 */
	private StringHandler mStringHandler;
	private ImageView indicator,iv_tourpop_close,ivZooming;
	private ViewPager pager;
	private RelativeLayout llBottomMenu;
	private LinearLayout llRightMenu,llFloatingMenu,ll_landmark_box;
	private TextView stationdetail_stationname,tv_tourpop_best_title,tvLandmark;
	private LinearLayout stationdetail_linelist;// 路线详细和站名
	public LinearLayout selected_station_detail_div;// 时刻表
	/**
	 * Bounds of the map drawable, captured in scrollToCenter; pan clamping, zoom limits and every
	 * screen-to-bitmap conversion multiply its width and height by the matrix scale, so touches
	 * before it is set fail inside their try blocks.
	 */
	private Rect rect;
	/**
	 * clickX and clickY are shared by the touch listener, moveMap, moveSelectedStation and the
	 * popup runnables posted 10 ms later; they are rewritten several times per tap, first as view
	 * coordinates and then as offsets on the scaled map.
	 */
	private float clickX;
	private float clickY;
	private int screenh;
	private int screenw;
	boolean isSelectLandmark;
	/**
	 * Landmark hit boxes extend this many bitmap pixels right of and below the landmark's
	 * position, so they are squares anchored at the top-left, not circles.
	 */
	private final int LANDMARK_RADIUS = 200;// 这个是热门标识点的使用范围
	/**
	 * Added to the landmark popup's left padding; at 0 it shifts nothing.
	 */
	private final int LANDMARK_INTEVAL = 0;
	private RelativeLayout rl_tourpop_full_div,landmarkDiv;
	private CheckBox mCbmapMode,cb_bookmark;// 地图的模式 正常/简略,收藏
	/**
	 * Set by the first back press and cleared by a runnable 2000 ms later; a second press inside
	 * that window exits.
	 */
	private boolean doubleBackToExitPressedOnce;//退出的timer
	private boolean dontmove;
	private ImageView	select_pop_close, select_tourInfo, select_detail,miniPopupStart, miniPopupEnd;
	public RelativeLayout selectDiv;// 设置弹出窗口属性
	private RelativeLayout select_maindiv;

	public boolean isBlinking;// 是否在闪烁状态
	public Button input_start_station, input_end_station,mIvTitleBarTopMenu,mIvTitleBarBookMark;// 顶部搜索
	private ImageView mIvFloatingNearStation;// 浮动按钮
	public SubwaymapImageView mapimage;
	StationSQLOperator oper;
	public boolean flag;
	public StationDemo startStation; // 地图标识的出发站
	public StationDemo endStation; // 地图标识的到达站
	private MulitPointTouchListener multiTouchListener;
	/**
	 * Line-number prefixes that changeBack highlights with the square background instead of the
	 * round one.
	 */
	private final String[] RECTANGUL_LINE={"11302","11312","11313","11320","11321","11326","11328","11332"};	
	/**
	 * Reposts itself every 100 ms while the map reports it can blink; isBlinking stops the pickers
	 * from starting a second chain while one is running.
	 */
	public Runnable blink;	
	public StationDemo selectedDemo;//地图模式选择状态的站点
	private List<StationDemo> stationLines;// 后台获取的选中站点的线路
	/**
	 * onPush is set when the activity was opened from a push message and suppresses the ad popup
	 * in some notice branches; anmationStart is true while the tour popup's close animation runs;
	 * selected records whether the last hit test found a station.
	 */
	private boolean onPush,anmationStart,selected;
	/**
	 * Set in scrollToCenter to 100 dp in pixels; vertical clamps let the map scroll this much past
	 * its bottom edge.
	 */
	private int errorvalue;
	AnimationDrawable animTopPlay, animBottomOpen, animBottomClose;// 图片集动画对象
	LandmarkDemo selectLandmark;
	String xml;
	String providerGps, providerNetwork, providerPassive;

	private Dialog dialog;

	private Animation anim_up, anim_down, anim_down_out, anim_up_in;// 弹出动画效果
	
	private LoadingDialog mMyProgressDialog;
	private StationSearchFunction mStationSearchFunction;
	
	// 地图加载后设置矩阵和显示范围
	private Runnable scrollToCenter = new Runnable() {
		@Override
		public void run() {
			// Posted about 20 ms after a bitmap is set, so it runs once the view has taken the new
			// image.
			errorvalue = SystemConst.getdp2px(SubwayLineActivity.this, 100f);
			// MATRIX mode is needed so that the matrices the touch listener and moveMap write with
			// setImageMatrix actually drive the drawing.
			mapimage.setScaleType(ScaleType.MATRIX);
			// Taken from the drawable rather than the view, so rect matches the bitmap currently
			// shown; changeSubwayMapImg reposts this runnable after every reload.
			rect = mapimage.getDrawable().getBounds();
			mapimage.setScreen(screenw, screenh, errorvalue);
			mapimage.setRect(rect);
			mapimage.invalidate();
		}
	};

	public SubwaymapImageView getMapView(){
		return mapimage;
	}
	/**
	 * Builds the screen in a fixed order: the database helper first, then layout and screen size,
	 * the loading dialog, and a 1000 ms delayed map load that also starts the network checks. It
	 * then sets up animations, popups, listeners, the blink runnable and push handling. The map
	 * bitmap is not decoded here directly, so on a fresh process the view stays invisible and
	 * empty until the delayed runnable runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Created first because the bookmark listener, the hit tests and the timetable adapter all
		// query through oper.
		oper = new StationSQLOperator(SubwayLineActivity.this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subwaymain);
		CommonUtil.getHeapMemorySize();
		getScreenSize();
		// A null shared bitmap means nothing has loaded the map in this process yet; the language
		// is read back from storage and isFirst is cleared, so the consent dialog below is skipped
		// in that case.
		if(SystemConst.subwaymap == null){ 
			SystemConst.language = DataUtil.readLanguage(SubwayLineActivity.this);
			SystemConst.isFirst = false;
			SystemConst.isAppActive = true;
		}
		mStationSearchFunction = new StationSearchFunction(this);
		mMyProgressDialog = new LoadingDialog(SubwayLineActivity.this);
		// Dismissed by dismissProgressBar, either straight away when offline or when
		// net_return_handler receives its first message.
		mMyProgressDialog.show();
		rl_tourpop_full_div = (RelativeLayout)findViewById(R.id.rl_tourpop_topdiv);
		rl_tourpop_full_div.setVisibility(View.GONE);
		mapimage = (SubwaymapImageView)findViewById(R.id.mapimage);		
		mapimage.setVisibility(View.INVISIBLE);	
		
		// Runs on the main thread through handler; changeSubwayMapImg decodes the map for the
		// current mode into SystemConst.subwaymap before the view is made visible.
		handler.postDelayed(new Runnable(){
			public void run(){
				changeSubwayMapImg();
				// The map now stands in the current language, so a language change is done.
				SystemConst.isLanguageChange = false;
				mapimage.setVisibility(View.VISIBLE);
				// The ad banner request runs on a worker thread; its reply arrives through
				// net_return_handler, which runs its handleMessage on the main thread.
				if(NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
					new Thread(new Runnable(){
						@Override
						public void run() {													
							CommOpenAPI.getBANR_AD_LIST(SubwayLineActivity.this,net_return_handler);				
						}
					}).start();
				}else {
					dismissProgressBar();
				}
				// First-run path: both consent buttons save the location choice and then request
				// the system notice, so the notice check always follows the dialog's dismissal.
				if (SystemConst.isFirst) {
					SystemConst.isFirst = false;
					
					dialog = mDialog.getNoticeDialog(R.string.notice,
							R.string.location_use_agree,
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									DataUtil.saveLocationUse(SubwayLineActivity.this,
											true);
									// 获取系统通知
									if(NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
										new Thread(new Runnable(){

											@Override
											public void run() {
												CommOpenAPI.getVIEW_SYS_NOTI(net_return_handler, SubwayLineActivity.this ,DataUtil.getSysNotiVersion(SubwayLineActivity.this));									
											}}).start();
									}
									dialog.dismiss();
								}
							}, new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									DataUtil.saveLocationUse(SubwayLineActivity.this,
											false);
									// 获取系统通知
									if(NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
										new Thread(new Runnable(){
											@Override
											public void run() {
												CommOpenAPI.getVIEW_SYS_NOTI(net_return_handler, SubwayLineActivity.this,DataUtil.getSysNotiVersion(SubwayLineActivity.this));									
											}}).start();
									}
									dialog.dismiss();
								}
							});
					dialog.show();

				}else{
					//获取系统通知
					if(NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
						new Thread(new Runnable(){
							@Override
							public void run() {
								CommOpenAPI.getVIEW_SYS_NOTI(net_return_handler, SubwayLineActivity.this,DataUtil.getSysNotiVersion(SubwayLineActivity.this));
							}
						}).start();
					}
				}
			}
		}, 1000);		
		System.gc();
		// Plays when the station detail panel slides in; the right and bottom menus are hidden as
		// soon as it starts.
		anim_down = AnimationUtils.loadAnimation(this, R.anim.push_down);
		anim_down.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            	//Animation start event 선택된 역 팝업 화면
            	llRightMenu.setVisibility(View.GONE);
    			llBottomMenu.setVisibility(View.GONE);
            }
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {}
        });
		// Close animation for the tour popup; anmationStart spans it so the back key does not
		// restart it, and the popup and tab indicator are hidden only at its end.
		anim_down_out = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
		anim_down_out.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            	anmationStart = true;
            }
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				anmationStart = false;
				rl_tourpop_full_div.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
			}
        });
		// anim_up hides the station detail panel; FlowAnimationListener shows the menus again at
		// its start and sets the panels to GONE at its end.
		anim_up = AnimationUtils.loadAnimation(this, R.anim.push_up);
		anim_up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);		
		anim_up.setAnimationListener(new FlowAnimationListener());

		selectDiv = (RelativeLayout) findViewById(R.id.selectDiv);		
		select_maindiv = (RelativeLayout) findViewById(R.id.select_maintotaldiv);		
		// INVISIBLE rather than GONE keeps the popup laid out, so select_maindiv has a measured
		// size when the popup is positioned next to a station.
		selectDiv.setVisibility(View.INVISIBLE);

		miniPopupStart = (ImageView) findViewById(R.id.select_qidian);
		miniPopupEnd = (ImageView) findViewById(R.id.select_end);
		select_detail = (ImageView) findViewById(R.id.select_detail);
		select_tourInfo = (ImageView) findViewById(R.id.select_tourinfo);
		select_pop_close = (ImageView) findViewById(R.id.select_pop_close);
		landmarkDiv = (RelativeLayout) findViewById(R.id.rl_landmark_div);		
		ll_landmark_box = (LinearLayout) findViewById(R.id.ll_landmark_box);	
		tvLandmark = (TextView) findViewById(R.id.tv_landmark_name);	
		// Kept INVISIBLE for the same reason: the landmark runnable reads ll_landmark_box's
		// measured size to place it.
		landmarkDiv.setVisibility(View.INVISIBLE);
		isSelectLandmark = false;
		// Opens the landmark's content page only when a landmark is selected and the network is
		// up; otherwise the tap does nothing.
		ll_landmark_box.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(selectLandmark!=null){
					if(NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
						Intent intent = new Intent();		
						intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(SubwayLineActivity.this, selectLandmark.getProduct_id(), false));
						intent.putExtra("product_id", selectLandmark.getProduct_id());
						intent.setClass(SubwayLineActivity.this, TourConDetailActivity.class);
						startActivity(intent);	
					}
				}			
			}
		});
		// A tap on the landmark overlay outside its box dismisses it and removes any padding the
		// popup placement added to the map.
		landmarkDiv.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				landmarkDiv.setVisibility(View.INVISIBLE);
				isSelectLandmark = false;
				selectLandmark = null;
				mapimage.setPadding(0, 0, 0, 0);	
				mapimage.invalidate();
			}
		});
		initFloatingMenu();

		cb_bookmark = (CheckBox)findViewById(R.id.cb_mainpop_bookmark);

		initTitleBar();
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps the highlighted line icon in step with the timetable page the user swipes to.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeBack(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		strCancel = getResources().getString(R.string.cancel);	
		strNotiTitle = getResources().getString(R.string.notice);
		input_start_station.setHint(getResources().getString(R.string.start_station));
		input_start_station.setHintTextColor(0xFFB9C8FF);
		input_end_station.setHint(getResources().getString(R.string.end_station));
		input_end_station.setHintTextColor(0xFFB9C8FF);
		strOk = getResources().getString(R.string.confirm);
		
		miniPopupStart.setImageResource(getDrawableId("start_b"));
		select_tourInfo.setImageResource(getDrawableId("nearby_icon"));
		select_detail.setImageResource(getDrawableId("subway_info_icon"));
		miniPopupEnd.setImageResource(getDrawableId("arrival_b"));

		// Sets whatever bitmap SystemConst.subwaymap holds at this point, which is null on a fresh
		// process until the delayed load finishes.
		initMap();
		selected_station_detail_div = (LinearLayout)findViewById(R.id.selected_station_detail_div);
		stationdetail_stationname = (TextView)findViewById(R.id.stationdetail_stationname);
		stationdetail_linelist = (LinearLayout)findViewById(R.id.stationdetail_linelist);		
		selected_station_detail_div.setVisibility(View.GONE);
		multiTouchListener = new MulitPointTouchListener();
		mapimage.setOnTouchListener(multiTouchListener);
		mapimage.setPadding(0, 0, 0, 0);
		mapimage.setIntervalH(0);
		mapimage.invalidate();

		// Acts only on ACTION_UP and returns true to consume the whole gesture. A station whose
		// simplified name equals the current end is refused with a notice; otherwise it becomes
		// the start, is passed to the search function and the blink chain starts if idle.
		// selectedDemo must already have been set by a station tap.
		miniPopupStart.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (endStation != null
							&& selectedDemo.getStation_name_simp().equals(
									endStation.getStation_name_simp())) {
						dialog = mDialog.getNoticeDialog(R.string.notice, R.string.station_select_again);
						dialog.show();
					} else {
						flag = true;
						startStation = selectedDemo;
						
						setStartKeyword(startStation.getName());
						if (mapimage.isCanBlink() && !isBlinking) {
							handler.postDelayed(blink, 100);
						}
						
					}
					mapimage.setPadding(0, 0, 0, 0);
					mapimage.setIntervalH(0);
					mapimage.invalidate();
					selectDiv.setVisibility(View.INVISIBLE);
					hideStationDetail();
				}
				return true;
			}
		});

		// Mirror of the start picker: refuses a station that matches the current start by
		// simplified name, otherwise records it as the end.
		miniPopupEnd.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (startStation != null
							&& selectedDemo.getStation_name_simp().equals(
									startStation.getStation_name_simp())) {
						dialog = mDialog.getNoticeDialog(R.string.notice, R.string.station_select_again);
						dialog.show();
					} else {
						flag = true;
						endStation = selectedDemo;
						setEndKeyword(endStation.getName());
						if (mapimage.isCanBlink() && !isBlinking) {
							handler.postDelayed(blink, 100);
						}
					}
					mapimage.setPadding(0, 0, 0, 0);
					mapimage.setIntervalH(0);
					mapimage.invalidate();
					selectDiv.setVisibility(View.INVISIBLE);
					hideStationDetail();
				}
				return true;
			}
		});

		// The station is handed over through the static SystemConst.station as well as the name
		// extra.
		select_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectedDemo!=null){
					SystemConst.station = selectedDemo;
					Intent intent = new Intent();
					intent.putExtra("station_name", selectedDemo.getName());
					intent.setClass(SubwayLineActivity.this, StationDetailActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});
		select_tourInfo.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Stays -1 when online, after the tour screen has started, and becomes 1 offline,
				// which shows a notice whose button opens the system settings screen.
				int popUpType = -1;// 1: INTERNET , 2 : Not in Seoul
				if(NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
					{
						SystemConst.station = selectedDemo;						
						Intent intent = new Intent();						
						String stationName = selectedDemo.getName();
						intent.putExtra("station_name", stationName);
						intent.putExtra("scode", selectedDemo.getStation_cd());
						intent.setClass(SubwayLineActivity.this, TourActivity.class);
						startActivity(intent);
					}
				}else{
					popUpType = 1;
				}
				if(popUpType>0){
					if(popUpType ==1){
						dialog = mDialog.getNoticeDialog(R.string.notice, R.string.net_connect,new View.OnClickListener() {								
							@Override
							public void onClick(View v) {
								Intent intent = new Intent("android.settings.SETTINGS");		
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								startActivity(intent);
								dialog.dismiss();
							}
						});
					}else if(popUpType ==2){
						dialog = mDialog.getNoticeDialog(R.string.notice, R.string.tourinfo_seoul_only);
					}else if(popUpType ==3){
						dialog = mDialog.getNoticeDialog(R.string.notice, R.string.service_comming_soon);
					}

					dialog.show();
				}
			}
		});
		select_pop_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mapimage.setPadding(0, 0, 0, 0);
				mapimage.setIntervalH(0);
				mapimage.invalidate();
				selectDiv.setVisibility(View.INVISIBLE);
				hideStationDetail();
			}
		});

		// Any touch on the popup overlay closes the popup and the detail panel and consumes the
		// event, so it does not reach the map.
		selectDiv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mapimage.setPadding(0, 0, 0, 0);
				mapimage.setIntervalH(0);
				mapimage.invalidate();
				selectDiv.setVisibility(View.INVISIBLE);
				hideStationDetail();
				return true;
			}
		});
		// 收藏
		cb_bookmark.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stored as 1 or -1 and written through oper.update; the listener also fires when
				// getStationDetail sets the box from the station's stored state, which then writes
				// that state back.
				if (isChecked) {
					if(selectedDemo != null){
						selectedDemo.setBookmark(1);
						oper.update(selectedDemo);
					}
				} else {
					if(selectedDemo != null){
						selectedDemo.setBookmark(-1);	
						oper.update(selectedDemo);
					}
				}					

			}
		});

		mapimage.setPadding(0, 0, 0, 0);
		mapimage.invalidate();
		mapimage.setIntervalH(0);
		mapimage.setMode(MODE.NORMAL);
		
		initBottomMenu();
		mapimage.setScaleType(ScaleType.CENTER);
		// Same centering as after any map reload: CENTER first, then scrollToCenter switches to
		// MATRIX and records rect 20 ms later.
		handler.postDelayed(scrollToCenter, 20);
		// 站点闪烁动画
		blink = new Runnable() {
			@Override
			public void run() {
				mapimage.blink();
				isBlinking = true;

				if (mapimage.isCanBlink()) {
					handler.postDelayed(blink, 100);
				} else {
					isBlinking = false;
				}
			}
		};			
		doPushAction();
		initRightMenu();
		// Shown on each start until the user ticks the tutorial's checkbox, which saves the
		// preference.
		if(!DataUtil.getTutorial(SubwayLineActivity.this)){
			showTutorial();
		}
	}
	/**
	 * Both buttons run enquiryLine, with true for the first button and false for the second, and
	 * then close the dialog.
	 */
	public void showNaritaDialog(){
       	dialog = mDialog.getNaritaNotiDialog(R.string.blink, R.string.notice_narita,new OnClickListener() {
			@Override
			public void onClick(View v) {
				mStationSearchFunction.enquiryLine(true);
				dialog.dismiss();
			}
		},new OnClickListener() {
			@Override
			public void onClick(View v) {
				mStationSearchFunction.enquiryLine(false);
				dialog.dismiss();
			}
		});
       	dialog.show();

	}
	/**
	 * The checkbox saves the preference at once on every toggle; the close button only hides the
	 * overlay.
	 */
	private void showTutorial(){
		final RelativeLayout tutorialView = (RelativeLayout)findViewById(R.id.layout_tutorial);
		final LinearLayout llImg = (LinearLayout)findViewById(R.id.ll_tutorial);
		llImg.setBackgroundResource(getDrawableId("img_tutorial"));
		tutorialView.setVisibility(View.VISIBLE);
		
		CheckBox cb = (CheckBox)findViewById(R.id.cb_tutorial);
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					DataUtil.saveTutorial(SubwayLineActivity.this, true);
				}else{
					DataUtil.saveTutorial(SubwayLineActivity.this, false);
				}
				
			}
		});
		Button btnClose = (Button)findViewById(R.id.btn_close_tutorial);
		btnClose.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				tutorialView.setVisibility(View.GONE);
			}
		});
	}

	private void initRightMenu(){
		llRightMenu = (LinearLayout)findViewById(R.id.ll_rigtht_menu);
		Button btnGoMarket = (Button)findViewById(R.id.btn_right_menu_sale);
		Button btnGoIng = (Button)findViewById(R.id.btn_right_menu_notice);
		
		btnGoMarket.setBackgroundResource(getDrawableId("commerce_menu"));
		btnGoIng.setBackgroundResource(getDrawableId("ing_new_menu"));
		
		btnGoMarket.setOnClickListener(onRightMenuListener);
		btnGoIng.setOnClickListener(onRightMenuListener);
	}
	/**
	 * Opens HanquoIngActivity for the notice button.
	 */
	View.OnClickListener onRightMenuListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_right_menu_notice:
				Intent intent = new Intent(SubwayLineActivity.this,HanquoIngActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	private void doPushAction(){
		PushMessageModel pushMsg = (PushMessageModel) getIntent().getSerializableExtra("msg");
		if(pushMsg!=null){
			onPush = true;
			if(pushMsg.getType().equals("CT")||pushMsg.getType().equals("CP")){
				Intent intent = new Intent(this, TourConDetailActivity.class);
				intent.putExtra("link_url",CommOpenAPI.getContentDetailUrl(this, pushMsg.getValue(), false)+"&couponView=Y");
				startActivity(intent);
			}else if(pushMsg.getType().equals("OT")){
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(pushMsg.getValue()));
					startActivity(intent);
				}catch(Exception e){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://"+pushMsg.getValue()));
					startActivity(intent);
				}
			}
		}

	}
	//title bar setting 
	private void initTitleBar(){
		input_start_station = (Button) findViewById(R.id.input_start_station);
		input_end_station = (Button) findViewById(R.id.input_end_station);
		mIvTitleBarTopMenu = (Button)findViewById(R.id.title_go_menu);
		mIvTitleBarBookMark = (Button)findViewById(R.id.title_favorite);
		
		mIvTitleBarTopMenu.setOnClickListener(titleBarListener);
		mIvTitleBarBookMark.setOnClickListener(titleBarListener);
		input_start_station.setOnClickListener(titleBarListener);
		input_end_station.setOnClickListener(titleBarListener);
	}
	/**
	 * Closes the tour popup first. Menu and favourites screens are opened for a result, and both
	 * search fields open SearchDetailActivity with from_type "start" or "end", which comes back in
	 * the result so onActivityResult knows which endpoint to fill.
	 */
	View.OnClickListener titleBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			tourPopClose();
			Intent intent = new Intent();
			switch(v.getId()){
			case R.id.title_go_menu:
				intent.setClass(SubwayLineActivity.this, SettingActivity.class);
				startActivityForResult(intent, Define.RESULT_FOR_MAINMENU);
				break;
			case R.id.title_favorite:
				intent.setClass(SubwayLineActivity.this, BookMarkDetailActivity.class);
				startActivityForResult(intent, Define.RESULT_FOR_SEARCH_DETAIL);
				break;		
			case R.id.input_start_station:
				intent.putExtra("from_type", "start");
				intent.setClass(SubwayLineActivity.this, SearchDetailActivity.class);
				startActivityForResult(intent, Define.RESULT_FOR_SEARCH_DETAIL);
				break;
			case R.id.input_end_station:
				intent.putExtra("from_type", "end");
				intent.setClass(SubwayLineActivity.this, SearchDetailActivity.class);
				startActivityForResult(intent, Define.RESULT_FOR_SEARCH_DETAIL);
				break;
			}
		}
	};
	private void initBottomMenu(){
		llBottomMenu = (RelativeLayout)findViewById(R.id.layout_bottom_menu);		
		final RadioGroup rgBottom = (RadioGroup)findViewById(R.id.rg_bottom_tap);
		indicator = (ImageView)findViewById(R.id.bottom_tap_indicator);

		final RadioButton rg01 = (RadioButton)findViewById(R.id.radio01);
		final RadioButton rg02 = (RadioButton)findViewById(R.id.radio02);
		final RadioButton rg03 = (RadioButton)findViewById(R.id.radio03);
		final RadioButton rg04 = (RadioButton)findViewById(R.id.radio04);

		rg01.setButtonDrawable(getDrawableId("radio_bottom_menu01"));
		rg02.setButtonDrawable(getDrawableId("radio_bottom_menu02"));
		rg03.setButtonDrawable(getDrawableId("radio_bottom_menu03"));
		rg04.setButtonDrawable(getDrawableId("radio_bottom_menu04"));

		// Any tab change clears both endpoints in the fields and on the map. If the summary
		// favourites list is still empty, it only starts the background fetch and nothing is drawn
		// until a later change. Otherwise it switches off the simplified map, puts the map in TOUR
		// mode, reloads the bitmap, draws the category and slides the indicator to the tapped
		// button's x.
		rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				startStation = null;
				mapimage.setStart(null);
				input_start_station.setText("");
				endStation= null;
				mapimage.setEnd(null);			
				input_end_station.setText("");	
				indicator.setVisibility(View.VISIBLE);
				if(SystemConst.SummFavoriteList.size()<=0){
					new getBottomInfoTask().execute();
				}else{												
					if(mCbmapMode.isChecked()){
						mCbmapMode.setChecked(false);						
					}
					mapimage.setMode(MODE.TOUR);	
					changeSubwayMapImg();
					switch(checkedId){

					case R.id.radio01 :
						tourpop_cateId = Define.TOURPOP_CATE_TOUR; 
						setDrawTourInfoTab(tourpop_cateId); 
						AnimationHelper.get(SubwayLineActivity.this).move(indicator,indicator.getX(),group.getChildAt(0).getX());
						break;
					case R.id.radio02 :
						tourpop_cateId = Define.TOURPOP_CATE_FOOD; 
						setDrawTourInfoTab(tourpop_cateId); 
						AnimationHelper.get(SubwayLineActivity.this).move(indicator,indicator.getX(),group.getChildAt(1).getX());
						break;
					case R.id.radio03 :
						tourpop_cateId = Define.TOURPOP_CATE_SHOPP; 
						setDrawTourInfoTab(tourpop_cateId); 
						AnimationHelper.get(SubwayLineActivity.this).move(indicator,indicator.getX(),group.getChildAt(2).getX());
						break;
					case R.id.radio04 : 
						tourpop_cateId = Define.TOURPOP_CATE_INN; 
						setDrawTourInfoTab(tourpop_cateId); 
						AnimationHelper.get(SubwayLineActivity.this).move(indicator,indicator.getX(),group.getChildAt(3).getX());
						break;
					}
				}
			}

		});

		iv_tourpop_close = (ImageView)findViewById(R.id.iv_tourpop_close);		
		iv_tourpop_close.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {							
				// clearCheck fires the group listener with id -1: both endpoints are cleared and,
				// with favourites loaded, the map reloads in TOUR mode with no case matching,
				// before tourPopClose sets NORMAL.
				rgBottom.clearCheck();
				tourPopClose();
			}
		});		
		tv_tourpop_best_title = (TextView)findViewById(R.id.tv_tourpop_best_str);
	}
	private void initFloatingMenu(){
		llFloatingMenu = (LinearLayout)findViewById(R.id.ll_floating_menu);
		
		mIvFloatingNearStation = (ImageView) findViewById(R.id.btn_near_station);
		// 简略地图
		mCbmapMode = (CheckBox) findViewById(R.id.chbox_mode);
		//메모리용량이 부족한 단말기에서는 mCbmapMode.setVisibility(View.GONE);처리한다.
		if(CommonUtil.getHeapMemorySize()<= 200) mCbmapMode.setVisibility(View.GONE);
		// getLocation returns either a Dialog, which is shown, or a Location, which opens the
		// nearby-station list; any exception on the way only shows a toast.
		mIvFloatingNearStation.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				try {						
					LocationHelper.getInstance(SubwayLineActivity.this);
					SystemConst.myLocation = (LocationHelper.getInstance(SubwayLineActivity.this)).getLocation();	
					Object obj = getLocation();
					if(obj instanceof Dialog){						
						Dialog myDialog = (Dialog)obj;
						myDialog.show();
					}else if(obj instanceof Location){							
						showNearStationPopUp();
					}
				} catch (Exception e) {
					Toast.makeText(SubwayLineActivity.this, "Current Location is not detected", Toast.LENGTH_SHORT).show();
				}		
			}
		});
		// Switching mode reloads the bitmap for the new mode, which also closes any open popup
		// whose position referred to the old image.
		mCbmapMode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mapimage.setMode(MODE.MAJOR);
				} else {
					mapimage.setMode(MODE.NORMAL);
				}
				changeSubwayMapImg();
			}
		});
	}
	/**
	 * Relies on SystemConst.myLocation having been set just before by the caller; the chosen
	 * station returns as posX and posY in onActivityResult.
	 */
	private void showNearStationPopUp(){
		double lat = SystemConst.myLocation.getLatitude();
		double lng = SystemConst.myLocation.getLongitude();
		Intent intent = new Intent();
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.setClass(SubwayLineActivity.this, NearStationDialog.class);
		startActivityForResult(intent, Define.RESULT_FOR_NEAR_STATION);

	}

	/**
	 * Current tour category; 0 until a tab is chosen, and used to filter tour-icon hits by each
	 * station's count for that category.
	 */
	private int tourpop_cateId=0;

	private void getScreenSize() {
		screenw = CommonUtil.getWindowWidth();
		screenh = CommonUtil.getWindowHeight();
	}
	
	private void tourMode(boolean is){
		if(is){
			llRightMenu.setVisibility(View.GONE);
			llFloatingMenu.setVisibility(View.GONE);
		}else{
			llRightMenu.setVisibility(View.VISIBLE);
			llFloatingMenu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Titles are set for cate values 1, 2, 3 and 5; any other value keeps the previous title. The
	 * popup slides in only if it is not showing yet, and the notice text is shown and then hidden
	 * again after 3000 ms.
	 */
	private void setDrawTourInfoTab(int cate) {
		tourMode(true);
		mapimage.setCateId(cate);
		if(cate==1){
			tv_tourpop_best_title.setText(getString(R.string.best_tour));
		}else if(cate==2){
			tv_tourpop_best_title.setText(getString(R.string.best_food));
		}else if(cate==3){
			tv_tourpop_best_title.setText(getString(R.string.best_shopp));
		}else if(cate==5){
			tv_tourpop_best_title.setText(getString(R.string.best_inn));
		}
		if(rl_tourpop_full_div.getVisibility()!=View.VISIBLE){
			rl_tourpop_full_div.setVisibility(View.VISIBLE);		
			rl_tourpop_full_div.startAnimation(anim_up_in);	
			final TextView tv = (TextView)findViewById(R.id.tv_main_notice);
			tv.setVisibility(View.VISIBLE);
			AnimationHelper.get(this).noticeupDown(false,tv);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					AnimationHelper.get(SubwayLineActivity.this).noticeupDown(true,tv);
				}
			}, 3000);
		}
		// Collects the favourites of this category and rebuilds the horizontal list from scratch,
		// so switching tabs leaves no old thumbnails behind.
		ArrayList<SummFavoriteDemo> sfDemoArr = new ArrayList<SummFavoriteDemo>();
		for(SummFavoriteDemo demo : SystemConst.SummFavoriteList){
			if (demo.getCateId() == cate) {
				sfDemoArr.add(demo);
			}
		}

		LinearLayout container = (LinearLayout) findViewById(R.id.ll_horizontal_popular);
		container.removeAllViews();

		if (sfDemoArr.size() > 0) {
			for (SummFavoriteDemo demo : sfDemoArr) {
				View v = getLayoutInflater().inflate(R.layout.row_best, null);
				ImageView iv = (ImageView) v.findViewById(R.id.iv_thumb_best);
				TextView tv = (TextView) v.findViewById(R.id.tv_thumb_title);			

				mLoader.displayImage(demo.getThumbUrl(), iv, options);
				tv.setText(demo.getName());

				// Each thumbnail carries its own item as the tag, so the click listener reads the
				// product id from the clicked view.
				iv.setTag(demo);

				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						String url = CommOpenAPI.getContentDetailUrl(SubwayLineActivity.this,
								((SummFavoriteDemo) v.getTag()).getProductId(), false);
						Intent intent = new Intent(SubwayLineActivity.this, TourConDetailActivity.class);
						intent.putExtra("link_url", url);
						startActivity(intent);
					}
				});
				container.addView(v);
			}
		} 
	}
	/**
	 * Parses the string with a SAX reader into a fresh StringHandler; any parse error is
	 * swallowed, leaving the handler with whatever it had read up to that point.
	 */
	public void XmlParse(String xml) {

		StringReader read = new StringReader(xml);
		InputSource mInputSource = new InputSource(read);

		try {
			SAXParserFactory msSaxParserFactory = SAXParserFactory
					.newInstance();
			SAXParser msSaxParser = msSaxParserFactory.newSAXParser();
			XMLReader msXmlReader = msSaxParser.getXMLReader();
			mStringHandler = new StringHandler();
			msXmlReader.setContentHandler(mStringHandler);
			msXmlReader.parse(mInputSource);
		} catch (Exception e) {

		}

	}

	// 初始化图片
	private void initMap() {
		// Start and end marker images are set up before the bitmap, which is the shared
		// SystemConst.subwaymap.
		mapimage.initStartEndImage();		
		mapimage.setImageBitmap(SystemConst.subwaymap);		
	}

	/**
	 * Returns the device's total RAM in bytes, as reported by ActivityManager.MemoryInfo.totalMem.
	 */
	private long getMemorySize(){
		ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		long totalMemory = memInfo.totalMem;	
		return totalMemory;
	}

	private void setEndKeyword(String end) {
		mStationSearchFunction.setEndKeyWord(end);
	}

	private void setStartKeyword(String start) {
		mStationSearchFunction.setStartKeyword(start);
	}

	private void setStartStation() {
		mStationSearchFunction.setStartStation();
	}

	private void setEndStation() {
		mStationSearchFunction.setEndStation();		
	}

	/**
	 * Not cancelable, so the back key cannot close it while a load runs.
	 */
	public void showProgressBar() {
		mMyProgressDialog.setCancelable(false);
		mMyProgressDialog.show();
	}

	public void dismissProgressBar() {
		if (mMyProgressDialog != null && mMyProgressDialog.isShowing())
			mMyProgressDialog.dismiss();
	}

	/**
	 * Only starts the slide-out; the panel becomes GONE when FlowAnimationListener sees the
	 * animation end.
	 */
	private void hideStationDetail() { // 隐藏站名详细和时刻表
		selected_station_detail_div.startAnimation(anim_up);
	}	
	
	/**
	 * Loads every line that shares the selected station's name and shows the name, which opens the
	 * station detail screen. The panel slides in only if hidden, and only then is the bookmark box
	 * synced. One icon per line is built, tagged with its index, the first is highlighted, and a
	 * new timetable adapter is installed with all pages kept off-screen.
	 */
	private void getStationDetail() {	
		if(selectedDemo!=null){			
			stationLines = oper.findByName(selectedDemo.getName());
			stationdetail_stationname.setText(selectedDemo.getName());
			stationdetail_stationname.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					SystemConst.station = selectedDemo;
					Intent intent = new Intent();
					intent.putExtra("station_name", selectedDemo.getName());
					intent.setClass(SubwayLineActivity.this, StationDetailActivity.class);
					startActivityForResult(intent, 0);
				}
			});
			if (selected_station_detail_div.getVisibility() != View.VISIBLE) {
				selected_station_detail_div.setVisibility(View.VISIBLE);
				selected_station_detail_div.startAnimation(anim_down);
				if (selectedDemo != null) {				
					if (selectedDemo.getBookmark() == 1) {
						cb_bookmark.setChecked(true);
					} else {
						cb_bookmark.setChecked(false);
					}
				}				
			}	
			if (stationLines != null && stationLines.size() > 0) {
				stationdetail_linelist.removeAllViews();
				for (int i = 0; i < stationLines.size(); i++) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							BitmapUtil.getPxFromSp(this, 25),
							BitmapUtil.getPxFromSp(this, 25));
					param.setMargins(0, 0,getResources().getDimensionPixelSize(R.dimen.indicator_margin), 0);
					ImageView iv = new ImageView(this);
					iv.setPadding(5, 5, 5, 5);					
					// The index tag lets each icon's listener select its own pager page and
					// highlight.
					iv.setTag(i);
					iv.setImageResource(LineDetailUtil.getLineIcon(stationLines.get(i).getLine_no(),true));
					stationdetail_linelist.addView(iv,param);
					iv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							pager.setCurrentItem(Integer.parseInt(iv.getTag().toString()));
							changeBack(Integer.parseInt(iv.getTag().toString()));	
						}
					});
				}
				// Highlights the first line, matching the pager's first page.
				changeBack(0);
			}
			// A new adapter per selection, so its hasTimetable flag starts false for each station.
			pager.setAdapter(new TimePagerAdapter());			
			pager.setOffscreenPageLimit(stationLines.size());
		}	
	}
	//线路图标的选中背景，方形线路和一般线路不同
	private void changeBack(int position) {  
		boolean isRectangle=false;
		for(int i = 0;i<stationdetail_linelist.getChildCount();i++){			
			stationdetail_linelist.getChildAt(i).setBackgroundResource(0);
		}
		// Prefix match against each listed code: a line number such as "11302..." gets the square
		// background, any other line the round one. position must be a valid index in both
		// stationLines and the icon row.
		for(int j=0;j<RECTANGUL_LINE.length;j++){
			if(stationLines.get(position).getLine_no().startsWith(RECTANGUL_LINE[j]))
				isRectangle=true;
		}

		if (isRectangle) {
			stationdetail_linelist.getChildAt(position).setBackgroundResource(R.drawable.subwaydot);
		} else {
			stationdetail_linelist.getChildAt(position).setBackgroundResource(R.drawable.subwaydot_ov_1);
		}

	}
	
	/**
	 * Narita flags are reset on every return to this screen, and the current location is refreshed
	 * into the shared field used by the nearby-station popup.
	 */
	@Override
	protected void onResume() {
		super.onResume();	
		SystemConst.hasNarita = false;
		SystemConst.bothNarita = false;
		// 获取当前位置
		LocationHelper.getInstance(this);
		SystemConst.myLocation = (LocationHelper.getInstance(this)).getLocation();		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location helper created on resume.
		LocationHelper.getInstance(this).remove();
	}
	/**
	 * Returns the station code of the last entry whose line number matches, or "" if none does;
	 * the adapter passes a line taken from stationLines itself, so at least one matches.
	 */
	private String getClickedCode(String line) {
		String stationCode="";		
		for(StationDemo dao : stationLines){				
			if(line.equals(dao.getLine_no())){
				stationCode = dao.getStation_cd();
			}		
		}	
		return stationCode;
	}

	/**
	 * Any text that is not an integer, including null, counts as 0, so a missing category count
	 * never shows a tour icon hit.
	 */
	private int parseNum(String str){
		int parseInt = 0;
		try{
			parseInt = Integer.parseInt(str);
		}catch(Exception e){
			e.printStackTrace();
		}
		return parseInt;
	}
	
	/**
	 * Plays the close animation only when the popup is visible, but always restores the side menus
	 * and NORMAL map mode; the bitmap itself is not reloaded here.
	 */
	public void tourPopClose(){
		if(rl_tourpop_full_div.getVisibility()==View.VISIBLE){
			rl_tourpop_full_div.startAnimation(anim_down_out);//起播关闭动画
		}
		tourMode(false);
		mapimage.setMode(MODE.NORMAL);
		mapimage.invalidate();

	}
	/**
	 * Shared by the hide animation of both the station panel and the tour popup: menus come back
	 * at its start and whichever panel is still visible is set to GONE at its end.
	 */
	private final class FlowAnimationListener implements AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
				selected_station_detail_div.setVisibility(View.GONE);
			}
			if(rl_tourpop_full_div.getVisibility() == View.VISIBLE ){
				rl_tourpop_full_div.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			llRightMenu.setVisibility(View.VISIBLE);
			llBottomMenu.setVisibility(View.VISIBLE);

		}
	}


	/*
	 * 时刻表的界面  
	 */
	private class TimePagerAdapter extends PagerAdapter {
		/**
		 * Once any page has data in either direction it stays true for this adapter's life.
		 */
		private boolean hasTimetable;

		@Override
		public int getCount() {
			return stationLines.size();
		}

		/**
		 * Builds one timetable page for a line: the next two up and down trains with minutes until
		 * departure from now and the destination station name. Each direction is filled inside its
		 * own try; fewer than two entries, or a missing station, throws, blanks that direction and
		 * counts it as empty.
		 */
		@Override
		public Object instantiateItem(View view, final int position) {
			View v = LayoutInflater.from(SubwayLineActivity.this).inflate(R.layout.subway_linedetail_timeinfo_e, null);
			TextView Uplink_name = (TextView) v.findViewById(R.id.Uplink_name);
			TextView Uplink_name2 = (TextView) v.findViewById(R.id.Uplink_name2);
			TextView Uplink_time = (TextView) v.findViewById(R.id.Uplink_time);
			TextView Uplink_time2 = (TextView) v.findViewById(R.id.Uplink_time2);
			TextView Downstream_name = (TextView) v.findViewById(R.id.Downstream_name);
			TextView Downstream_name2 = (TextView) v.findViewById(R.id.Downstream_name2);
			TextView Downstream_time = (TextView) v.findViewById(R.id.Downstream_time);
			TextView Downstream_time2 = (TextView) v.findViewById(R.id.Downstream_time2);			
			// The station code on this line, which the timetable query is keyed by.
			String code = getClickedCode(stationLines.get(position).getLine_no());
			int emptyCount = 0;
			
			Date now = new Date(); 
			// Current time as "HH:mm", the format the minute difference is computed from.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String time = format.format(now);		
			List<StationTimeDemo> timeList = oper.getStationTimeList(code,1);
			
			pager.setVisibility(View.VISIBLE);
			try{
				
				// A first entry whose destination is "0" leaves the fields as inflated and is not
				// counted as empty.
				if(!timeList.get(0).getTostation().equals("0")){
				int minutes = CommonUtil.getDiffMinutes(time,timeList.get(0).getTime());
				
				Uplink_name.setText(timeList.get(0).getTime()+" / "+String.format(getString(R.string.str_late),String.valueOf(minutes)));
				Uplink_time.setText(oper.getBycode(timeList.get(0).getTostation()).getName());
				
				minutes = CommonUtil.getDiffMinutes(time,timeList.get(1).getTime());
				Uplink_name2.setText(timeList.get(1).getTime()+" / "+String.format(getString(R.string.str_late),String.valueOf(minutes)));
				Uplink_time2.setText("  "+oper.getBycode(timeList.get(1).getTostation()).getName());				
			}			
			}catch(Exception e){
				Uplink_name.setText("");
				Uplink_time.setText("");
				Uplink_name2.setText("");
				Uplink_time2.setText("");
				emptyCount++;
			}
			timeList = oper.getStationTimeList(code,2); // 获取下行列车时间表
			
			try{
			if(!timeList.get(0).getTostation().equals("0")){
				int minutes = CommonUtil.getDiffMinutes(time,timeList.get(0).getTime());
				// Down times are cut to their first five characters to show "HH:mm"; up times are
				// shown as stored.
				Downstream_name.setText(timeList.get(0).getTime().substring(0, 5)+" / "+String.format(getString(R.string.str_late),String.valueOf(minutes)));
				Downstream_time.setText(oper.getBycode(timeList.get(0).getTostation()).getName());
				
				minutes = CommonUtil.getDiffMinutes(time,timeList.get(1).getTime());
				Downstream_name2.setText(timeList.get(1).getTime().substring(0, 5)+" / "+String.format(getString(R.string.str_late),String.valueOf(minutes)));
				Downstream_time2.setText(oper.getBycode(timeList.get(1).getTostation()).getName());
			}
			}catch(Exception e){
				Downstream_name.setText("");
				Downstream_name2.setText("");
				Downstream_time.setText("");
				Downstream_time2.setText("");
				emptyCount++;
			}
			// Only when no line's page has data in either direction is the whole pager hidden
			// and the no-timetable view shown.
			hasTimetable |= emptyCount < 2;
			if(!hasTimetable){//当标签为空的时候
				pager.setVisibility(View.GONE);
				findViewById(R.id.ll_notime).setVisibility(View.VISIBLE);
			}else{
				pager.setVisibility(View.VISIBLE);
				findViewById(R.id.ll_notime).setVisibility(View.GONE);
			}
			((ViewPager) view).addView(v, position);
			return v;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View v, Object object) {
			return v == object;
		}

		@Override
		public void finishUpdate(View arg0) {			
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
		}
	}
	/**
	 * The ad items last received from the ad request; only the first is shown.
	 */
	private ArrayList<CommOpenAPI.Item_App_AdPop> adList = null;

	private String strCancel, strOk,strNotiTitle;
	/**
	 * Created on the main thread at field set-up, so the delayed runnables posted to it run on the
	 * UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Every reply first dismisses the loading dialog. A system notice with return code "0000" is
	 * checked for an app update before the notice itself; any other return code goes straight to
	 * the once-a-day ad check.
	 */
	private Handler net_return_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressBar();
			if (msg.what == Define.NET_SYS_NOTI && msg.obj != null) {
				final NoticeDemo nDemo = (NoticeDemo) msg.obj;
				if(nDemo.getRetCode().equals("0000")){
				//更新apk
				if(nDemo.getAppVer()!=null && nDemo.getAppVer().length()>0){
					String curAppVer = CommOpenAPI.getAppVersionNum(SubwayLineActivity.this);
					// Versions are compared as integers after removing "v" and the dots: a current
					// "1.2.3" becomes 123 and a target "v1.2.4" becomes 124, so the update prompt
					// appears.
					String targetVer = nDemo.getAppVer().replace("v", "").replace(".", "").trim();
					int curVer = Integer.parseInt(curAppVer.replace(".", "").trim());
					int tarVer = Integer.parseInt(targetVer);
					if(curVer < tarVer){
						dialog = mDialog.getNoticeDialog(R.string.notice,R.string.app_update,
								new View.OnClickListener() {									
									@Override
									public void onClick(View v) {
										// Accepting opens the app's web page with the view type
										// from CommonUtil, sends the task to the back, finishes
										// and then ends the process.
										dialog.dismiss();

										String url = "http://www.subwayguide.example/mobile/rcmpApp/content?seq=1&viewType="+CommonUtil.getViewType();										
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										startActivity(intent);

										moveTaskToBack(true);
										finish(1);
										requestKillProcess(getApplicationContext());
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {										
										String tMsg = getResources().getString(R.string.app_update_cancel);
										Toast.makeText(SubwayLineActivity.this, tMsg, Toast.LENGTH_SHORT).show();
										dialog.dismiss();
									}

									
								});
						dialog.show();
						// An update prompt replaces the notice and the ad check for this reply.
						return;
					}
				}
				
				//显示系统通知
				int resultVer = Integer.parseInt(nDemo.getVersion());
				int currentVer = Integer.parseInt(DataUtil.getSysNotiVersion(SubwayLineActivity.this));
				// The notice is shown only when the server's version is newer than the stored one;
				// the stored version is saved only by the buttons that call saveSysNotiVersion.
				if(resultVer > currentVer){				
					AlertDialog.Builder builder = new AlertDialog.Builder(SubwayLineActivity.this);

					//通过判断语言类型选定对应的语言内容显示
			         if(SystemConst.language == 1) {
			        	 // Language codes 1 to 5 each pick one description; any other value leaves
			        	 // the dialog without a message.
			        	 builder.setMessage(nDemo.getDesc_simp());
			         } else if(SystemConst.language == 2){
			        	 builder.setMessage(nDemo.getDesc_orig());
			         } else if(SystemConst.language == 3){
			        	 builder.setMessage(nDemo.getDesc());
			         }else if(SystemConst.language == 4){
			        	 builder.setMessage(nDemo.getDesc_eng());
		             }else if(SystemConst.language == 5){
		                 builder.setMessage(nDemo.getDesc_jap());
		             }
					// With a link of more than five characters, OK opens the notice list and does
					// not save the version, so the notice returns on the next check.
					if(nDemo.getLinkUrl()!=null && nDemo.getLinkUrl().length()>5){
						builder.setNegativeButton(strOk, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {							
								dialog.dismiss();
								Intent intent = new Intent(); 														
								intent.putExtra("link_url",nDemo.getLinkUrl());
								intent.setClass(SubwayLineActivity.this, NoticeListActivity.class);
								startActivity(intent);
							}
						});
					}else{
						builder.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DataUtil.saveSysNotiVersion(SubwayLineActivity.this, nDemo.getVersion());
								//加载广告弹出内容
								if(!SystemConst.isAdpopView&&NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
									// The ad popup runs at most once per process, through the
									// static isAdpopView, and not again on a day whose getToday
									// string equals the one stored.
									if(!getToday().equals(DataUtil.getViewAdPop(SubwayLineActivity.this))){
										SystemConst.isAdpopView = true;
										new NetAdPopThread().start();
									}

								}									
								dialog.dismiss();
							}
						});
					}			
					
					// Type "02" adds Cancel in the positive slot; with no link this replaces OK,
					// since a later positive button replaces the earlier one, and Cancel then does
					// the same save and ad check.
					if(nDemo.getNtcType().equals("02")){
						builder.setPositiveButton(strCancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DataUtil.saveSysNotiVersion(SubwayLineActivity.this, nDemo.getVersion());
								//加载广告弹出内容
								if(!SystemConst.isAdpopView&&NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
									if(!getToday().equals(DataUtil.getViewAdPop(SubwayLineActivity.this))){
										SystemConst.isAdpopView = true;
										new NetAdPopThread().start();
									}
								}
								dialog.dismiss();
							}
						});
					}
					builder.create().show();
				}else{
					//加载广告弹出内容
					if(!SystemConst.isAdpopView&&NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
						if(!getToday().equals(DataUtil.getViewAdPop(SubwayLineActivity.this))){
							SystemConst.isAdpopView = true;
							// onPush blocks the ad only in the branches without a notice dialog;
							// the notice buttons start it regardless.
							if(!onPush){
								new NetAdPopThread().start();
							}
						}						
					}
				}
			}else{
				//加载广告弹出内容
				if(!SystemConst.isAdpopView&&NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)){
					if(!getToday().equals(DataUtil.getViewAdPop(SubwayLineActivity.this))){
						SystemConst.isAdpopView = true;
						if(!onPush){
							new NetAdPopThread().start();
						}
					}
				}
			}
			}else if(msg.what==16 && msg.obj != null){
				adList =  (ArrayList<CommOpenAPI.Item_App_AdPop>)msg.obj;
				Intent intent = new Intent(); //弹出广告view
				intent.putExtra("banr_seq",adList.get(0).app_banr_seq);
				intent.putExtra("link_type", adList.get(0).app_link_type);
				intent.putExtra("product_id", adList.get(0).app_product_id);
				intent.putExtra("link_url", adList.get(0).app_link_url);
				intent.putExtra("sort_ord", adList.get(0).app_sort_ord);
				intent.putExtra("img_url", adList.get(0).app_img_url);								
				intent.setClass(SubwayLineActivity.this, AdDialog.class);
				startActivity(intent);
			}	
		}
	};
	

	/**
	 * Only runs the summary tour fetch off the main thread; nothing refreshes the tabs when it
	 * completes.
	 */
	class getBottomInfoTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {			
			CommOpenAPI.getSumm_Tour_List(SubwayLineActivity.this);			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume;
		// Back with the tour popup open closes it, unless its close animation is already running;
		// otherwise the first press shows a toast and a second within 2000 ms leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(rl_tourpop_full_div.getVisibility()==View.VISIBLE){
				if(!anmationStart){
					tourPopClose();
				}
			}else {
				if (doubleBackToExitPressedOnce) {
					super.onBackPressed();
				}
				this.doubleBackToExitPressedOnce = true;
				Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2000);
			}
			isConsume = true;
		} else {
			isConsume = super.onKeyDown(keyCode, event);
		}

		return isConsume;
	}


	/**
	 * 0 routes to the overridden finish, which also ends the process; any other value only
	 * finishes the activity.
	 */
	public void finish(int bType) {
		if (bType == 0)
			finish();
		else
			super.finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Ends the whole process after finishing, including any worker threads still running.
		System.exit(0);
	}
	/**
	 * Built from the deprecated Date getters: years since 1900, a zero-based month and the day of
	 * the month, joined without padding; the result is only compared for equality with the stored
	 * ad date.
	 */
	private String getToday(){
		long tm = System.currentTimeMillis();  
		java.util.Date date=new java.util.Date(tm);  

		String year = date.getYear()+"";
		String month = date.getMonth()+"";
		String day = date.getDate()+"";
		return year+month+day;
	}

	/**
	 * Pans the map so the given point sits at the centre of the area above the detail panel,
	 * clamped so no gap opens at the left or top and the map cannot scroll past its right edge, or
	 * past its bottom beyond errorvalue. With screenw 1000, translateX -200 and px 300, x is 500 -
	 * 300 + 200 = 400, but -200 + 400 = 200 > 0, so x becomes 200 and the map's left edge lands at
	 * 0.
	 */
	private void moveMap(int px, int py) {
		clickX = px;
		clickY = py;
		float[] values = new float[9];
		Matrix matrix = new Matrix();
		matrix.set(mapimage.getImageMatrix());
		matrix.getValues(values);

		// Only the centring height is reduced by the panel; the bottom clamp still uses the full
		// screen height.
		int screenHeight = screenh;
		if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
			screenHeight -= selected_station_detail_div.getMeasuredHeight();
		}
		float x = screenw / 2 - clickX - values[2];
		float y = screenHeight / 2 - clickY - values[5];

		if (values[2] + x > 0) {
			x = values[2] * -1;
		}
		if (values[5] + y > 0) {
			y = values[5] * -1;
		}

		if ((values[2] + x) * (-1) > rect.width() * values[0] - screenw) {
			x = ((rect.width() * values[0] - screenw) * (-1)) - values[2];
		}
		if ((values[5] + y) * (-1) > rect.height() * values[0] - screenh
				+ errorvalue) {
			y = ((rect.height() * values[0] - screenh + errorvalue) * (-1))
					- values[5];
		}

		matrix.postTranslate(x, y);

		// Applied at once and again on the view's queue, so the matrix also holds after any update
		// already pending on the view.
		mapimage.setImageMatrix(matrix);
		mapimage.post(new Runnable() {
			@Override
			public void run() {
				mapimage.setImageMatrix(matrix);
			}
		});
	}
	//点击选中站点
	private void moveSelectedStation(int px, int py) {
		
		// Selects the station nearest to a point in bitmap coordinates, as stored for stations,
		// then centres it and places the popup above it.
		clickX = px;
		clickY = py;
		float[] values = new float[9];
		Matrix matrix = new Matrix();
		matrix.set(mapimage.getImageMatrix());
		matrix.getValues(values);

		float mapw = rect.width() * values[0];
		float maph = rect.height() * values[0];
		int cx = (int) clickX;
		int cy = (int) clickY;
		List<StationDemo> list = oper.findByPosition(cx, cy);
		int min = 0;
		selectedDemo = null;
		if (list != null && list.size() > 0) {
			selected = true;
			// Nearest by squared distance: a station at (105, 98) for a point at (100, 100) scores
			// 25 + 4 = 29, and the first candidate sets the starting minimum.
			for (int i = 0; i < list.size(); i++) {
				StationDemo demo = list.get(i);
				int xpos = demo.getCoord_x() - cx;
				int ypos = demo.getCoord_y() - cy;
				if (i == 0) {
					selectedDemo = demo;
					min = xpos * xpos + ypos * ypos;
				} 
				else {
					if (xpos * xpos + ypos * ypos < min) {
						selectedDemo = demo;
						min = xpos * xpos + ypos * ypos;
					}
				}
			}

			// Bitmap coordinates are scaled to the displayed map: x 800 on a 2000 px bitmap with
			// scaled width 1000 gives 400.
			clickX = selectedDemo.getCoord_x() * mapw / SystemConst.subwaymap.getWidth();
			clickY = selectedDemo.getCoord_y() * maph / SystemConst.subwaymap.getHeight();
			getStationDetail();
		}
		if (selected) {
			mapimage.setPadding(0, 0, 0, 0);
			mapimage.setIntervalH(0);
			mapimage.invalidate();		
			selectDiv.setVisibility(View.INVISIBLE);
		}
		// Same centring and clamping as moveMap, from the selected station's scaled position.
		int screenHeight = screenh;
		if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
			screenHeight -= selected_station_detail_div.getMeasuredHeight();
		}

		float x = screenw / 2 - clickX - values[2];
		float y = screenHeight / 2 - clickY - values[5];

		if (values[2] + x > 0) {
			x = values[2] * -1;
		}
		if (values[5] + y > 0) {
			y = values[5] * -1;
		}

		if ((values[2] + x) * (-1) > rect.width() * values[0] - screenw) {
			x = ((rect.width() * values[0] - screenw) * (-1)) - values[2];
		}
		if ((values[5] + y) * (-1) > rect.height() * values[0] - screenh
				+ errorvalue) {
			y = ((rect.height() * values[0] - screenh + errorvalue) * (-1))
					- values[5];
		}

		matrix.postTranslate(x, y);

		mapimage.setImageMatrix(matrix);
		mapimage.postInvalidateDelayed(50);

		if(selected){
			matrix.postTranslate(x, y);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs 10 ms later, once the popup has a measured size. The popup's top-left
					// is the station point less half its width and its full height. If that leaves
					// the screen on the left or right, the popup is moved back by the overflow and
					// the map is padded by the same amount.
					int w = select_maindiv.getMeasuredWidth();
					int h = select_maindiv.getMeasuredHeight();

					float[] vals = new float[9];
					Matrix matrix = new Matrix();
					matrix.set(mapimage.getImageMatrix());
					matrix.getValues(vals);

					int l = (int) (clickX + vals[2] - w / 2 );
					int t = (int) (clickY + vals[5] - h );
					int pl=l;
					int pt=t;

					if (l < 0) {
						pl+=Math.abs(l);
						mapimage.setPadding(Math.abs(l), 0, 0, 0);						
					} else if (l + w > screenw) {
						pl+=screenw - (l + w);
						mapimage.setPadding(screenw - (l + w), 0, 0, 0);		
					}
					int selectDiv_h = selected_station_detail_div.getMeasuredHeight();
					// When the popup would sit under the detail panel it is pushed down by the
					// difference, and the same amount is stored as intervalH, which later taps
					// subtract from their y.
					if (t < selectDiv_h) {
						pt+=selectDiv_h - t;
						mapimage.setPadding(mapimage.getPaddingLeft(),selectDiv_h - t,0,0);
						mapimage.setIntervalH(selectDiv_h - t);
					}
					selectDiv.setVisibility(View.VISIBLE);
					selectDiv.setPadding(pl, pt, 0, 0);
					mapimage.invalidate();	
				}
			}, 10);
		}
	}

	/**
	 * Recycles the old shared bitmap before decoding the new one, so two full maps are not held at
	 * once; the decode depends on the map's current mode. Open station and landmark popups are
	 * closed because their positions refer to the old image, and the map is re-centred 20 ms
	 * later.
	 */
	public void changeSubwayMapImg(){		

		if(SystemConst.subwaymap != null){
				SystemConst.subwaymap.recycle();
				SystemConst.subwaymap = null;				
				System.gc();
		}	
		SystemConst.subwaymap = BitmapFactoryExtend.decodeResource(SubwayLineActivity.this,SubwayLineActivity.this.getResources(),CommonUtil.getDrawableId("tokyo_metro"),mapimage.getMode(),mMyProgressDialog);
		if(selectDiv.getVisibility()==View.VISIBLE){
			mapimage.setPadding(0, 0, 0, 0);
			mapimage.setIntervalH(0);
			mapimage.invalidate();		
			selectDiv.setVisibility(View.INVISIBLE);
			selected_station_detail_div.setVisibility(View.GONE);
		}
		if(landmarkDiv.getVisibility()==View.VISIBLE){
			landmarkDiv.setVisibility(View.INVISIBLE);
			isSelectLandmark = false;
			selectLandmark = null;
			mapimage.setPadding(0, 0, 0, 0);
			mapimage.invalidate();
		}					
		initMap();
		mapimage.setScaleType(ScaleType.CENTER);
		handler.postDelayed(scrollToCenter,20);	
		if(mapimage.getVisibility()!=View.VISIBLE){
			mapimage.setVisibility(View.VISIBLE);	
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no rect recorded yet the map is only centred again, and the returned result is not
		// processed at all.
		if(mapimage!=null && mapimage.getRect()==null){
			mapimage.setScaleType(ScaleType.CENTER);
			handler.postDelayed(scrollToCenter,20);

		}
		else if (requestCode == Define.RESULT_FOR_NEAR_STATION) {
			// posX and posY come from the nearby-station dialog and are used as bitmap
			// coordinates.
			if(resultCode==RESULT_OK){
				int posX = data.getIntExtra("posX", 0);
				int posY = data.getIntExtra("posY", 0);
				String name = data.getStringExtra("stationname");
				oper.findByName(name);
				moveSelectedStation(posX, posY);
			}
		} else if (requestCode == Define.RESULT_FOR_BOOKMARK_DETILE) {
			// A bookmarked station code becomes the start or the end; 100 ms later it is applied
			// through the search function, popups close and blinking starts if idle.
			if(resultCode==RESULT_OK){
				String strStartOrEnd = data.getStringExtra("startOrEnd");
				String sCode = data.getStringExtra("sCode");
				if ("start".equals(strStartOrEnd)) {
					flag = true;		
					startStation = oper.getBycode(sCode);							
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							selectedDemo = startStation;
							setStartStation();
							mapimage.setPadding(0, 0, 0, 0);
							mapimage.setIntervalH(0);
							mapimage.invalidate();
							selectDiv.setVisibility(View.INVISIBLE);
							hideStationDetail();
							if (mapimage.isCanBlink() && !isBlinking) {
								handler.postDelayed(blink, 100);
							}
						}
					}, 100);

				} else if ("end".equals(strStartOrEnd)) {
					flag = true;
					endStation = oper.getBycode(sCode);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							selectedDemo = endStation;
							setEndStation();
							mapimage.setPadding(0, 0, 0, 0);
							mapimage.setIntervalH(0);
							mapimage.invalidate();
							selectDiv.setVisibility(View.INVISIBLE);
							hideStationDetail();
							if (mapimage.isCanBlink() && !isBlinking) {
								handler.postDelayed(blink, 100);
							}
						}
					}, 100);
				}
			}
		} else if (requestCode == Define.RESULT_FOR_MAINMENU) {
			if(resultCode==RESULT_OK){
				// A region change also closes the panels, leaves tour mode and clears both
				// endpoints; both kinds of change reload the map and reset their flags.
				if (SystemConst.isLanguageChange || SystemConst.isLocationChange) {
					if(SystemConst.isLocationChange){
						if(selected_station_detail_div.getVisibility() == View.VISIBLE){
							selected_station_detail_div.setVisibility(View.GONE);
							selectDiv.setVisibility(View.INVISIBLE);
							hideStationDetail();
						}
						if(rl_tourpop_full_div.getVisibility() == View.VISIBLE){
							rl_tourpop_full_div.setVisibility(View.GONE);
							mapimage.setIntervalH(0);
							mapimage.setMode(MODE.NORMAL);
						}
						mapimage.setPadding(0, 0, 0, 0);
						mapimage.setIntervalH(0);
						startStation = null;
						endStation= null;
						mapimage.setStart(null);
						mapimage.setEnd(null);	
						mapimage.invalidate();
					}
					changeSubwayMapImg();
					SystemConst.isLanguageChange = false;
					SystemConst.isLocationChange = false;
				}
			}
		} else if (requestCode == Define.RESULT_FOR_SEARCH_DETAIL) {
			// RESULT_CODE_SELECT_SINGLE carries a chosen start, end, bookmark or named station. A station equal to
			// the other endpoint clears that endpoint.
			if (resultCode == Define.RESULT_CODE_SELECT_SINGLE) {
				String from_type = data.getStringExtra("from_type");
				String strStation = data.getStringExtra("station_name");
				// Choosing as start the name the end field already shows clears the end first, and
				// the same holds the other way round below.
				if (from_type.equals("start")) {
					String strStart = strStation;
					if(input_end_station.getText().toString().equals(strStart)){
						input_end_station.setText("");
						endStation= null;
						mapimage.setEnd(null);							
					}
					setStartKeyword(strStart);

				} else if (from_type.equals("end")) {
					String strEnd = strStation;
					if(input_start_station.getText().toString().equals(strEnd)){
						input_start_station.setText("");
						startStation = null;
						mapimage.setStart(null);
					}
					setEndKeyword(strEnd);
				}else if(from_type.equals("bookmark")){
					// Here station_name holds a station code; ignoreTouch blocks the rest of any
					// gesture in progress, and the station is selected 1000 ms later.
					multiTouchListener.ignoreTouch = true;
					final StationDemo demo = oper.getBycode(strStation);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							int posX = demo.getCoord_x();
							int posY = demo.getCoord_y();	
							moveSelectedStation(posX, posY);
						}
					}, 1000);
				} else {
					// Any other from_type is looked up by name in the current language and the
					// first match is selected; no match leaves the map unchanged.
					multiTouchListener.ignoreTouch = true;
					List<StationDemo> list;
					list = oper.findByName(strStation.trim(),SystemConst.language);										 
					if(list==null || list.size()==0){
						
					}else{
						StationDemo demo = list.get(0);
						int posX = demo.getCoord_x();
						int posY = demo.getCoord_y();
						moveSelectedStation(posX, posY);							
					}
				}
			} else if (resultCode == Define.RESULT_CODE_SELECT_DOUBLE) {
				String strStation1 = data.getStringExtra("station_name1");
				String strStation2 = data.getStringExtra("station_name2");
				input_start_station.setText(strStation1);
				input_end_station.setText(strStation2);

				List<StationDemo> list;
				list = oper.findByName(strStation1.trim(),SystemConst.language);
				if(list==null || list.size()==0){						
				}else{
					selectedDemo = list.get(0);
					startStation = selectedDemo;

					list = oper.findByName(strStation2.trim(),SystemConst.language);
					if(list==null || list.size()==0){							
					}else{
						endStation = list.get(0);
						flag = true;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setStartStation();
							}
						}, 100);
					}
				}
			} else if (resultCode == Define.RESULT_CODE_GO_BOOKMARK) {
				Intent intent = new Intent();
				intent.setClass(SubwayLineActivity.this,BookMarkDetailActivity.class);
				startActivityForResult(intent, Define.RESULT_FOR_SEARCH_DETAIL);
			} else if (resultCode == Define.RESULT_CODE_SELECT_RECOMM) { // 선택한 역 정보를 받는다
				String strStation = data.getStringExtra("station_name");
				List<StationDemo> list;
				list = oper.findByName(strStation,SystemConst.language);
				selectedDemo = list.get(0);
				int posX = selectedDemo.getCoord_x();
				int posY = selectedDemo.getCoord_y();
				moveSelectedStation(posX, posY);
			} else if (resultCode == Define.RESULT_CODE_FROM_BOOKMARK) {
				String strstationCodes = data.getStringExtra("code");
				String[] startandend = strstationCodes.split(",");
				startStation = oper.getBycode(startandend[0]);
				endStation = oper.getBycode(startandend[1]);
				mStationSearchFunction.enquiryLine(false);
			}				
		} 
	}

	// 递归清除缓存目录
	protected void clearApplicationCache(File dir) {
		if (dir == null)
			dir = getCacheDir();
		if (dir == null)
			return;
		// Files are deleted and subfolders are emptied by recursion, but the folders themselves
		// are kept.
		File[] children = dir.listFiles();
		// If listFiles returns null, reading its length throws inside this try and the exception
		// is swallowed.
		try {
			for (int i = 0; i < children.length; i++)
				if (children[i].isDirectory())
					clearApplicationCache(children[i]);
				else
					children[i].delete();
		} catch (Exception e) {

		}
	}

	// 어플레케이션 강재 종료
	public void requestKillProcess(final Context context) {
		// The base finish, so that the cache is cleared before the process ends.
		finish(1);
		clearApplicationCache(null);

		// Below SDK level 8 the package is restarted through ActivityManager; from 8 on a
		// background thread ends the process.
		int curVersion = Integer.parseInt(Build.VERSION.SDK);
		if (curVersion < 8) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		} else {
			new Thread(new Runnable() {
				public void run() {
					ActivityManager am = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					String name = getApplicationInfo().processName;
					// Loops until the kill takes effect: find this app's process entry, mark it
					// empty, restart the package, kill the own pid, and wait 200 ms before trying
					// again.
					while (true) {
						List<RunningAppProcessInfo> list = am
								.getRunningAppProcesses();
						for (RunningAppProcessInfo i : list) {
							if (!i.processName.equals(name))
								continue;
							// IMPORTANCE_EMPTY ranks above IMPORTANCE_BACKGROUND, so once the
							// entry is found the restart below always runs.
							i.importance = RunningAppProcessInfo.IMPORTANCE_EMPTY;
							if (i.importance >= RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
								am.restartPackage(getPackageName());
							Thread.yield();
							break;
						}
						Process.killProcess(Process.myPid());
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}, "Process Killer").start();
		}
	}

	/**
	 * Handles the map's gestures with a small state machine: DRAG after one finger goes down, ZOOM
	 * when a second finger lands far enough away, NONE after a finger lifts. savedMatrix is the
	 * snapshot taken when the gesture starts, and each move rebuilds matrix from it. moved tells a
	 * tap from a drag, and ignoreTouch drops events that began over the detail panel.
	 */
	class MulitPointTouchListener implements View.OnTouchListener {
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		/**
		 * min is the larger of the screen-to-map ratios, so a zoomed-out map still covers the
		 * screen: 1080x1920 against a 4000x3000 map gives max(0.27, 0.64) = 0.64. max is fixed at
		 * 2.0.
		 */
		float max, min;
		private final int TOUCH_DURATION = 200;
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();

		/**
		 * True while the menus are hidden by the hide runnable.
		 */
		boolean gollRightMenu = false;
		int mode = NONE;
		int moved = 0;
		PointF start = new PointF();
		PointF mid = new PointF();
		float oldDist = 1f;
		/**
		 * Recomputed on every ACTION_DOWN, and also set by onActivityResult before a delayed
		 * selection.
		 */
		boolean ignoreTouch = false;
		float[] values = new float[9];

		/**
		 * Every event path that does not return false ends by applying matrix to the view and
		 * returning true, so the map keeps receiving the gesture.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;
			float[] values;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				try {
					// Holding or dragging for 200 ms in NORMAL or MAJOR mode hides the menus;
					// lifting earlier cancels it.
					if (!gollRightMenu
							&& (mapimage.getMode() == MODE.NORMAL
							.ordinal() || mapimage.getMode() == MODE.MAJOR
							.ordinal())) {
						handler.postDelayed(hide, TOUCH_DURATION);
					}

					// The gesture starts from the view's current matrix, which moveMap or a popup
					// placement may have changed since the last touch.
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());

					 // A press lower than the screen height minus 40 dp and the panel's height is
					 // treated as on the panel, and the rest of the gesture is ignored.
					 if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
						if(event.getY() > screenh -BitmapUtil.dip2px(SubwayLineActivity.this, 40)
								-selected_station_detail_div.getMeasuredHeight()){
							ignoreTouch = true;
						}else{
							ignoreTouch = false;
						}
					}else{
						ignoreTouch = false;
					}
					// The scale limits are set from rect here, so a touch before rect is recorded
					// throws and is caught.
					min = Math.max((float) screenw / rect.width(),
							(float) screenh / rect.height());
					max = 2.0f;
					 
					mode = DRAG;
					moved = 0;

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (ignoreTouch) {
					return false;
				}
				try {
					// Pinch only starts when the two fingers are more than 10 px apart; the
					// midpoint between them is recorded.
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (ignoreTouch) {
					return false;
				}
				try {
					// Resyncs to the view's matrix and drops to NONE, so the finger left down does
					// not drag until a new gesture starts.
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					min = Math.max((float) screenw / rect.width(),
							(float) screenh / rect.height());
					max = 2.0f;				
					mode = NONE;
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case MotionEvent.ACTION_UP:
				// Menus hidden by a long press come back 500 ms after lifting.
				if (gollRightMenu) {
					handler.postDelayed(show, TOUCH_DURATION + 300);
				} else {
					handler.removeCallbacks(hide);
				}
				if (ignoreTouch) {
					return false;
				}
				try {
					// A tap, meaning no move of more than 25 px and no pinch, selects instead of
					// panning.
					if (moved == 0) {
						// In TOUR mode the tap looks for a tour icon and returns false without
						// reapplying the matrix.
						if (mapimage.getMode() == MODE.TOUR.ordinal()) {
							float[] values1;
							values1 = new float[9];
							matrix.getValues(values1);
							clickX = event.getX() - values1[2];
							clickY = event.getY() - values1[5] - mapimage.getIntervalH();
							selected = false;
							getClickedTourIcon();
							view.postInvalidateDelayed(50);							
							return false;							
						}else if (mapimage.getMode() == MODE.MAJOR.ordinal()) {
							float[] values1;
							values1 = new float[9];
							matrix.getValues(values1);
							clickX = event.getX() - values1[2];
							clickY = event.getY() - values1[5] - mapimage.getIntervalH();
							selected = false;
							getClickedLandmarkIcon();
							view.postInvalidateDelayed(50);							
						}

						// The close-button check uses view coordinates, less the current
						// intervalH.
						clickX = event.getX();
						clickY = event.getY() - mapimage.getIntervalH();

						if (!isSelectLandmark) {
							// Result 1 removes the start and 2 the end, then the map pans to the
							// remaining endpoint; break skips station selection but the matrix is
							// still applied.
							int checkCloseResult = mapimage.getClickedCloseBt(clickX, clickY);
							if (checkCloseResult > 0) {
								flag = true;								
								if (checkCloseResult == 1) {
									startStation = null;
									mapimage.setStart(null);
									input_start_station.setText("");											
									if (endStation != null) {
										moveMap(endStation.getCoord_x(),endStation.getCoord_y());
									}
								} else if (checkCloseResult == 2) {
									endStation = null;
									mapimage.setEnd(null);
									input_end_station.setText("");
									if (startStation != null) {
										moveMap(startStation.getCoord_x(),startStation.getCoord_y());
									} 
								}				
								break;
							}
						}
						// Converted to offsets on the scaled map by removing the translation, as
						// getClickedStation expects.
						values = new float[9];
						matrix.getValues(values);
						clickX = clickX - values[2];
						clickY = clickY - values[5];
						selected = false;
						getClickedStation();
						// A station hit resets the padding and hides the old popup before it is
						// placed again at the new station.
						if (selected) {
							mapimage.setPadding(0, 0, 0, 0);
							mapimage.setIntervalH(0);
							selectDiv.setVisibility(View.INVISIBLE);

						}else if (isSelectLandmark) {
							if(selectDiv.getVisibility()==View.VISIBLE ){
								mapimage.setPadding(0, 0, 0, 0);
								mapimage.setIntervalH(0);
								mapimage.invalidate();							
								selectDiv.setVisibility(View.INVISIBLE);
								hideStationDetail();
							}
						}

						int screenHeight = screenh;
						if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
							screenHeight -= selected_station_detail_div.getMeasuredHeight();
						}

						// Same centring and clamping as moveMap; it is applied only when a station
						// was hit, so a landmark tap does not pan.
						float x = screenw / 2 - clickX - values[2];
						float y = screenHeight / 2 - clickY - values[5];

						if (values[2] + x > 0) {
							x = values[2] * -1;
						}
						if (values[5] + y > 0) {
							y = values[5] * -1;
						}

						if ((values[2] + x) * (-1) > rect.width() * values[0] - screenw) {
							x = ((rect.width() * values[0] - screenw) * (-1)) - values[2];
						}
						if ((values[5] + y) * (-1) > rect.height() * values[0] - screenh + errorvalue) {
							y = ((rect.height() * values[0] - screenh + errorvalue) * (-1))- values[5];
						}
						if (selected) {
							matrix.postTranslate(x ,y);
							if (handler == null) {
								handler = new Handler();
							}
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										int w = select_maindiv.getMeasuredWidth();
										int h = select_maindiv.getMeasuredHeight();

										float[] vals = new float[9];
										matrix.getValues(vals);
										// Placement mirrors moveSelectedStation's delayed
										// runnable, using this listener's matrix.
										int l = (int) (clickX + vals[2] - w / 2);
										int t = (int) (clickY + vals[5] - h);
										int pl = l;
										int pt = t;
										if (l < 0) {
											pl+=Math.abs(l);
											mapimage.setPadding(Math.abs(l), 0,0,0);
											
										} else if (l + w > screenw) {
											pl+=screenw - (l + w);
											mapimage.setPadding(screenw - (l + w), 0,0,0);
											
										}
										int selectDiv_h = selected_station_detail_div.getMeasuredHeight();
										if (t < selectDiv_h) {
											pt+=selectDiv_h - t;
											// In this path, pushing the popup below the panel also
											// takes 20 px more off the map's left padding.
											mapimage.setPadding(mapimage.getPaddingLeft()-20,selectDiv_h - t,0,0);
											mapimage.setIntervalH(selectDiv_h - t);
										}
										selectDiv.setVisibility(View.VISIBLE);
										selectDiv.setPadding(pl, pt, 0, 0);

									} catch (Exception e) {
									}

								}

							}, 10);
						} else if (isSelectLandmark) {
							if (handler == null) {
								handler = new Handler();
							}
							// Fills the landmark's name for languages 2 to 5, and the
							// simplified-Chinese name otherwise; its anchor is the landmark's
							// bitmap position scaled to the map, 30 scaled px to the right and 3
							// up.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										String landmarkName = selectLandmark.getSimplechinese();
										if (SystemConst.language == 2) {
											landmarkName = selectLandmark.getTradchinese();
										} else if (SystemConst.language == 3) {
											landmarkName = selectLandmark.getKorean();
										} else if (SystemConst.language == 4) {
											landmarkName = selectLandmark.getEnglish();
										} else if (SystemConst.language == 5) {
											landmarkName = selectLandmark.getJapanese();
										} 
										tvLandmark.setText(landmarkName);

										int w = ll_landmark_box.getMeasuredWidth();
										int h = ll_landmark_box.getMeasuredHeight();

										float[] vals = new float[9];
										matrix.getValues(vals);
										float mapw = rect.width() * vals[0];
										float maph = rect.height() * vals[0];
										clickX = selectLandmark.getPosx() * mapw / SystemConst.subwaymap.getWidth() + 30*vals[0];
										clickY = selectLandmark.getPosy() * maph / SystemConst.subwaymap.getHeight() - 3*vals[0];
										

										int l = (int) (clickX + vals[2] - w / 2);
										int t = (int) (clickY + vals[5] - h);
										int pl = l;
										// The popup's top includes the current intervalH, which
										// the station placement does not add.
										int pt = t + mapimage.getIntervalH();

										
										if (l < 0) {
											pl+=Math.abs(l);
											mapimage.setPadding(Math.abs(l), 0,0,0);
										} else if (l + w > screenw) {
											pl+=screenw - (l + w);
											mapimage.setPadding(screenw - (l + w), 0,0,0);
										}
										
										landmarkDiv.setVisibility(View.VISIBLE);									
										landmarkDiv.setPadding(pl+LANDMARK_INTEVAL, pt, 0, 0);

									} catch (Exception e) {

									}
								}
							}, 10);
						} 
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (ignoreTouch) {
					return false;
				}
				try {
					if (mode == DRAG) {
						// More than 25 px on either axis marks the gesture as a drag, so lifting
						// the finger will not select anything.
						if (Math.abs(event.getX() - start.x) > 25 || Math.abs(event.getY() - start.y) > 25) {							
							moved = 1;
						}						
						matrix.set(savedMatrix);
						float sx = event.getX() - start.x, sy = event.getY()- start.y;
						values = new float[9];
						matrix.getValues(values);
						// Same clamps as moveMap: with translateX -100 and a drag of +150, -100 +
						// 150 = 50 > 0, so the drag is cut to +100 and the left edge stops at 0.
						if (values[2] + sx > 0)
							sx = values[2] * (-1);
						if (values[5] + sy > 0)							
							sy = values[5] * (-1);
						if ((values[2] + sx) * (-1) > rect.width() * values[0]- screenw)
							sx = ((rect.width() * values[0] - screenw) * (-1))- values[2];
						if ((values[5] + sy) * (-1) > rect.height() * values[0]- screenh + errorvalue)
							sy = ((rect.height() * values[0] - screenh + errorvalue) * (-1))- values[5];
						
						matrix.postTranslate(sx, sy);
					}

					else if (mode == ZOOM) {
						// Any pinch counts as a move, so lifting after a zoom selects nothing.
						moved = 1;
						float newDist = spacing(event);
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							float scale = (newDist / oldDist);
							values = new float[9];
							matrix.getValues(values);
							
							// The factor is limited so the resulting scale stays in [min, max]: at
							// scale 1.5, a factor of 1.6 would give 2.4, so it becomes 2.0 / 1.5,
							// about 1.33.
							if ((values[0]) * (scale) > max) {
								scale = max / values[0];								
							} else if ((values[0]) * (scale) < min) {
								scale = min / values[0];
							} 
							// The pivot on each axis is the smaller of the finger midpoint and
							// |translation / scale|: with translateX -300 at scale 1.5 that is
							// 200, so with the midpoint at x 500 the pivot is 200.
							float px = mid.x;
							float py = mid.y;
							if (Math.abs(values[2] / values[0]) < mid.x) {
								px = ((mid.x - (mid.x - Math.abs(values[2] / values[0]))));
							}
							if (Math.abs(values[5] / values[0]) < mid.y) {
								py = ((mid.y - (mid.y - Math.abs(values[5] / values[0]))));
							}
							matrix.postScale(scale, scale, px, py);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The matrix is reapplied on every event that reaches here, including DRAG events that
			// stay below the move threshold.
			view.setImageMatrix(matrix);
			view.postInvalidateDelayed(50);
			
			return true;
		}

		/**
		 * Straight-line distance between the first two pointers.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * Midpoint of the first two pointers, written into the given point.
		 */
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}

		/**
		 * Slides the side and bottom menus away and records that they are hidden; posted by
		 * ACTION_DOWN and cancelled by an early ACTION_UP.
		 */
		Runnable hide = new Runnable() {

			@Override
			public void run() {
				gollRightMenu = true;
				AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
				AnimationHelper.get(SubwayLineActivity.this).upDown(false, llBottomMenu);

			}
		};
		/**
		 * Brings the menus back and clears the hidden flag; posted 500 ms after lifting while they
		 * are hidden.
		 */
		Runnable show = new Runnable() {

			@Override
			public void run() {
				gollRightMenu = false;
				AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
				AnimationHelper.get(SubwayLineActivity.this).upDown(true, llBottomMenu);
			}
		};
		//站点
		private void getClickedStation() {			
			// Converts the tap back to bitmap pixels, the inverse of the display scaling: clickX
			// 400 on a scaled width of 1000 over a 2000 px bitmap gives 800.
			matrix.getValues(values);
			float mapw = rect.width() * values[0];
			float maph = rect.height() * values[0];

			int cx = (int) (SystemConst.subwaymap.getWidth() * clickX / mapw);
			int cy = (int) (SystemConst.subwaymap.getHeight() * clickY / maph);
			
			List<StationDemo> list = oper.findByPosition(cx, cy);
			int min = 0;
			selectedDemo = null;
			if (list != null && list.size() > 0) {	
				
				// With a landmark selected, selected stays false and min stays 0, so no later
				// candidate can beat the first one, which is kept.
				if(!isSelectLandmark){
					selected = true;
				}
				for (int i = 0; i < list.size(); i++) {
					StationDemo demo = list.get(i);
					int xpos = demo.getCoord_x() - cx;
					int ypos = demo.getCoord_y() - cy;
					if (i == 0) {
						selectedDemo = demo;
						if(!isSelectLandmark){
							min = xpos * xpos + ypos * ypos;
						}						
					} else {
						if (xpos * xpos + ypos * ypos < min) {
							selectedDemo = demo;
							if(!isSelectLandmark){
								min = xpos * xpos + ypos * ypos;
							}
							
						}
					}
				}
				// The chosen station's scaled position replaces the tap point, so the centring and
				// popup placement use the station itself.
				clickX = selectedDemo.getCoord_x() * mapw / SystemConst.subwaymap.getWidth();
				clickY = selectedDemo.getCoord_y() * maph / SystemConst.subwaymap.getHeight();
				getStationDetail();
			}
		}

		private void getClickedLandmarkIcon() {	
			ArrayList<LandmarkDemo> lmDemoList = oper.getLandmarkData();
			if(lmDemoList==null || lmDemoList.size()==0){
				return ;
			}
			float[] values;

			values = new float[9];
			matrix.getValues(values);
			float mapw = rect.width() * values[0];
			float maph = rect.height() * values[0];

			int cx = (int) (SystemConst.subwaymap.getWidth() * clickX / mapw);
			int cy = (int) (SystemConst.subwaymap.getHeight() * clickY / maph);

			// Picks the first landmark whose square from (posx, posy) to 200 px further right and
			// down strictly contains the tap; a miss leaves any earlier landmark selection
			// unchanged.
			for (int i=0; i<lmDemoList.size(); i++ ) {
				LandmarkDemo demo = lmDemoList.get(i);				
				if ((demo.getPosx()<cx && demo.getPosx()+LANDMARK_RADIUS > cx)
						&& demo.getPosy()<cy && demo.getPosy()+LANDMARK_RADIUS > cy) {		
					isSelectLandmark = true;
					selectLandmark = demo;
					return;
				}				
			}
		}

		//旅游信息图标
		private void getClickedTourIcon() {	
			// Only runs once the station summary list is loaded; without it a tour-mode tap does
			// nothing.
			if(SystemConst.SummStationList!=null && SystemConst.SummStationList.size()!=0){
				float[] values;

				values = new float[9];
				matrix.getValues(values);
				float mapw = rect.width() * values[0];
				float maph = rect.height() * values[0];

				int cx = (int) (SystemConst.subwaymap.getWidth() * clickX / mapw);
				int cy = (int) (SystemConst.subwaymap.getHeight() * clickY / maph);
				List<StationDemo> list2 = oper.findByPosition(cx, cy);				
				List<StationDemo> list = new ArrayList<StationDemo>();

				// Keeps nearby stations that have a summary entry with a positive count for the
				// current category.
				for(int j = 0;j < list2.size();j++){
					for(int i = 0;i < SystemConst.SummStationList.size();i++){
						if(SystemConst.SummStationList.get(i).getStationCode().equals(list2.get(j).getStation_cd())){//所点击坐标站点相同
							if(tourpop_cateId == Define.TOURPOP_CATE_TOUR){
								if(parseNum(SystemConst.SummStationList.get(i).getTourCnt())>0){
									list.add(list2.get(j));
								}
							}else if(tourpop_cateId == Define.TOURPOP_CATE_FOOD){
								if(parseNum(SystemConst.SummStationList.get(i).getFoodCnt())>0){
									list.add(list2.get(j));
								}
							}else if(tourpop_cateId == Define.TOURPOP_CATE_SHOPP){
								if(parseNum(SystemConst.SummStationList.get(i).getShoppingCnt())>0){
									list.add(list2.get(j));
								}
							}else if(tourpop_cateId == Define.TOURPOP_CATE_INN){
								if(parseNum(SystemConst.SummStationList.get(i).getLodgeCnt())>0){
									list.add(list2.get(j));
								}
							}
						}
					}
				}

				// Nearest remaining station by squared distance, chosen the same way as in
				// getClickedStation.
				int min = 0;//站点之间的距离
				StationDemo sDemo = null;
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						StationDemo demo = list.get(i);
						int xpos = demo.getCoord_x() - cx;
						int ypos = demo.getCoord_y() - cy;
						if (i == 0) {
							sDemo= demo;
							min = xpos * xpos + ypos * ypos;
						} else {
							if (xpos * xpos + ypos * ypos < min) {
								sDemo = demo;
								min = xpos * xpos + ypos * ypos;
							}
						}
					}//和服务器上的数据进行比对
					// The nearest station's summary entry is looked up again; a positive count for
					// the category opens the tour screen with the category id, and the first entry
					// with the same code ends the search either way.
					if(sDemo!=null){
						for(SummStationDemo ssDemo : SystemConst.SummStationList){
							if(ssDemo.getStationCode().equals(sDemo.getStation_cd())){
								boolean isRight=false;
								
								// Only the tour, food, shopping and inn categories have a count field;
								// tab 4 is the inn's.
								if(tourpop_cateId == Define.TOURPOP_CATE_TOUR){
									if(parseNum(ssDemo.getTourCnt())>0){
										isRight = true;
									}else{
										isRight = false;
									}
								}else if(tourpop_cateId == Define.TOURPOP_CATE_FOOD){
									if(parseNum(ssDemo.getFoodCnt())>0){
										isRight = true;
									}else{
										isRight = false;
									}
								}else if(tourpop_cateId == Define.TOURPOP_CATE_SHOPP){
									if(parseNum(ssDemo.getShoppingCnt())>0){
										isRight = true;
									}else{
										isRight = false;
									}
								}else if(tourpop_cateId == Define.TOURPOP_CATE_INN){
									if(parseNum(ssDemo.getLodgeCnt())>0){
										isRight = true;
									}else{
										isRight = false;
									}
								}
								if(isRight){
									selected = true;
									selectedDemo = sDemo;
									SystemConst.station = selectedDemo;						
									Intent intent = new Intent();						
									String stationName = selectedDemo.getName();
									intent.putExtra("station_name", stationName);
									intent.putExtra("scode", selectedDemo.getStation_cd());
									intent.putExtra("cate_id", tourpop_cateId);
									intent.setClass(SubwayLineActivity.this, TourActivity.class);
									startActivity(intent);
									return;
								}
								return;
							}
						}
					}											
				}
			}
		}
	}
	/**
	 * Requests the ad popup list; the reply reaches net_return_handler like the other network
	 * results.
	 */
	private class NetAdPopThread extends Thread {
		@Override
		public void run() {
			CommOpenAPI.getVIEW_AdListPop(net_return_handler, SubwayLineActivity.this);
		}
	}
	private void downloadAdPopImg(final String url){
		// Sends an empty NET_AD_POP message to net_return_handler from a new thread; that handler
		// dismisses the loading dialog for every message it receives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				net_return_handler.sendEmptyMessage(Define.NET_AD_POP);

			}
		}).start();
	}
}
