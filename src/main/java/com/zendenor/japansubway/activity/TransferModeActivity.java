/*
 * Shows one route in detail: setResult picks a route from SystemConst.result, and init lays it out
 * as departure, stop-count, transfer and arrival rows, with times taken from the timetable
 * database. drawBar adds a bar of minutes per line. init then posts initPage, which measures the
 * laid-out rows and draws connecting line bitmaps over them, and on its first run starts padinit
 * and the repeating map blink. The route tabs and the earlier or later train buttons all rebuild
 * by calling init again. A touch listener pans and zooms the map, and a checkbox stores or deletes
 * the route as a bookmark.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.StationNearMapActivity;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.demo.BookmarkDemo;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.StationTimeDemo;
import com.zendenor.japansubway.dialog.LoadingDialog;
import com.zendenor.japansubway.dialog.TimerListDialog;
import com.zendenor.japansubway.dialog.TimerSettingActivity;
import com.zendenor.japansubway.ui.CustomScrollView;
import com.zendenor.japansubway.ui.MaskImageView;
import com.zendenor.japansubway.util.AnimationHelper;
import com.zendenor.japansubway.util.BitmapUtil;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.PriceUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换乘详情
 */
public class TransferModeActivity extends BaseActivity {

	/**
	 * Window size from CommonUtil. It is the viewport for clamping map zoom and pan in
	 * MulitPointTouchListener, and for the fit scale in initPage.
	 */
	private int screenw;// 屏幕宽
	private int screenh;// 屏幕高
	/**
	 * Route on screen, chosen by setResult. It is also handed to TimerSettingActivity through
	 * SystemConst.selectedResult when no alarm exists yet.
	 */
	private LeastTransferDemo transResult;
	private TextView transfer_fromstation;
	private TextView transfer_tostation;
	private TextView transfer_usetime;
	private int Property_number = 2;// 属性
	private TextView transfer_stationnum;
	private TextView transfer_trans;
	private MaskImageView transfer_mapimage;
	/**
	 * Bounds of the map drawable, first set in initPage. The touch listener divides screen size by
	 * its width and height to get the smallest zoom.
	 */
	private Rect rect;
	private FrameLayout transfer_detail_frame;
	/**
	 * true shows the route list frame, false shows the map. initPage reads it after each rebuild
	 * to decide which of the two becomes visible.
	 */
	boolean isDetailMode = true;
	/**
	 * Main-thread handler for the delayed rebuilds, initPage, padinit and the blink loop.
	 * onDestroy removes padinit and blink from it.
	 */
	private Handler handler = new Handler();
	private ImageView transfer_getdetail;
	/**
	 * Position in stdlist used by the earlier and later train buttons. It is only moved when the
	 * new position stays inside the list.
	 */
	private int index;
	/**
	 * Timetable entries of the route's first departure station, loaded when init reaches the first
	 * stretch.
	 */
	private List<StationTimeDemo> stdlist;
	private LinearLayout transfer_fromto;
	private LinearLayout transfer_summer;
	private TextView transferText;

	private LinearLayout transfer_detail_maindiv;
	/**
	 * Number of the stretch init is working on: 1 for the first line ridden, then one more after
	 * each transfer. init resets it to 0 at the start.
	 */
	private int line = 0;
	/**
	 * Counts stretch starts drawn by init, for the transfer time added to the total. initPage sets
	 * it back to 0, so the next init starts counting from zero.
	 */
	private int lines;
	private StationSQLOperator mDB;
	/**
	 * "11" takes the result with the smallest getTime, "12" takes the first entry of
	 * SystemConst.result. The two tab buttons switch between them.
	 */
	private String type = "11";
	private Dialog naritaDialog;
	private TextView tvCard;// 交通卡
    /**
     * Example: with getTime 30 and three stretches, the shown total is 30 + 2 * 7 = 44 minutes.
     */
    private final int TRANSTIME = 7;// 每次换乘增加时间
	/**
	 * Parses and formats arrivalTime. Only hours and minutes are kept, so adding past midnight
	 * wraps: 23:50 plus 20 minutes gives 00:10.
	 */
	SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	/**
	 * time1 gets the first departure of the route and time2 the final arrival, both as HH:mm.
	 */
	String time1 = "", time2 = "";
	private Button btn_fastRoot;
	private Button btn_minimumExchange;
	/**
	 * Set by padinit so that later rebuilds do not start a second blink chain. A second chain
	 * would make the map blink twice as often.
	 */
	boolean isBlinking;
	private boolean hasBanner;

	/**
	 * Makes the map blink by calling itself every 100 ms, until the screen is destroyed.
	 */
	Runnable blink = new Runnable() {

		@Override
		public void run() {
			transfer_mapimage.blink();
			// Posting itself again is what keeps the loop alive. Only removeCallbacks in onDestroy
			// ends it.
			handler.postDelayed(blink, 100);
		}
	};

	private ArrayList<BookmarkDemo> blist;
	/**
	 * First and last entries of the route list. Their station codes, joined as "start,end", form
	 * the bookmark key.
	 */
	private StationDemo start;
	private StationDemo end;
	/**
	 * Whether the route is stored as a bookmark. init sets it to true when the key is found, and
	 * the checkbox listener sets it after every change.
	 */
	private boolean isBookmarked;
	/**
	 * Shown in the bottom time menu as the departure of the train currently chosen.
	 */
	private String mStrStartTime;// 起始站开车时间
	private String mStrEndTime;// 终点站到达时间
	/**
	 * Running HH:mm clock for the route. It starts at the first departure and grows by each
	 * stretch's minutes plus a fixed wait at each transfer.
	 */
	private String arrivalTime;// 记录到达时间 用于显示
	private ImageView transfer_reach_remind;// 闹钟
	private RelativeLayout mBottomMenu;
	private CheckBox mCbBookmark;
	private Button btnNarita;
	private LoadingDialog dialog;
	/**
	 * true while the bottom time menu is raised. A downward scroll lowers the menu and clears this
	 * flag.
	 */
	private boolean canTimeControl;//是否可以控制时间
	/**
	 * Comma-separated arrival times in HH:mm, for example "08:22,08:40". It is passed to
	 * TimerSettingActivity as the extra "times_remind".
	 */
	String times_remind = "";//记录到达时间用于设定闹钟
	/**
	 * Badge that shows how many alarms are stored; onActivityResult refreshes it.
	 */
	private TextView txtAlramNum;

	@Override
	protected void onDestroy() {
		// Stops the self-reposting blink loop and a pending padinit, so neither touches the map
		// after the screen is gone.
		super.onDestroy();
		handler.removeCallbacks(padinit);
		handler.removeCallbacks(blink);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transfermode_main);
		mDB = new StationSQLOperator(this);
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns RESULT_CODE_TRANSMODE to the caller. The back key and the end of init
				// set the same code.
				setResult(Define.RESULT_CODE_TRANSMODE);
				finish();
			}
		});
		mCbBookmark = (CheckBox) findViewById(R.id.cb_add_fav);
		mCbBookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A route that is already stored is not stored again when init checks its box.
				if (isChecked) {
					if (!isBookmarked) {
						// The key "startCd,endCd" is the same string init compares against each
						// bookmark name, so saving and lookup must keep this format.
						mDB.saveBookmarkDB(start.getCity_cd(), start.getStation_cd()
										+ "," + end.getStation_cd(),
								start.getStation_name(), end.getStation_name());
					}
				} else {
					mDB.deleteBookmark(start.getStation_cd() + "," + end.getStation_cd());
				}
				isBookmarked = isChecked;
			}
		});

		CustomScrollView sc = (CustomScrollView) findViewById(R.id.sc_trans_detail);
		sc.setonDown(new CustomScrollView.onDown() {

			@Override
			public void doAfterDown() {
				// Lowers the time menu only when it is raised, so repeated scrolls do not replay
				// the animation.
				if (canTimeControl) {
					AnimationHelper.get(TransferModeActivity.this).upDown(false, mBottomMenu);
					canTimeControl = false;
				}
			}
		});

		mBottomMenu = (RelativeLayout) findViewById(R.id.view_detail_bottom);

		tvCard = (TextView) findViewById(R.id.transfer_price_card);

		dialog = new LoadingDialog(this);

		// Read once here. Later size changes are not picked up by the map clamping.
		screenw = CommonUtil.getWindowWidth();
		screenh = CommonUtil.getWindowHeight();
		transfer_fromto = (LinearLayout) findViewById(R.id.transfer_fromto);
		transfer_summer = (LinearLayout) findViewById(R.id.transfer_summer);
		transfer_fromstation = (TextView) findViewById(R.id.transfer_fromstation);
		transfer_tostation = (TextView) findViewById(R.id.transfer_tostation);
		transfer_usetime = (TextView) findViewById(R.id.transfer_usetime);
		transfer_stationnum = (TextView) findViewById(R.id.transfer_stationnum);
		transfer_trans = (TextView) findViewById(R.id.transfer_trans);
		transfer_price = (TextView) findViewById(R.id.transfer_price);
		btnNarita = (Button) findViewById(R.id.btn_price_info);
		transfer_getdetail = (ImageView) findViewById(R.id.transfer_getdetail);
		transfer_mapimage = (MaskImageView) findViewById(R.id.transfer_mapimage);
		// Handles drag and pinch on the map. It relies on rect, which initPage sets after the
		// first layout.
		transfer_mapimage.setOnTouchListener(new MulitPointTouchListener());
		transfer_detail_frame = (FrameLayout) findViewById(R.id.transfer_detail_frame);
		transfer_reach_remind = (ImageView) findViewById(R.id.transfer_reach_remind);
		transfer_detail_maindiv = (LinearLayout) findViewById(R.id.transfer_detail_maindiv);

		transfer_reach_remind
				.setImageResource(getDrawableId("btn_transfer_alram"));
		transfer_getdetail.setImageResource(getDrawableId("subway_bt"));

		txtAlramNum = (TextView) findViewById(R.id.tv_transfer_alram_num);

		btn_fastRoot = (Button) findViewById(R.id.btn_transfer_tab_left);
		btn_minimumExchange = (Button) findViewById(R.id.btn_transfer_tab_right);

		btn_fastRoot.setText(getResources().getString(R.string.shortest_hour));
		btn_minimumExchange.setText(getResources().getString(R.string.minimum_transfer));

		btn_fastRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the other tab is active. It restyles both tabs and shows a
				// non-cancelable loading dialog, then rebuilds 50 ms later on the main thread,
				// after the dialog has had a chance to draw.
				if (!type.equals("11")) {
					btn_fastRoot.setBackgroundResource(R.drawable.tap_select);
					btn_fastRoot.setTextColor(Color.parseColor("#243268"));
					btn_minimumExchange
							.setBackgroundResource(R.drawable.tap_off);
					btn_minimumExchange.setTextColor(Color.parseColor("#ffffff"));
					dialog.setCancelable(false);
					dialog.show();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							type = "11";
							// null means the first departure comes from the timetable and not from
							// a chosen train.
							init(null);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					}, 50);
				}
			}
		});

		btn_minimumExchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!type.equals("12")) {
					btn_fastRoot.setBackgroundResource(R.drawable.tap_off);
					btn_fastRoot.setTextColor(Color.parseColor("#ffffff"));
					btn_minimumExchange
							.setBackgroundResource(R.drawable.tap_select);
					btn_minimumExchange.setTextColor(Color.parseColor("#243268"));
					dialog.setCancelable(false);
					dialog.show();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							type = "12";
							init(null);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					}, 50);
				}
			}
		});
		// The map bitmap is shared through SystemConst.subwaymap. initPage scales the first
		// station's map coordinates against its width and height.
		transfer_mapimage.setImageBitmap(SystemConst.subwaymap);

		transfer_getdetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press flips between the route list and the map.
				Property_number = Property_number + 1;
				if (isDetailMode) {
					isDetailMode = false;
					transfer_detail_frame.setVisibility(View.GONE);
					transfer_mapimage.setVisibility(View.VISIBLE);
					transfer_getdetail
							.setImageResource(getDrawableId("detail_bt"));
					// The time menu is hidden on the map. Switching back does not raise it again;
					// the departure time box has to be tapped.
					mBottomMenu.setVisibility(View.INVISIBLE);
				} else {
					isDetailMode = true;
					transfer_detail_frame.setVisibility(View.VISIBLE);
					transfer_mapimage.setVisibility(View.GONE);
					transfer_getdetail
							.setImageResource(getDrawableId("subway_bt"));
				}
			}
		});
		transfer_reach_remind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With stored alarms, the list dialog opens with request code 2. Otherwise the
				// setting screen opens with code 1, the route and the arrival times.
				List<Alarm> alarm_list = StationSQLOperator.query_list();
				if (alarm_list != null && alarm_list.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(TransferModeActivity.this,
							TimerListDialog.class);
					startActivityForResult(intent, 2);
				} else {
					Intent intent = new Intent();
					SystemConst.selectedResult = transResult;
					intent.putExtra("times_remind", times_remind);
					intent.setClass(TransferModeActivity.this,
							TimerSettingActivity.class);
					startActivityForResult(intent, 1);
				}

			}
		});
		init(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request and result code, so the badge and alarm icon always match the
		// alarm count after either screen closes.
		List<Alarm> alarm_list = StationSQLOperator.query_list();
		if (alarm_list.size() > 0) {
			txtAlramNum.setVisibility(View.VISIBLE);
			txtAlramNum.setText(alarm_list.size() + "");
			transfer_reach_remind.setImageResource(getDrawableId("alarm_bt_on"));
		} else {
			txtAlramNum.setVisibility(View.INVISIBLE);
			transfer_reach_remind.setImageResource(getDrawableId("btn_transfer_alram"));
		}
	}

	/**
	 * Rebuilds the whole detail view for the chosen route. specificTime, when not null, replaces
	 * the first departure taken from the timetable; only its first five characters (HH:mm) are
	 * used. Every later station time is worked out by adding minutes to arrivalTime, so the steps must
	 * run in list order.
	 */
	private void init(final String specificTime) {
		// distance and the arrival times are built again on each call, so they are reset first.
		distance = 0;
		times_remind = "";
		// Picks transResult before anything else reads it. When it stays null, only the result
		// code is set.
		setResult();
		if (transResult != null) {
			// Every route list is taken to have at least one entry.
			start = transResult.getDemolist().get(0);
			end = transResult.getDemolist().get(
					transResult.getDemolist().size() - 1);
			String name = start.getStation_cd() + "," + end.getStation_cd();
			blist = mDB.getBookmark();
			// isBookmarked is set here when the route is stored, and follows the box afterwards.
			for (int i = 0; i < blist.size(); i++) {
				if (name.equals(blist.get(i).getName())) {
					isBookmarked = true;
				}
			}
			if (isBookmarked) {
				mCbBookmark.setChecked(true);
			} else {
				mCbBookmark.setChecked(false);
			}

			transfer_fromstation.setText(start.getName());
			Drawable drawable = getResources().getDrawable(
					LineDetailUtil.getLineIcon(start.getLine_no(), true));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			transfer_fromstation.setCompoundDrawablePadding(10);
			transfer_fromstation.setCompoundDrawables(drawable, null, null,
					null);

			transfer_tostation.setText(end.getName());
			drawable = getResources().getDrawable(
					LineDetailUtil.getLineIcon(end.getLine_no(), true));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			transfer_tostation.setCompoundDrawablePadding(10);
			transfer_tostation.setCompoundDrawables(drawable, null, null, null);

			// A transfer station appears twice in a row, once for each line, so each transfer adds
			// one extra entry. Example: A, B, C on one line and C, D, E on another is 6 entries
			// with 1 transfer, giving 6 - 1 - 1 = 4 stops travelled.
			transfer_stationnum.setText(String.valueOf((transResult
					.getDemolist().size() - transResult.getTranfer() - 1)));
			transfer_trans.setText(String.valueOf(transResult.getTranfer()));

			drawable = getResources().getDrawable(R.drawable.icon_money1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			// Empties the row list from the last child down, so each removal index stays valid.
			int ttviews = transfer_detail_maindiv.getChildCount();
			int tempviews = ttviews;
			for (int i = ttviews; i > 0; i--) {
				transfer_detail_maindiv.removeViewAt(tempviews - 1);
				tempviews--;
			}

			// Removes the line bitmaps that initPage added on the last build. It keeps only the
			// transfer_detail child, so lines are not drawn twice.
			tempviews = transfer_detail_frame.getChildCount();
			for (int i = tempviews; i > 0; i--) {
				if (transfer_detail_frame.getChildAt(tempviews - 1).getId() != R.id.transfer_detail) {
					transfer_detail_frame.removeViewAt(tempviews - 1);
				}
				tempviews--;
			}
			int count = transResult.getDemolist().size();

			// stations counts stops inside the current stretch, and times counts its minutes; both
			// reset at each stretch start. order is the direction of the current stretch.
			int stations = 0;
			double times = 0;
			boolean order = true;
			// Fixed wait in minutes, added to arrivalTime before each stretch after the first.
			double times_k = 5;
			line = 0;

			// time is a separate HH:mm:ss search clock. It starts at the current time and is the
			// lower bound passed to each timetable query.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			Date date1 = new Date();
			Calendar c1 = Calendar.getInstance();
			c1.setTime(date1);
			int w = c1.get(Calendar.DAY_OF_WEEK);

			// Calendar numbers Sunday as 1 and Saturday as 7, so w - 1 is 0 for Sunday. Monday to
			// Friday become 1, Saturday 2 and Sunday 3, which is the day type passed to
			// getStationTimeList.
			if ((w - 1) >= 1 && (w - 1) <= 5) {
				w = 1;
			} else if ((w - 1) == 6) {
				w = 2;
			} else if ((w - 1) == 0) {
				w = 3;
			}
			String time = format.format(date1);
			int zh = transResult.getTranfer();

			int total = 0;
			// 画时间条
			ArrayList<Map<Integer, Line>> useTimeForBar = new ArrayList<Map<Integer, Line>>();
			// Splits the route into one bar segment per line by summing next_std_time until the
			// line code changes. Example: two entries on line X with times 2 and 3, followed by an
			// entry on line Y, store (X, 5) under key 0. The key equals the position in the list,
			// which drawBar relies on.
			for (int i = 0, c = 0; i < count; i++) {
				try {
					StationDemo demo = transResult.getDemolist().get(i);
					StationDemo nextDemo = transResult.getDemolist().get(i + 1);
					total += demo.getNext_std_time();
					if (!demo.getLine_no().equals(nextDemo.getLine_no())) {
						Map<Integer, Line> map = new HashMap<Integer, Line>();
						Line line = new Line(demo.getLine_no(), total);
						map.put(c, line);
						useTimeForBar.add(map);
						c++;
						total = 0;
					}
					// The second-to-last entry closes the last segment, because the last entry has
					// no successor to compare with.
					if (count - 2 == i) {
						Map<Integer, Line> map = new HashMap<Integer, Line>();
						Line line = new Line(demo.getLine_no(), total);
						map.put(c, line);
						useTimeForBar.add(map);
						total = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			drawBar(useTimeForBar);
			// Makes sure only the first departure row that has timetable data gets the clickable
			// time box.
			boolean firstViewDrawed = false;
			for (int i = 0; i < count; i++) {

				StationDemo demo = transResult.getDemolist().get(i);
				StationDemo nextDemo = null;
				StationDemo preDemo = null;
				if (i > 0) {
					preDemo = transResult.getDemolist().get(i - 1);
				}
				if (i < count - 1) {
					nextDemo = transResult.getDemolist().get(i + 1);
				}

				// A station whose name differs from the previous entry continues the current
				// stretch. The else branch handles the first entry and the second entry of a
				// transfer pair, which start a new stretch.
				if (preDemo != null
						&& !demo.getStation_name().trim()
						.equals(preDemo.getStation_name().trim())) {
					// The next entry has the same name as this one, so this is the last station
					// before a transfer. It closes the stretch with a stop-count row and an
					// arrival row.
					if (nextDemo != null
							&& nextDemo.getStation_name().trim()
							.equals(demo.getStation_name().trim())) {

						// Each stretch skips one entry's next_std_time: forward stretches skip
						// their first station, and backward stretches skip their last, which was
						// counted at the stretch start.
						if (order) {
							times += demo.getNext_std_time();
						}

						// Speed times minutes over 60. Example: speed 30 over 10 minutes adds 5.
						distance += (LineDetailUtil.getLineSpeed(demo.getLine_no())*times/60);

						View v = View.inflate(this,
								R.layout.transfermode_line_mid, null);
						ImageView transfer_station_mid_linepic = (ImageView) v
								.findViewById(R.id.transfer_station_mid_linepic);
						ImageView iv = (ImageView) v
								.findViewById(R.id.iv_trans_left_icon);
						iv.setBackgroundResource(LineDetailUtil.getLineIcon(
								demo.getLine_no(), true));

						TextView transfer_station_mid_txt = (TextView) v
								.findViewById(R.id.transfer_station_mid_txt);
						transfer_station_mid_txt.setTextColor(LineDetailUtil
								.getLineColor(this, demo.getLine_no()));
						// With no stop in between, the row shows only the line name. Otherwise it
						// shows the stop_by text with the count, for example 2 for A, B, C, D.
						if (stations == 0) {
							transfer_station_mid_linepic
									.setVisibility(View.INVISIBLE);
							transfer_station_mid_txt.setText(LineDetailUtil
									.getLineName(demo.getLine_no()));
						} else {
							transfer_station_mid_linepic
									.setImageResource(LineDetailUtil
											.getLineCircle(this,
													demo.getLine_no(), false));
							transfer_station_mid_txt.setText(LineDetailUtil
									.getLineName(demo.getLine_no())
									+ " "
									+ String.format(
									getString(R.string.stop_by),
									stations));
						}
						transfer_detail_maindiv.addView(v);
						stations++;
						// Moves the search clock past this stretch, so the next stretch's
						// timetable query starts after the arrival.
						try {
							time = format.format(new Date(format.parse(time)
									.getTime() + (int) (times * 60 * 1000)));

						} catch (Exception e) {
						}
						View v1 = View.inflate(this,
								R.layout.transfermode_line_bottom, null);
						ImageView transfer_station_end_linepic = (ImageView) v1
								.findViewById(R.id.transfer_station_end_linepic);
						TextView transfer_station_end_name = (TextView) v1
								.findViewById(R.id.transfer_station_end_name);
						transfer_station_end_linepic
								.setImageBitmap(BitmapUtil.getBigCircle(this,
										demo.getLine_no(), demo.getFr_code()));
						TextView transfer_station_end_time = (TextView) v1
								.findViewById(R.id.transfer_station_end_time);
						TextView tvExit = ((TextView) v1
								.findViewById(R.id.tv_exit));
						// Exit side: "R" is right and "L" is left; any other value, blank
						// included, shows both.
						if (demo.getGateway().equals("R")) {
							tvExit.setText(R.string.gate_right);
						} else if (demo.getGateway().equals("L")) {
							tvExit.setText(R.string.gate_left);
						} else {
							tvExit.setText(R.string.gate_both);
						}

						try {

							// arrivalTime holds HH:mm and moves forward by the minutes of the stretch
							// just done. For example, 08:10 plus 12 minutes gives 08:22.
							arrivalTime = hourMinuteFormat.format(new Date(hourMinuteFormat.parse(
									arrivalTime).getTime()
									+ (int) (times * 60 * 1000)));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						transfer_station_end_time
								.setText(arrivalTime.substring(0, 5));

						// Builds the comma list one arrival at a time. The first arrival is added
						// without a leading comma.
						if (times_remind != "") {
							times_remind += "," + arrivalTime.substring(0, 5);
						} else {
							times_remind += arrivalTime.substring(0, 5);
						}

						transfer_station_end_name.setText(demo.getName());
						// The tag lets stationClick open this station's detail screen.
						v1.setTag(demo);
						v1.setOnClickListener(stationClick);
						transfer_detail_maindiv.addView(v1);
					} else if (nextDemo == null
							&& demo.getStation_name_simp().equals(
							end.getStation_name_simp())) {

						// The last entry of the route, when it is the destination. Only its
						// minutes and distance are added here; its rows are drawn in the i ==
						// count - 1 block.
						if (order) {
							times += demo.getNext_std_time();
						}
						distance += (LineDetailUtil.getLineSpeed(demo.getLine_no())*times/60);
					} else {
						// An intermediate stop: it adds to the stop count and to the stretch
						// minutes.
						stations++;
						times += demo.getNext_std_time();
					}
				} else {
					// A new stretch resets its counters. In the backward direction the starting
					// station's own time is counted now, because the end station's time will be
					// skipped.
					order = demo.getOrder();
					line++;
					stations = 0;
					times = 0;
					if (!order) {
						times += demo.getNext_std_time();
					}

					// The timetable direction follows this stretch: 2 (towards higher codes) when
					// its first station runs forward along the line, else 1. Only the route's start
					// keeps its list in stdlist, for the earlier and later train buttons.
					List<StationTimeDemo> legList;
					// The first stretch queries from the current time. Its list is kept in stdlist
					// for the bottom menu, whose index moves through it.
					if (line == 1) {
						stdlist = legList = mDB.getStationTimeList(
								demo.getStation_cd(), w, time, order ? 2 : 1);
					} else {
						// Example: arriving 08:22 at a transfer, the next departure is shown as
						// 08:27, because times_k adds 5 minutes.
						try {
							arrivalTime = hourMinuteFormat.format(new Date(hourMinuteFormat.parse(
									arrivalTime).getTime()
									+ (int) (times_k * 60 * 1000)));
							time = format.format(new Date(format.parse(time)
									.getTime() + (int) (times * 60 * 1000)));

						} catch (Exception e) {
						}

						legList = mDB.getStationTimeList(
								demo.getStation_cd(), w, time, order ? 2 : 1);
					}

					// Falls back to the current clock when the station has no timetable rows after
					// the search time.
					String tm = CommonUtil.getTime();
					if (legList != null && legList.size() > 0) {
						StationTimeDemo nextstd = null;
						// Keeps the entry with the smallest time string. Comparing strings gives
						// the earliest train only for zero-padded times such as 08:05:00.
						for (StationTimeDemo std : legList) {
							if (nextstd == null) {
								nextstd = std;
							} else {
								if (nextstd.getTime().compareTo(std.getTime()) > 0) {
									nextstd = std;
								}
							}
						}
						if (specificTime != null) {
							tm = specificTime;
						} else {
							tm = nextstd.getTime();
						}
						// Keeps HH:mm, so the time string needs at least five characters.
						tm = tm.substring(0, 5);
					}
					// Only the first line sets the start clock; later lines keep going on from
					// arrivalTime.
					if (line == 1) {
						arrivalTime = tm;
						time1 = tm;
					}
					// Each stretch after the first is preceded by a transfer row.
					if (line != 1) {
						View v1 = View.inflate(this,
								R.layout.transfermode_linechange, null);
						TextView transfer_station_txt4 = (TextView) v1
								.findViewById(R.id.transfer_station_txt4);
						transferText = (TextView) v1.findViewById(R.id.huancheng);
						transfer_station_txt4.setText(getResources().getString(
								R.string.transfer_str2));
						transferText.setText(getResources().getString(
								R.string.transfer));
						transfer_detail_maindiv.addView(v1);
					}

					// Counts stretches for the total time shown at the end of the route.
					lines++;
					View v = View.inflate(this, R.layout.transfermode_line_top,
							null);
					ImageView transfer_station_start_linepic = (ImageView) v
							.findViewById(R.id.transfer_station_start_linepic);
					transfer_station_start_linepic
							.setImageBitmap(BitmapUtil.getBigCircle(this,
									demo.getLine_no(), demo.getFr_code()));

					TextView transfer_station_start_name = (TextView) v
							.findViewById(R.id.transfer_station_start_name);
					TextView transfer_station_start_time = (TextView) v
							.findViewById(R.id.transfer_station_start_time);
					TextView nextStation = (TextView) v.findViewById(R.id.tv_dest);
					// The direction text names the next station. Platform_number is used when the
					// next station's numeric code is higher, for example 105 then 106; otherwise
					// the opposite platform is used. Both codes must parse as integers, and
					// nextDemo must exist here.
					if (Integer.parseInt(demo.getStation_cd()) < Integer
							.parseInt(nextDemo.getStation_cd())) {
						if (demo.getPlatform_number().length() > 0) {
							nextStation.setText(String.format(
									getString(R.string.fangbien),
									nextDemo.getName())
									+ " "
									+ demo.getPlatform_number()
									+ getString(R.string.platform));
						} else {
							nextStation.setText(String.format(
									getString(R.string.fangbien),
									nextDemo.getName()));
						}
					} else {
						if (demo.getOpposite_platform_number().length() > 0) {
							nextStation.setText(String.format(
									getString(R.string.fangbien),
									nextDemo.getName())
									+ " "
									+ demo.getOpposite_platform_number()
									+ getString(R.string.platform));
						} else {
							nextStation.setText(String.format(
									getString(R.string.fangbien),
									nextDemo.getName()));
						}
					}
					// The route's first departure is shown in the bottom menu.
					if (i == 0) {
						mStrStartTime = arrivalTime;
					}
					transfer_station_start_time.setText(arrivalTime);

					transfer_station_start_name.setText(demo.getName());
					v.setTag(demo);
					v.setOnClickListener(stationClick);

					// Only the first departure box can be tapped to open the time shift menu, and
					// only when timetable data was found. legList must not be null here.
					if (!firstViewDrawed && legList.size() != 0) {
						transfer_station_start_time
								.setBackgroundResource(R.drawable.timebox);
						transfer_station_start_time.setClickable(true);
						transfer_station_start_time
								.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mBottomMenu.setVisibility(View.VISIBLE);
								canTimeControl = true;
								AnimationHelper.get(TransferModeActivity.this).upDown(true, mBottomMenu);
							}
						});
						firstViewDrawed = true;
					}
					transfer_detail_maindiv.addView(v);
				}

				// The last entry closes the final stretch with a stop-count row, an arrival row
				// and the exit button, and sets the total time.
				if (i == count - 1) {
					View v = View.inflate(this,
							R.layout.transfermode_line_mid, null);
					ImageView transfer_station_mid_linepic = (ImageView) v
							.findViewById(R.id.transfer_station_mid_linepic);
					TextView transfer_station_mid_txt = (TextView) v
							.findViewById(R.id.transfer_station_mid_txt);
					ImageView iv = (ImageView) v
							.findViewById(R.id.iv_trans_left_icon);
					iv.setBackgroundResource(LineDetailUtil.getLineIcon(
							demo.getLine_no(), true));
					transfer_station_mid_txt.setTextColor(LineDetailUtil
							.getLineColor(this, demo.getLine_no()));

					if (stations == 0) {
						transfer_station_mid_linepic
								.setVisibility(View.INVISIBLE);
						transfer_station_mid_txt.setText(LineDetailUtil
								.getLineName(demo.getLine_no()));
					} else {
						transfer_station_mid_linepic
								.setImageResource(LineDetailUtil.getLineCircle(
										this, demo.getLine_no(), false));
						transfer_station_mid_txt.setText(LineDetailUtil
								.getLineName(demo.getLine_no())
								+ " "
								+ String.format(getString(R.string.stop_by),
								stations));
					}
					transfer_detail_maindiv.addView(v);
					// Moves the search clock past the final stretch before the destination's
					// timetable is read.
					try {
						time = format.format(new Date(format.parse(time)
								.getTime() + (int) (times * 60 * 1000)));
					} catch (Exception e) {
					}
					List<StationTimeDemo> endList = mDB.getStationTimeList(
							demo.getStation_cd(), w, time, order ? 2 : 1);
					if (endList != null && endList.size() > 0) {
						StationTimeDemo nextstd = null;
						for (StationTimeDemo std : endList) {
							if (nextstd == null) {
								nextstd = std;
							} else {
								if (nextstd.getTime().compareTo(std.getTime()) > 0) {
									nextstd = std;
								}
							}
						}
						String tm = nextstd.getTime();
						tm = tm.substring(0, 5);
					}
					// The final arrival is the running clock plus the last stretch's minutes.
					try {
						arrivalTime = hourMinuteFormat.format(new Date(hourMinuteFormat.parse(arrivalTime).getTime()
								+ (int) (times * 60 * 1000)));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					View v1 = View.inflate(this,
							R.layout.transfermode_line_bottom, null);
					ImageView transfer_station_end_linepic = (ImageView) v1
							.findViewById(R.id.transfer_station_end_linepic);
					TextView transfer_station_end_name = (TextView) v1
							.findViewById(R.id.transfer_station_end_name);
					TextView transfer_station_end_time = (TextView) v1
							.findViewById(R.id.transfer_station_end_time);
					if (times_remind != "") {
						times_remind += "," + arrivalTime.substring(0, 5);
					} else {
						times_remind += arrivalTime.substring(0, 5);
					}
					// The final arrival feeds the bottom menu, the alarm list and time2.
					mStrEndTime = arrivalTime.substring(0, 5);
					transfer_station_end_time.setText(arrivalTime.substring(0, 5));
					time2 = arrivalTime.substring(0, 5);
					transfer_station_end_linepic
							.setImageBitmap(BitmapUtil.getBigCircle(this,
									demo.getLine_no(), demo.getFr_code()));
					transfer_station_end_name.setText(demo.getName());
					v1.setTag(demo);
					v1.setOnClickListener(stationClick);
					TextView tvExit = ((TextView) v1.findViewById(R.id.tv_exit));
					if (demo.getGateway().equals("R")) {
						tvExit.setText(R.string.gate_right);
					} else if (demo.getGateway().equals("L")) {
						tvExit.setText(R.string.gate_left);
					} else {
						tvExit.setText(R.string.gate_both);
					}
					// The exit button sits outside the row list. Its listener is replaced on each
					// build, so it always opens the map near the current destination.
					Button btnExitInfo = (Button) findViewById(R.id.btn_exit_info);
					btnExitInfo.setBackgroundResource(getDrawableId("exit_bt"));
					btnExitInfo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(TransferModeActivity.this, StationNearMapActivity.class);
							intent.putExtra("station_name", demo.getName());
							intent.putExtra("station_code", demo.getStation_cd());
							startActivity(intent);
						}
					});
					transfer_detail_maindiv.addView(v1);
					SimpleDateFormat format13 = new SimpleDateFormat("HH:mm");
					int tts = 0;
					// Adds TRANSTIME per transfer to the route time. Example: getTime 25 with 2
					// stretches shows 32.
					if (lines > 1) {
						tts = lines - 1;
						long min = (int) transResult.getTime() + tts
								* TRANSTIME;
						transfer_usetime.setText(String.valueOf(min));
					} else {
						long min = (int) transResult.getTime();
						transfer_usetime.setText(String.valueOf(min));
					}

				}
			}

			// The list frame stays invisible until initPage has drawn the connecting lines and
			// chosen between list and map.
			transfer_detail_frame.setVisibility(View.INVISIBLE);// 明细
			// price[0] is shown as the fare, and price[1] as the card fare after the trans_card
			// label.
			int[] price = PriceUtil.get().getPrice(transResult);
			transfer_price.setText(String.valueOf(price[0]) + "￥");
			tvCard.setText(getString(R.string.trans_card) + price[1] + "￥");
			// Without the Narita flag, the price info button opens mDialog's Narita dialog, and
			// the card fare is hidden.
			if (!SystemConst.hasNarita) {
				btnNarita.setVisibility(View.VISIBLE);
				btnNarita.setBackgroundResource(getDrawableId("price_info"));
				btnNarita.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						naritaDialog = mDialog.getNaritaDialog();
						naritaDialog.show();
					}
				});
				tvCard.setVisibility(View.GONE);
			} else {
				btnNarita.setVisibility(View.INVISIBLE);
				tvCard.setVisibility(View.VISIBLE);
			}
			// Rebinds the bottom menu so it shows the start and end times of the build just made.
			initBottomMenu();
			// The 100 ms delay gives the new rows time to be laid out, so initPage can read their
			// positions and sizes.
			handler.postDelayed(initPage, 100);

		}
		// Sets the result code whether or not a route was found.
		setResult(Define.RESULT_CODE_TRANSMODE);

	}

	/**
	 * index points into stdlist, the departure list of the route's start. Each press loads the
	 * next or previous train by calling init again with that train's time.
	 */
	private void initBottomMenu() {
		Button btnTimeDown = (Button) findViewById(R.id.btn_time_down);
		Button btnTimeUp = (Button) findViewById(R.id.btn_time_up);
		TextView tvStart = (TextView) findViewById(R.id.tv_start);
		TextView tvEnd = (TextView) findViewById(R.id.tv_end);
		tvStart.setText(mStrStartTime);
		tvEnd.setText(mStrEndTime);

		btnTimeDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At index 0 there is no earlier train, and nothing happens.
				if (index != 0) {
					index--;
					transfer_detail_maindiv.removeAllViews();
					init(stdlist.get(index).getTime());
				}
			}
		});

		btnTimeUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Past the last train, index stays where it is.
				if (stdlist.size() > index + 1) {
					index++;
					transfer_detail_maindiv.removeAllViews();
					init(stdlist.get(index).getTime());
				}
			}
		});
	}

	/**
	 * Gives each segment a layout weight of its share of getTime in percent, rounded down.
	 * Example: 12 of 40 minutes gives weight 30. The weights need not add up to 100.
	 */
	private void drawBar(ArrayList<Map<Integer, Line>> list) {
		LinearLayout container = (LinearLayout) findViewById(R.id.container_time_bar);
		container.removeAllViews();
		int total = (int) transResult.getTime();
		for (int i = 0; i < list.size(); i++) {
			Map<Integer, Line> map = new HashMap<Integer, TransferModeActivity.Line>();
			map = list.get(i);
			// map.get(i) works only because each map's key equals its position in the list.
			int weight = (map.get(i).time * 100) / total;
			LinearLayout ll = new LinearLayout(this);
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					0, -1);
			lp.weight = weight;
			ll.setLayoutParams(lp);
			ll.setBackgroundColor(LineDetailUtil.getLineColor(this, map.get(i).line));
			TextView tv = new TextView(this);
			android.widget.LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(
					-1, -1);
			dd.gravity = Gravity.CENTER;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			tv.setText(map.get(i).time + " " + getString(R.string.minute));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			ll.addView(tv, dd);
			container.addView(ll);
		}

	}

	/**
	 * One bar segment: the line code and the minutes spent on it.
	 */
	class Line {
		String line;
		int time;

		public Line(String line, int time) {
			super();
			this.line = line;
			this.time = time;
		}

	}

	// 金额格式化（千位分隔）
	public String transMoneyFormatStr(String str) {
		// Groups thousands with commas and drops the fractional part, for example "1234567"
		// becomes "1,234,567". Text that is not a number makes parseDouble throw
		// NumberFormatException.
		NumberFormat formatter = new DecimalFormat(",###");
		double target = Double.parseDouble(str);
		return formatter.format(target);
	}

	/**
	 * Pans the map with one finger and zooms it with two. Every change is clamped so the map keeps
	 * covering the screen and is never zoomed past twice its size.
	 */
	class MulitPointTouchListener implements View.OnTouchListener {

		// These matrices will be used to scale points of the image
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();
		float min;
		float max;

		// The 3 states (events) which the user is trying to perform
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		/**
		 * DRAG after the first finger touches, ZOOM once a second finger is more than 10 px away,
		 * NONE after a second finger lifts.
		 */
		int mode = NONE;
		int moved = 0;

		// these PointF objects are used to record the point(s) the user is
		// touching
		PointF start = new PointF();
		PointF mid = new PointF();
		float oldDist = 1f;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;
			// ACTION_MASK strips the pointer index, so every finger's down and up events fall into
			// the same cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// 一个手指接触屏幕
				case MotionEvent.ACTION_DOWN:
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					// The smallest zoom makes the map cover the screen in both directions.
					// Example: a 1080x1920 screen and a 2000x3000 map give max(0.54, 0.64) = 0.64.
					min = Math.max((float) screenw / rect.width(), (float) screenh / rect.height());
					max = 2;
					mode = DRAG;
					moved = 0;
					break;
				// 第一个手指离开屏幕或者最后一个手指离开屏幕
				case MotionEvent.ACTION_UP:
					break;
				// When a finger lifts, the current zoom is pulled back into [min, max] around the
				// last pinch midpoint.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					float[] f0 = new float[9];
					matrix.getValues(f0);
					float scale = 1;
					if (f0[Matrix.MSCALE_X] > max) {
						scale = max / f0[Matrix.MSCALE_X];
					}
					if (f0[Matrix.MSCALE_X] < min) {
						scale = min / f0[Matrix.MSCALE_X];
					}
					matrix.postScale(scale, scale, mid.x, mid.y);
					break;
				// Pinches with fingers 10 px or closer are ignored, which keeps the zoom ratio
				// from coming out of a tiny distance.
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						if (Math.abs(event.getX() - start.x) > 5 || Math.abs(event.getY() - start.y) > 5) {
							moved = 1;
						}
						// Each move starts from the matrix saved at touch-down, so the offset is
						// the total drag, not the step since the last event.
						matrix.set(savedMatrix);
						//控制移动范围
						float x = event.getX() - start.x;
						float y = event.getY() - start.y;
						float[] f = new float[9];
						matrix.getValues(f);
						// f[2] and f[5] are the x and y translation and f[0] the scale. A positive
						// translation would leave a gap at the left or top, so the move stops at
						// 0.
						if (f[2] + x > 0) {
							x = -1 * f[2];
						}
						if (f[5] + y > 0) {
							y = -1 * f[5];
						}
						// Example: a map 2000 wide at scale 1 on a 1080 screen keeps the x
						// translation between -920 and 0. Vertical panning gets errorvalue extra
						// pixels of room at the bottom.
						if (-1 * (f[2] + x) > rect.width() * f[0] - screenw) {
							x = -1 * (rect.width() * f[0] - screenw) - f[2];
						}
						if (-1 * (f[5] + y) > rect.height() * f[0] - screenh + errorvalue) {
							y = -1 * (rect.height() * f[0] - screenh + errorvalue) - f[5];
						}
						matrix.postTranslate(x, y);
					} else if (mode == ZOOM) {
						moved = 1;
						float newDist = spacing(event);
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// The scale comes from the finger distance ratio against the saved
							// matrix and is limited so the result stays in [min, max]. Example: at
							// scale 1.5 with max 2, a ratio of 1.6 is cut to 2 / 1.5.
							float scale1 = newDist / oldDist;
							float[] f1 = new float[9];
							matrix.getValues(f1);
							if (f1[Matrix.MSCALE_X] * scale1 > max) {
								scale1 = max / f1[Matrix.MSCALE_X];
							} else if (f1[Matrix.MSCALE_X] * scale1 < min) {
								scale1 = min / f1[Matrix.MSCALE_X];
							}
							matrix.postScale(scale1, scale1, mid.x, mid.y);

						}
					}
					break;
			}
			// The matrix is applied after every event, even when it has not changed.
			view.setImageMatrix(matrix);
			view.postInvalidateDelayed(50);
			return true; // indicate event was handled
		}

		/**
		 * Distance between the first two pointers. The callers only use it while two fingers are
		 * down.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * Midpoint of the first two pointers, used as the zoom center.
		 */
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}

	}

	/**
	 * Extra downward pan room in pixels, set to 200 dp in initPage.
	 */
	private int errorvalue = 0;

	private Runnable initPage = new Runnable() {

		public void run() {
			// Reset here so that the next init starts its stretch count from zero.
			lines = 0;
			rect = transfer_mapimage.getDrawable().getBounds();
			int toph = transfer_fromto.getMeasuredHeight() + transfer_summer.getMeasuredHeight();

			// The same cover-the-screen scale that the touch listener uses as its smallest zoom.
			float scale = Math.max((float) screenw / rect.width(), (float) screenh / rect.height());

			transfer_mapimage.setRect(rect, transResult, screenw, screenh, toph, 0, scale);

			int new_x = transResult.getDemolist().get(0).getCoord_x();
			int new_y = transResult.getDemolist().get(0).getCoord_y();
			new_x = new_x * transfer_mapimage.getWidth()
					/ SystemConst.subwaymap.getWidth();
			new_y = new_y * transfer_mapimage.getHeight()
					/ SystemConst.subwaymap.getHeight();
			new_x = new_x - 80;
			new_y = new_y - 100;

			// dp is converted at run time, so the extra pan room scales with screen density.
			errorvalue = SystemConst.getdp2px(TransferModeActivity.this, 200);

			int start_x = 0;
			int start_y = 0;
			int count = transfer_detail_maindiv.getChildCount();
			int lx = 0, ly = 0;
			int mcolor = 0;
			// Walks the rows in order and joins the icon of each row to the previous one with a
			// line bitmap. start_x and start_y hold the bottom center of the last icon. Every
			// child of the row list must be a RelativeLayout for this cast to work.
			for (int i = 0; i < count; i++) {
				RelativeLayout xline = (RelativeLayout) transfer_detail_maindiv.getChildAt(i);
				int id = xline.getId();
				// These rows carry a StationDemo tag. Their line color is used by the solid lines
				// that follow, and they are joined to the previous icon by a dotted line, except
				// for the first row.
				if (id == R.id.transfer_line_div) {
					StationDemo demo = (StationDemo) xline.getTag();
					mcolor = LineDetailUtil.getLineColor(TransferModeActivity.this, demo.getLine_no());
					int count1 = xline.getChildCount();
					for (int k = 0; k < count1; k++) {
						if (xline.getChildAt(k) instanceof RelativeLayout) {
							ImageView img = (ImageView) ((RelativeLayout) xline.getChildAt(k)).getChildAt(0);
							lx = getLeft(img, 0);
							ly = getTop(img, 0);
							int w = img.getWidth();
							int he = img.getHeight();
							if (i > 0) {
								RelativeLayout line = new RelativeLayout(TransferModeActivity.this);
								ImageView iv = new ImageView(TransferModeActivity.this);
								// The line length is the gap from the previous icon's bottom to
								// this icon's top. Example: a bottom at 120 and a top at 200 give
								// 80 px.
								Bitmap bit = BitmapUtil.getDottedLine(ly - start_y);
								iv.setImageBitmap(bit);
								line.addView(iv);
								line.setPadding(start_x - 2, start_y, 0, 0);
								transfer_detail_frame.addView(line);
							}
							// The point moves to this icon's horizontal center, 2 px to the left,
							// at its bottom edge.
							start_x = w / 2 + lx - 2;
							start_y = ly + he;
							break;
						}
					}
				} else if (id == R.id.transfer_line_div1) {
					// These rows draw a solid line in the current line color. A failing row is
					// logged and skipped.
					int count1 = xline.getChildCount();
					for (int k = 0; k < count1; k++) {
						if (xline.getChildAt(k) instanceof RelativeLayout) {
							try {
								ImageView img = (ImageView) ((RelativeLayout) xline
										.getChildAt(k)).getChildAt(0);
								lx = getLeft(img, 0);
								ly = getTop(img, 0);
								int w = img.getWidth();
								int he = img.getHeight();
								RelativeLayout line = new RelativeLayout(TransferModeActivity.this);
								ImageView iv = new ImageView(TransferModeActivity.this);
								Bitmap bit = BitmapUtil.getLine(mcolor, ly - start_y);
								iv.setImageBitmap(bit);
								line.addView(iv);
								line.setPadding(start_x - 2, start_y, 0, 0);
								transfer_detail_frame.addView(line);
								start_x = w / 2 + lx - 2;
								start_y = ly + he;
								break;
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}

						}
					}
				} else if (id == R.id.transfer_line_div2) {
					int count1 = xline.getChildCount();
					for (int k = 0; k < count1; k++) {
						if (xline.getChildAt(k) instanceof RelativeLayout) {
							ImageView img = (ImageView) ((RelativeLayout) xline
									.getChildAt(k)).getChildAt(0);
							lx = getLeft(img, 0);
							ly = getTop(img, 0);
							int w = img.getWidth();
							int he = img.getHeight();
							RelativeLayout line = new RelativeLayout(TransferModeActivity.this);
							ImageView iv = new ImageView(TransferModeActivity.this);
							Bitmap bit = BitmapUtil.getLine(mcolor, ly - start_y);
							iv.setImageBitmap(bit);
							line.addView(iv);
							line.setPadding(start_x - 2, start_y - 2, 0, 0);
							transfer_detail_frame.addView(line);
							start_x = w / 2 + lx - 2;
							start_y = ly + he;
							break;
						}
					}
				}
			}

			// Both views are hidden first, so exactly one is shown, whichever isDetailMode
			// selects.
			transfer_detail_frame.setVisibility(View.GONE);
			transfer_mapimage.setVisibility(View.GONE);

			if (isDetailMode) {
				transfer_detail_frame.setVisibility(View.VISIBLE);
			} else {
				transfer_mapimage.setVisibility(View.VISIBLE);
			}

			// The blink loop is started only once per screen, however many times init rebuilds.
			if (!isBlinking) {
				handler.postDelayed(padinit, 10);
			}

		}
	};
	private Runnable padinit = new Runnable() {

		public void run() {
			// Clears any padding the frame had, then starts the blink loop 100 ms later.
			transfer_detail_frame.setPadding(0, 0, 0, 0);
			handler.postDelayed(blink, 100);
			isBlinking = true;
		}
	};
	private TextView transfer_price;

	/**
	 * Adds up the left offsets from the view up to, but not including, its first LinearLayout
	 * ancestor.
	 */
	private int getLeft(View v, int lp) {
		if (v.getParent() instanceof LinearLayout) {
			return lp + v.getLeft();
		} else {
			return getLeft((View) v.getParent(), lp + v.getLeft());
		}
	}

	/**
	 * Adds up the top offsets from the view up to and including its first LinearLayout ancestor.
	 * Unlike getLeft, that layout's own top is counted.
	 */
	private int getTop(View v, int tp) {
		if (v instanceof LinearLayout) {
			return tp + v.getTop();
		} else {
			return getTop((View) v.getParent(), tp + v.getTop());
		}
	}

	private void setResult() {
		List<LeastTransferDemo> reslist = SystemConst.result;
		// Minimum transfer mode takes the first result without checking the list.
		if ("12".equals(type)) {
			transResult = reslist.get(0);
		} else {
			if (reslist != null) {
				// Keeps the route with the smallest getTime. Ties keep the earlier one, for
				// example times 30, 25, 25 select the second. A route kept from an earlier call
				// takes part in the comparison.
				for (LeastTransferDemo demo : reslist) {
					if (transResult == null) {
						transResult = demo;
					} else {
						if (transResult.getTime() > demo.getTime()) {
							transResult = demo;
						}
					}
				}
			}
		}
	}

	private View.OnClickListener stationClick = new View.OnClickListener() {

		// Only views tagged with a StationDemo open the station detail; the station is passed
		// through SystemConst.station. Any exception, such as a tag of another type, is ignored.
		public void onClick(View v) {
			Object obj = v.getTag();
			if (obj != null) {
				try {
					StationDemo demo = (StationDemo) obj;
					SystemConst.station = demo;
					Intent intent = new Intent();
					intent.putExtra("station_name", demo.getName());
					intent.setClass(TransferModeActivity.this, StationDetailActivity.class);
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		}
	};
	/**
	 * Accumulated over each stretch in init and reset at its start.
	 */
	private float distance;
	double time11;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, not key repeats. It returns the same result code
		// as the close button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(Define.RESULT_CODE_TRANSMODE);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
