/*
 * Shows the details of a station whose name arrives in the intent: for each record the database
 * returns under that name, it builds a card with links to the previous and next stations, the next
 * two departures in each direction, gate and toilet info, and a button to the timetable screen. In
 * onCreate, init must read the name and find the views before makeStationDetail runs, and
 * makeStationDetail must fill mStationList before initTitle reads its first element. Tapping a
 * previous or next link redraws the whole screen for that station through drawStation, which asks
 * the user to choose when the link holds several comma-separated codes. The title checkbox shows
 * and writes the bookmark flag of the first record in mStationList.
 */
package com.zendenor.japansubway.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.StationNearMapActivity;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.StationTimeDemo;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the title icons and the neighbour links, and as the checkbox
 * listener for the bookmark star, so each callback works on whichever station was drawn last.
 */
public class StationDetailActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private StationSQLOperator mDb;
	private TextView mTvTitle;
	private LinearLayout mContainer;
	private Dialog dialog;
	/**
	 * Records for the station now shown, one per card, replaced on every redraw; index 0 supplies
	 * the title, the bookmark state and the code sent to the map screen, so an empty result from
	 * findByName would throw at get(0).
	 */
	private List<StationDemo> mStationList;
	/**
	 * Read from the intent and used only for the first draw; later redraws pass names from the
	 * database instead.
	 */
	private String mStartStationName;
	/**
	 * Name of the first record, shown in the title and passed to the map screen.
	 */
	private String mStrTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.station_detail_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.station_detail_title);
		mDb = new StationSQLOperator(this);
		init();
		makeStationDetail(mStartStationName);
		// Must follow makeStationDetail, because initTitle reads mStationList.get(0).
		initTitle();
	}

	private void init() {
		mStartStationName = getIntent().getStringExtra("station_name");
		mTvTitle = (TextView) findViewById(R.id.tv_station_detail_title);
		mContainer = (LinearLayout) findViewById(R.id.ll_station_detail_main);
	}

	// 初始化标题栏
	private void initTitle() {
		ImageView ivBack = (ImageView) findViewById(R.id.iv_station_detail_back);
		ImageView ivNearMapview = (ImageView) findViewById(R.id.iv_station_detail_mapview);
		CheckBox cbBookmark = (CheckBox) findViewById(R.id.cb_station_detail_bookmark);
		// makeStationDetail has already set the same state with the listener attached, so setting
		// it again changes nothing and does not call onCheckedChanged or write to the database.
		if (mStationList.get(0).getBookmark() == 1) {
			cbBookmark.setChecked(true);
		} else {
			cbBookmark.setChecked(false);
		}
		mTvTitle.setText(mStrTitle);
		ivBack.setOnClickListener(this);
		ivNearMapview.setOnClickListener(this);
		cbBookmark.setOnCheckedChangeListener(this);
	}

	// 制作个站点内容视图函数
	private void makeStationDetail(String name) {
		// 显示换乘按钮所在横向布局
		LinearLayout llinfo = (LinearLayout) findViewById(R.id.ll_station_detail_info);
		// The transfer icons are rebuilt on every draw; without clearing them, each redraw would
		// add another set.
		llinfo.removeAllViews();
		// 从数据库查找对应站点信息
		mStationList = mDb.findByName(name);

		// 获取当前站点名
		mStrTitle = mStationList.get(0).getName();
		mTvTitle.setText(mStrTitle);
		// The star shows the drawn station's bookmark; the listener is off while it is set.
		CheckBox cbBookmark = (CheckBox) findViewById(R.id.cb_station_detail_bookmark);
		cbBookmark.setOnCheckedChangeListener(null);
		cbBookmark.setChecked(mStationList.get(0).getBookmark() == 1);
		cbBookmark.setOnCheckedChangeListener(this);
		// 开始生成每个线路站点数据
		mContainer.removeAllViews();
		for (StationDemo station : mStationList) {

			StationDemo prevStation;

			// The previous-station field may hold several comma-separated codes; the card names
			// only the first one, while the full string goes into the tag, so a field of "X,Y"
			// shows X here and tapping it offers both X and Y.
			if (station.getBefore_station_cd().contains(",")) {
				String[] prevStations = station.getBefore_station_cd()
						.split(",");
				// getBycode may find nothing; the null case is handled below by hiding the
				// neighbour labels.
				prevStation = mDb.getBycode(prevStations[0]);
			} else
				prevStation = mDb.getBycode(station.getBefore_station_cd());

			StationDemo nextStation;

			if (station.getNext_station_cd().contains(",")) {
				String[] nextStations = station.getNext_station_cd()
						.split(",");
				// Only the first of several comma-separated next codes is shown, as for previous
				// codes.
				nextStation = mDb.getBycode(nextStations[0]);
			} else
				nextStation = mDb.getBycode(station.getNext_station_cd());

			// Inflated without a parent, as one card per record, and added to mContainer at the
			// end of the loop.
			View v = LayoutInflater.from(this).inflate(
					R.layout.station_detail_item_e, null);

			// 将需要改变内容的视图对象初始化
			LinearLayout ll_station_time = (LinearLayout) v
					.findViewById(R.id.ll_station_detail_timeinfo);
			LinearLayout ll_station_prev = (LinearLayout) v
					.findViewById(R.id.ll_station_detail_prev);
			LinearLayout ll_station_next = (LinearLayout) v
					.findViewById(R.id.ll_station_detail_next);
			ImageView ivPrev = (ImageView) v.findViewById(R.id.prev);
			ImageView ivNext = (ImageView) v.findViewById(R.id.next);
			TextView tv_preStationName = (TextView) v
					.findViewById(R.id.tv_station_detail_prev);
			TextView tv_preStationNum = (TextView) v
					.findViewById(R.id.tv_station_detail_prev_num);
			TextView tv_nextStationName = (TextView) v
					.findViewById(R.id.tv_station_detail_next);
			TextView tv_nextStationNum = (TextView) v
					.findViewById(R.id.tv_station_detail_next_num);
			TextView tv_preTime1 = (TextView) v
					.findViewById(R.id.tv_station_detail_prevtiem_1);
			TextView tv_preTime1_1 = (TextView) v
					.findViewById(R.id.tv_station_detail_prevtiem_1_1);
			TextView tv_preTime2 = (TextView) v
					.findViewById(R.id.tv_station_detail_prevtiem_3);
			TextView tv_preTime2_1 = (TextView) v
					.findViewById(R.id.tv_station_detail_prevtiem_3_1);
			TextView tv_preTimeLate1 = (TextView) v
					.findViewById(R.id.tv_station_detail_prevtiem_2);
			TextView tv_preTimeLate2 = (TextView) v
					.findViewById(R.id.tv_station_detail_prevtiem_4);
			TextView tv_nextTime1 = (TextView) v
					.findViewById(R.id.tv_station_detail_nexttiem_1);
			TextView tv_nextTime1_1 = (TextView) v
					.findViewById(R.id.tv_station_detail_nexttiem_1_1);
			TextView tv_nextTime2 = (TextView) v
					.findViewById(R.id.tv_station_detail_nexttiem_3);
			TextView tv_nextTime2_1 = (TextView) v
					.findViewById(R.id.tv_station_detail_nexttiem_3_1);
			TextView tv_nextTimeLate1 = (TextView) v
					.findViewById(R.id.tv_station_detail_nexttiem_2);
			TextView tv_nextTimeLate2 = (TextView) v
					.findViewById(R.id.tv_station_detail_nexttiem_4);
			RelativeLayout ll_lineColor = (RelativeLayout) v
					.findViewById(R.id.rv_station_detail_top);
			ImageView iv_lineIcon = (ImageView) v
					.findViewById(R.id.iv_station_detail_lineicon);
			ImageView iv_goTimelist = (ImageView) v
					.findViewById(R.id.iv_station_detail_go_timelist);
			// 构建站点信息布局
			TextView tv_station_gate = (TextView) v
					.findViewById(R.id.tv_station_detail_gate);
			TextView view = (TextView) v
					.findViewById(R.id.tv_station_detail_platform);
			TextView tv_station_toilet = (TextView) v
					.findViewById(R.id.tv_station_detail_toilet);

			// 如果前后站点存在则加入
			if (prevStation != null) {
				tv_preStationName.setText(prevStation.getName());
				tv_preStationNum.setText(prevStation.getFr_code());
			} else {
				// With no neighbour record the labels are hidden, but the link stays clickable;
				// onClick ignores a tag of "0".
				tv_preStationName.setVisibility(View.GONE);
				tv_preStationNum.setVisibility(View.GONE);
			}
			if (nextStation != null) {
				tv_nextStationName.setText(nextStation.getName());
				tv_nextStationNum.setText(nextStation.getFr_code());
			} else {
				tv_nextStationName.setVisibility(View.GONE);
				tv_nextStationNum.setVisibility(View.GONE);
			}
			// 生成线路颜色
			ll_lineColor.setBackgroundColor(LineDetailUtil.getLineColor(this,
					station.getLine_no()));
			iv_lineIcon.setImageResource(LineDetailUtil.getLineIcon(
					station.getLine_no(), false));
			// 按钮绑定所需信息
			ll_station_prev.setTag(station.getBefore_station_cd());
			// The tags hold the raw code strings, which may be "0" or comma-separated; onClick and
			// drawStation read them back.
			ll_station_next.setTag(station.getNext_station_cd());
			ivPrev.setTag(station.getBefore_station_cd());
			ivNext.setTag(station.getNext_station_cd());
			// 给前后站点添加跳转逻辑
			ll_station_prev.setOnClickListener(this);
			ll_station_next.setOnClickListener(this);
			ivPrev.setOnClickListener(this);
			ivNext.setOnClickListener(this);
			// 加入列车到达前后两站信息
			int emptyCount = 0;
			// The device's current time as HH:mm:ss, the base for every minutes-until-departure
			// value on this card.
			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			String time = format.format(now);// 当前时间
			// Direction 1 fills the "prev" row and direction 2 fills the "next" row.
			List<StationTimeDemo> timeList = mDb.getStationTimeList(
					station.getStation_cd(), 1);
			int diffMin;
			getString(R.string.way);
			// get(0), get(1) and the destination lookups throw when fewer than two departures
			// exist or a code is unknown; any such failure blanks the whole row and counts it. A
			// first destination of "0" skips the row without counting it, leaving the layout's own
			// text.
			try {
				if (!timeList.get(0).getTostation().equals("0")) {
					// 离下一班发车的时间
					diffMin = CommonUtil.getDiffMinutes(time, timeList.get(0)
							.getTime());
					// Keeps hours and minutes only, so "10:07:00" is shown as "10:07 / ".
					tv_preTime1.setText(timeList.get(0).getTime().substring(0,
							5) + " / ");
					tv_preTime1_1
							.setText(String.format(
									getString(R.string.str_late),
									String.valueOf(diffMin)));
					tv_preTimeLate1.setText(mDb
							.getBycode(timeList.get(0).getTostation()).getName());
					diffMin = CommonUtil.getDiffMinutes(time, timeList.get(1)
							.getTime());
					tv_preTime2.setText(timeList.get(1).getTime().substring(0, 5)
							+ " / ");
					tv_preTime2_1
							.setText(String.format(
									getString(R.string.str_late),
									String.valueOf(diffMin)));
					tv_preTimeLate2.setText(mDb
							.getBycode(timeList.get(1).getTostation()).getName());
				}
			} catch (Exception e) {
				// Counts one failed direction; a count of 2 means neither direction could be
				// shown.
				emptyCount++;
				tv_preTime1.setText("");
				tv_preTime1_1.setText("");
				tv_preTimeLate1.setText("");
				tv_preTime2.setText("");
				tv_preTimeLate2.setText("");
				tv_preTime2_1.setText("");
			}
			// 后一站
			timeList = mDb.getStationTimeList(station.getStation_cd(), 2);
			// Same steps as the "prev" row, for the other direction.
			try {
				if (!timeList.get(0).getTostation().equals("0")) {
					// 离下一班发车的时间
					diffMin = CommonUtil.getDiffMinutes(time, timeList.get(0)
							.getTime());
					tv_nextTime1.setText(timeList.get(0).getTime()
							.substring(0, 5)
							+ " / ");
					tv_nextTime1_1.setText(String.format(
							getString(R.string.str_late),
							String.valueOf(diffMin)));
					tv_nextTimeLate1.setText(mDb
							.getBycode(timeList.get(0).getTostation()).getName());
					diffMin = CommonUtil.getDiffMinutes(time, timeList.get(1)
							.getTime());
					tv_nextTime2.setText(timeList.get(1).getTime()
							.substring(0, 5)
							+ " / ");
					tv_nextTime2_1.setText(String.format(
							getString(R.string.str_late),
							String.valueOf(diffMin)));
					tv_nextTimeLate2.setText(mDb
							.getBycode(timeList.get(1).getTostation()).getName());
				}
			} catch (Exception e) {
				emptyCount++;
				tv_nextTime1.setText("");
				tv_nextTime1_1.setText("");
				tv_nextTimeLate1.setText("");
				tv_nextTime2.setText("");
				tv_nextTimeLate2.setText("");
				tv_nextTime2_1.setText("");
			}
			// The time block and the timetable button are hidden only when both directions failed;
			// a single failure just leaves that row blank.
			if (emptyCount == 2) {
				// 如果获取时间表失败则不显示所有时间信息了
				ll_station_time.setVisibility(View.GONE);
				iv_goTimelist.setVisibility(View.GONE);
			}
			// 站点信息
			if (station.getGateway().equals("R")) {
				// Gateway codes R, L and A choose the text and the icon drawn above it; any other
				// value hides the gate label.
				tv_station_gate
						.setText(getResources().getString(R.string.gate_right));
				tv_station_gate.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.exitdoor_r, 0, 0);
			} else if (station.getGateway().equals("L")) {
				tv_station_gate
						.setText(getResources().getString(R.string.gate_left));
				tv_station_gate.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.exitdoor_l, 0, 0);
			} else if (station.getGateway().equals("A")) {
				tv_station_gate
						.setText(getResources().getString(R.string.gate_both));
				tv_station_gate.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.exitdoor, 0, 0);
			} else {
				tv_station_gate.setVisibility(View.GONE);
			}
			// 厕所信息
			if (station.getToilet_info().equals("I")) {
				// Toilet codes I, O and A choose the text; any other value hides the label.
				tv_station_toilet.setText(getResources().getString(
						R.string.toilet_in));
			} else if (station.getToilet_info().equals("O")) {
				tv_station_toilet.setText(getResources().getString(
						R.string.toilet_out));
			} else if (station.getToilet_info().equals("A")) {
				tv_station_toilet.setText(getResources().getString(
						R.string.toilet_all));
			} else {
				tv_station_toilet.setVisibility(View.GONE);
			}
			iv_goTimelist.setImageResource(getDrawableId("timet_bt"));
			// The listener takes the record from the clicked view's tag and sends its station code
			// and its raw previous and next code strings to TimeActivity.
			iv_goTimelist.setTag(station);
			iv_goTimelist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StationDetailActivity.this,
							TimeActivity.class);
					intent.putExtra("stationcode",
							((StationDemo) v.getTag()).getStation_cd());
					intent.putExtra("prevcode",
							((StationDemo) v.getTag()).getBefore_station_cd());
					intent.putExtra("nextcode",
							((StationDemo) v.getTag()).getNext_station_cd());
					StationDetailActivity.this.startActivity(intent);
				}
			});
			/**
			 * 换乘按钮生成代码
			 */
			ImageView iv = new ImageView(this);
			// One small line icon per record goes into the transfer row above the cards.
			iv.setImageResource(LineDetailUtil.getLineIcon(
					station.getLine_no(), true));
			iv.setPadding(0, 0, 20, 0);
			llinfo.addView(iv);

			mContainer.addView(v);

		}
		// The transfer row is shown only when the name matched more than one record.
		if (mStationList.size() > 1) {
			llinfo.setVisibility(View.VISIBLE);
		} else {
			llinfo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_station_detail_prev:
		case R.id.prev:
			try {
				// A tag of "0" means there is no neighbour, so nothing is redrawn; exceptions from
				// drawStation are printed and the current screen stays.
				if (!v.getTag().toString().equals("0")) {
					drawStation(v.getTag().toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_station_detail_next:
		case R.id.next:
			try {
				if (!v.getTag().toString().equals("0")) {
					drawStation(v.getTag().toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_station_detail_back:
			finish();
			break;
		case R.id.iv_station_detail_mapview:
			// The map screen is opened only with a live network; otherwise the network dialog from
			// mDialog is shown instead.
			if (NetworkUtil.IsAliveNetwork(this)) {
				Intent intent = new Intent(this,
						StationNearMapActivity.class);
				intent.putExtra("station_name", mStrTitle);
				intent.putExtra("station_code",
						mStationList.get(0).getStation_cd());
				startActivity(intent);
			} else {
				dialog = mDialog.getNetWorkDialog();
				dialog.show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 判断传过来的code是单个code还是有逗号的很多个需要switch的，有则需要弹框
	 * 
	 * @param code
	 */

	private void drawStation(final String code) {
		// Names are collected in the same order as the codes, so the index the dialog returns
		// picks the matching code: for "X,Y", choosing the second item looks up Y.
		if (code.contains(",")) {
			final String[] codeArr = code.split(",");
			String[] strArr = new String[codeArr.length];
			for (int i = 0; i < codeArr.length; i++) {
				StationDemo dao = mDb.getBycode(codeArr[i]);
				strArr[i] = dao.getName();
			}
			// 显示弹框
			Dialog alertDialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.select_station));
			ArrayAdapter<String> arrayAdt = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, strArr);
			builder.setAdapter(arrayAdt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StationDemo dao = mDb.getBycode(codeArr[which]);
					// Redraws by name rather than by code, so every record sharing that station
					// name gets a card.
					makeStationDetail(dao.getName());
				}
			});
			alertDialog = builder.create();
			alertDialog.show();
		} else {
			// A single code is redrawn at once, with no dialog.
			StationDemo dao = mDb.getBycode(code);
			makeStationDetail(dao.getName());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked stores 1 and unchecked stores -1, and only mStationList.get(0) is written; the
		// drawing code treats exactly 1 as bookmarked.
		if (isChecked) {
			mStationList.get(0).setBookmark(1);
			mDb.update(mStationList.get(0));
		} else {
			mStationList.get(0).setBookmark(-1);
			mDb.update(mStationList.get(0));
		}

	}
}
