/*
 * Shows the timetable for one station, taken from the "stationcode" intent extra, for a day type
 * of weekday, Saturday or holiday. onCreate fills the header bar with the line colour, the line
 * icon and the neighbouring stations, then builds the day popup and triggers it for today's day
 * type. Two state fields choose each reload of the ListView: mode picks the day (1, 2 or 3 in
 * every database query) and isFirstLast picks the view. The full view is hour buckets from
 * getTimeList. The first/last view is two lists from getFirstList and getLastList. The shared
 * timeList is rebuilt and handed to a new TimeTableAdapter on each reload.
 */
package com.zendenor.japansubway.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.adapter.TimeTableAdapter;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.demo.StationTimeDemo;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;

public class TimeActivity extends BaseActivity {
	private Button btnDate, btnAll, btnfl;
	private TextView tvWeekday, tvSaturday, tvHoliday;
	private TimeTableAdapter adapter;
	private ListView lvTimeTable;
	private PopupWindow mPopup;

	private String mStationCode;
	private StationSQLOperator mDB;
	/**
	 * Holds twenty hour buckets in the full view, or two lists (first trains, then last trains) in
	 * the first/last view, and is cleared and refilled in place by each reload.
	 */
	private ArrayList<ArrayList<StationTimeDemo>> timeList;


	/**
	 * The order WEEKDAY, SATURDAY, HOLIDAY matches the day numbers 1, 2, 3 passed to the database
	 * and the tag index used in onCreate.
	 */
	enum MODE {
		WEEKDAY, SATURDAY, HOLIDAY;
	}

	MODE mode = MODE.WEEKDAY;
	/**
	 * Kept so that picking a new day in the popup reloads the same view the user had chosen.
	 */
	private boolean isFirstLast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time);

		mStationCode = getIntent().getStringExtra("stationcode");
		mDB = new StationSQLOperator(this);
		lvTimeTable = (ListView) findViewById(R.id.lv_timetable);
		timeList = new ArrayList<ArrayList<StationTimeDemo>>();

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvTitle;
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.time_chart);

		// This first load uses the current day's tag; the adapter is then built for the same day
		// type, picked as if from the day popup.
		ArrayList<StationTimeDemo> all = (ArrayList<StationTimeDemo>) mDB.getTimeList(mStationCode, CommonUtil.getCurrentWeekTag());

		initData(all);
		initSelectBar();
		initLineBar();
		initPopupWindow();
		// Indexes with tag minus one, so tag 1 picks weekday, 2 Saturday and 3 holiday. This must
		// follow initSelectBar and initPopupWindow, because the listener reads btnDate and the
		// three popup views. With isFirstLast still false, the listener ends in runNormalmode.
		popupListener.onClick(new View[] { tvWeekday, tvSaturday, tvHoliday }[CommonUtil.getCurrentWeekTag() - 1]);
	}

	/**
	 * Groups times by their two-character hour prefix, "05" through "24", into twenty buckets in
	 * that order. A time starting "07" lands in bucket index 2. A time whose prefix is not in the
	 * array lands in no bucket and is not shown.
	 */
	private void initData(ArrayList<StationTimeDemo> all) {

		String[] hours = new String[] { "05", "06", "07", "08", "09", "10", "11", "12",
				"13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24" };
		timeList.clear();
		for (String h : hours) {
			ArrayList<StationTimeDemo> temp = new ArrayList<StationTimeDemo>();
			for (StationTimeDemo s : all) {
				if (s.getTime().startsWith(h)) {
					temp.add(s);
				}
			}
			timeList.add(temp);
		}
	}

	private void initSelectBar() {

		btnAll = (Button) findViewById(R.id.btn_all_time);
		btnfl = (Button) findViewById(R.id.btn_fl_time);

		btnAll.setOnClickListener(listener);
		btnfl.setOnClickListener(listener);

		btnDate = (Button) findViewById(R.id.btn_date);
		btnDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The negative y offset, equal to the button's height, places the popup over the
				// button instead of below it.
				mPopup.showAsDropDown(btnDate, 0, -btnDate.getHeight());
			}
		});
	}

	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Both buttons are reset first, and only the clicked one is restyled after the switch,
			// so exactly one button looks selected.
			btnAll.setBackgroundResource(0);
			btnfl.setBackgroundResource(0);
			btnAll.setTextColor(0xff4e62ab);
			btnfl.setTextColor(0xff4e62ab);

			switch (v.getId()) {
			case R.id.btn_all_time:
				isFirstLast = false;
				runNormalmode();
				break;
			case R.id.btn_fl_time:
				isFirstLast = true;
				runFirstLastmode();
				break;
			}

			v.setBackgroundResource(R.drawable.time_menu_select);
			((Button) v).setTextColor(0xffffffff);
		}
	};

	// 获得站名和相邻的站名的UI绑定
	private void initLineBar() {
		LinearLayout llLine = (LinearLayout) findViewById(R.id.ll_line);
		TextView tvPrevSation = (TextView) findViewById(R.id.tv_prev_station);
		TextView tvPrevfrcode = (TextView) findViewById(R.id.tv_prev_frcode);
		TextView tvNextStation = (TextView) findViewById(R.id.tv_next_station);
		TextView tvNextfrcode = (TextView) findViewById(R.id.tv_next_frcode);

		ImageView ivLineIcon;
		ivLineIcon = (ImageView) findViewById(R.id.iv_line_icon);

		// A neighbour code is "0" at a line's end, which finds no station and leaves that side
		// empty, or a comma list where the line branches, whose first station is shown.
		StationDemo now = mDB.getBycode(getIntent().getStringExtra("stationcode"));
		StationDemo prev = mDB.getBycode(getIntent().getStringExtra("prevcode").split(",")[0]);
		StationDemo next = mDB.getBycode(getIntent().getStringExtra("nextcode").split(",")[0]);

		// Only the current station's line number drives the bar colour and the icon.
		llLine.setBackgroundColor(LineDetailUtil.getLineColor(TimeActivity.this, now.getLine_no()));
		if (prev != null) {
			tvPrevSation.setText(prev.getName());
			tvPrevfrcode.setText(prev.getFr_code());
		}
		if (next != null) {
			tvNextStation.setText(next.getName());
			tvNextfrcode.setText(next.getFr_code());
		}
		ivLineIcon.setBackgroundResource(LineDetailUtil.getLineIcon(now.getLine_no(), false));
	}

	/**
	 * 设置弹出窗口
	 */
	private void initPopupWindow() {
		View popupView = getLayoutInflater().inflate(R.layout.popup_date, null);
		mPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		tvWeekday = (TextView) popupView.findViewById(R.id.btn_workingday);
		tvSaturday = (TextView) popupView.findViewById(R.id.btn_saturday);
		tvHoliday = (TextView) popupView.findViewById(R.id.btn_holiday);

		tvWeekday.setOnClickListener(popupListener);
		tvSaturday.setOnClickListener(popupListener);
		tvHoliday.setOnClickListener(popupListener);

		// Run before any day is picked, so it highlights weekday, the default mode.
		setChangePopupTextColor();
	}

	OnClickListener popupListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mPopup.dismiss();

			switch (v.getId()) {
			case R.id.btn_workingday:
				mode = MODE.WEEKDAY;
				btnDate.setText(getString(R.string.working_day));
				break;
			case R.id.btn_saturday:
				mode = MODE.SATURDAY;
				btnDate.setText(getString(R.string.saturday));
				break;
			case R.id.btn_holiday:
				mode = MODE.HOLIDAY;
				btnDate.setText(getString(R.string.holiday));
				break;
			}

			setChangePopupTextColor();

			// Reloads for the new mode while keeping the current view type.
			if (isFirstLast)
				runFirstLastmode();
			else
				runNormalmode();
		}
	};

	/**
	 * Paints all three entries white, then gives the current mode the accent colour.
	 */
	private void setChangePopupTextColor() {
		tvWeekday.setTextColor(0xffffffff);
		tvSaturday.setTextColor(0xffffffff);
		tvHoliday.setTextColor(0xffffffff);

		if (mode == MODE.WEEKDAY)
			tvWeekday.setTextColor(0xff6b8cff);
		else if (mode == MODE.SATURDAY)
			tvSaturday.setTextColor(0xff6b8cff);
		else if (mode == MODE.HOLIDAY)
			tvHoliday.setTextColor(0xff6b8cff);

	}

	/**
	 * Always produces exactly two entries, first-train list then last-train list, for day 1, 2 or
	 * 3 according to mode.
	 */
	private void runFirstLastmode() {
		timeList.clear();

		if (mode == MODE.WEEKDAY) {
			timeList.add(mDB.getFirstList(mStationCode, 1));
			timeList.add(mDB.getLastList(mStationCode, 1));
		} else if (mode == MODE.SATURDAY) {
			timeList.add(mDB.getFirstList(mStationCode, 2));
			timeList.add(mDB.getLastList(mStationCode, 2));
		} else if (mode == MODE.HOLIDAY) {
			timeList.add(mDB.getFirstList(mStationCode, 3));
			timeList.add(mDB.getLastList(mStationCode, 3));
		}
		// isFirstLast is true here, because both callers only reach this method after it is set.
		adapter = new TimeTableAdapter(this, timeList, isFirstLast);
		lvTimeTable.setAdapter(adapter);
	}

	private void runNormalmode() {
		ArrayList<StationTimeDemo> all = null;

		if (mode == MODE.WEEKDAY)
			all = (ArrayList<StationTimeDemo>) mDB.getTimeList(mStationCode, 1);
		else if (mode == MODE.SATURDAY)
			all = (ArrayList<StationTimeDemo>) mDB.getTimeList(mStationCode, 2);
		else if (mode == MODE.HOLIDAY)
			all = (ArrayList<StationTimeDemo>) mDB.getTimeList(mStationCode, 3);

		initData(all);
		adapter = new TimeTableAdapter(this, timeList, isFirstLast);

		lvTimeTable.setAdapter(adapter);
		// Scrolls to the list position equal to the current hour half a second after the new
		// adapter is set.
		lvTimeTable.postDelayed(new Runnable() {

			@Override
			public void run() {
				lvTimeTable.setSelection(CommonUtil.getCurrentHour());
			}
		}, 500);
	}
}
