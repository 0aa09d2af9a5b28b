/*
 * Turns station names typed into the start and end boxes of a subway line screen into map markers
 * and, when both ends are known, a least-transfer route search. A keyword method looks up the name
 * in the station database, stores the first match on the activity as both the start or end station
 * and the selected station, and sets the activity's flag. It then calls setStartStation or
 * setEndStation, either directly or after 100 ms. Those methods place the marker and, only while
 * the flag is set and both stations exist, either show the airport dialog or run enquiryLine; they
 * then clear the flag. enquiryLine computes the route off the main thread, leaves it in
 * SystemConst.result and opens the transfer screen.
 */
package com.zendenor.japansubway.function;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TransferModeActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.SearchHistoryDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.interfaces.StationSearch;
import com.zendenor.japansubway.util.LeastTransferUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.List;

/**
 * 
 *  输入的站名找地图上的位置，处理相关事宜。
 *
 */
public class StationSearchFunction implements StationSearch {

	/**
	 * Activity whose input boxes, station fields, flag and map view every method here reads and
	 * writes.
	 */
	private SubwayLineActivity mAct;
	/**
	 * Station database access used for the name lookups; it is built from the activity in the
	 * constructor.
	 */
	private StationSQLOperator oper;

	public StationSearchFunction(SubwayLineActivity act){
		mAct = act;
		oper = new StationSQLOperator(act);
	}
	

	private Handler handler = new Handler();//用于使某些操作延时执行

	public void setStartKeyword(String start) {
		mAct.input_start_station.setText(start);
		if (mAct.input_end_station.getText() != null
				&& mAct.input_end_station.getText().length() > 0) {//终点站框里面不为空的时候
			// Only the first match for the trimmed start name is used.
			List<StationDemo> list = oper.findByName(start.trim(),
					SystemConst.language);
			if (list != null && list.size() != 0) {
				mAct.selectedDemo = list.get(0);
				mAct.startStation = mAct.selectedDemo;
				String endText = mAct.input_end_station.getText().toString();
				list = oper.findByName(endText.trim(), SystemConst.language);
				// End text that names no station leaves no end, so only the start is placed.
				mAct.endStation = list != null && list.size() != 0 ? list.get(0) : null;
				mAct.flag = true;
				// Because flag is set before this posted call, setStartStation runs the route
				// search once both stations are known.
				handler.postDelayed(new Runnable() {
					public void run() {
						setStartStation();
					}
				}, 100);
			}
		} else {//目的站框里面为空的时候
			mAct.flag = true;
			List<StationDemo> list = oper.findByName(start.trim(),
					SystemConst.language);
			if (list != null && list.size() != 0) {
				mAct.startStation = list.get(0);
				mAct.selectedDemo = mAct.startStation;
				// flag is true here too, so a route search still follows if endStation is left
				// over from an earlier search.
				setStartStation();//找起点车站的地图
				if (mAct.getMapView().isCanBlink()
						&& !mAct.isBlinking) {//车站闪烁
					// Starts the activity's blink runnable only if the map allows it and no blink
					// is already running, so blink loops do not stack.
					handler.postDelayed(mAct.blink, 100);
				}
			}
		}
	}

	public void setEndKeyWord(String end) {
		mAct.input_end_station.setText(end);
		if (mAct.input_start_station.getText() != null
				&& mAct.input_start_station.getText().length() > 0) {//起点框里面有站名
			List<StationDemo> list = oper.findByName(end.trim(),
					SystemConst.language);
			if (list != null && list.size() != 0) {
				mAct.selectedDemo = list.get(0);
				mAct.endStation = mAct.selectedDemo;
				String startText = mAct.input_start_station.getText().toString();

				list = oper.findByName(startText.trim(), SystemConst.language);
				// Start text that names no station leaves no start, so only the end is placed.
				mAct.startStation = list != null && list.size() != 0 ? list.get(0) : null;
				mAct.flag = true;
				handler.postDelayed(new Runnable() {
					public void run() {
						setEndStation();
					}
				}, 100);
			}
		} else {//起点框里面没有站名
			mAct.flag = true;
			List<StationDemo> list = oper.findByName(end.trim(),
					SystemConst.language);
			if (list != null && list.size() != 0) {
				mAct.endStation = list.get(0);
				mAct.selectedDemo = mAct.endStation;
				setEndStation();
				if (mAct.getMapView().isCanBlink()
						&& !mAct.isBlinking) {//车站闪烁
					// Unlike setStartKeyword, this posts this object's own blink runnable rather
					// than the activity's.
					handler.postDelayed(blink, 100);
				}
			}
		}
	}

	/**
	 * 设置起点 
	 */
	public void setStartStation() {
		// If the selection panel is showing, the map's padding and spacing are reset and the panel
		// is hidden before the marker is placed.
		if (mAct.selectDiv.getVisibility() == View.VISIBLE) {
			mAct.getMapView().setPadding(0, 0, 0, 0);
			mAct.getMapView().setIntervalH(0);
			mAct.getMapView().invalidate();
			mAct.selectDiv.setVisibility(View.INVISIBLE);
		}
		// The detail panel's measured height is handed to the map along with the start station; it
		// is 0 if the panel has not been measured yet.
		int bomh = mAct.selected_station_detail_div.getMeasuredHeight();
		mAct.getMapView().setStart(mAct.startStation, 0, bomh);//显示图上起点位置
		SearchHistoryDemo shDemo = new SearchHistoryDemo();
		shDemo.setType(0);
		shDemo.setStation1(mAct.startStation.getStation_name_simp());
		shDemo.setStation2("");
		if (mAct.startStation != null && mAct.endStation != null
				&& mAct.flag == true) {
			if (hasNarita(mAct.startStation.getName(), mAct.endStation.getName())) {
				//需要处理成田机场站
				mAct.showNaritaDialog();
			} else {
				enquiryLine(false);
			}
		}
		// Clearing flag means a later call that does not come through a keyword method only moves
		// the marker.
		mAct.flag = false;
	}

	/**
	 * 设置终点
	 */
	public void setEndStation() {
		if (mAct.selectDiv.getVisibility() == View.VISIBLE) {
			mAct.getMapView().setPadding(0, 0, 0, 0);
			mAct.getMapView().setIntervalH(0);
			mAct.getMapView().invalidate();
		}
		int bomh = mAct.selected_station_detail_div.getMeasuredHeight();
		mAct.getMapView().setEnd(mAct.endStation, 0, bomh);
		SearchHistoryDemo shDemo = new SearchHistoryDemo();
		shDemo.setType(0);
		shDemo.setStation1(mAct.endStation.getStation_name_simp());
		shDemo.setStation2("");
		if (mAct.startStation != null && mAct.endStation != null
				&& mAct.flag == true) {
			if (hasNarita(mAct.startStation.getName(), mAct.endStation.getName())) {
				mAct.showNaritaDialog();
			} else {
				enquiryLine(false);
			}
		}
		mAct.flag = false;
	}

	/**
	 * Requires startStation and endStation to be non-null; containNarita is copied into the static
	 * SystemConst.hasNarita before the search runs.
	 */
	public void enquiryLine(final boolean containNarita) {

		new AsyncTask<String, Void, Void>() {
			boolean has = containNarita;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mAct.showProgressBar();
			}
			@Override
			protected Void doInBackground(String... params) {
				if (has) {
					SystemConst.hasNarita = true;
				} else {
					SystemConst.hasNarita = false;
				}

				LeastTransferUtil util = new LeastTransferUtil(mAct);

				List<LeastTransferDemo> result = util.getByStation(
						mAct.startStation.getStation_name(),
						mAct.endStation.getStation_name());

				// The route list travels through this static field, not the intent, so it must be
				// set before onPostExecute opens the next screen.
				SystemConst.result = result;
				SearchHistoryDemo shDemo = new SearchHistoryDemo();
				shDemo.setType(1);
				shDemo.setStation1(mAct.startStation.getStation_name_simp());
				shDemo.setStation2(mAct.endStation.getStation_name_simp());

				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				mAct.dismissProgressBar();
				Intent intent = new Intent();
				intent.setClass(mAct, TransferModeActivity.class);
				// Request code 15 identifies this launch when the result comes back to the
				// activity.
				mAct.startActivityForResult(intent, 15);
			}
		}.execute();
	}

	/**
	 * Reads the stored start and end stations rather than the name arguments, and queries all rows
	 * for each name without grouping. A station with several rows is flagged if any row's line_no
	 * starts with 11328; for example, a start with two rows, one of them on such a line, returns
	 * true. When each side has exactly one row and both start with 11328, the result stays false
	 * and SystemConst.bothNarita is set instead; that field is not reset here.
	 */
	private boolean hasNarita(String start, String end) {
		boolean hasNarita = false;// 是否包含成田机场
		List<StationDemo> startlist = oper.findByNameNoneGroup(mAct.startStation
				.getStation_name());
		List<StationDemo> endlist = oper.findByNameNoneGroup(mAct.endStation
				.getStation_name());

		if (startlist.size() > 1) {
			for (int i = 0; i < startlist.size(); i++) {
				if (startlist.get(i).getLine_no()
						.startsWith("11328")) {
					hasNarita = true;
				}
			}
		}
		if (endlist.size() > 1) {
			for (int i = 0; i < endlist.size(); i++) {
				if (endlist.get(i).getLine_no()
						.startsWith("11328")) {
					hasNarita = true;
				}
			}
		}

		if (startlist.size() == 1 && endlist.size() == 1) {
			if (startlist.get(0).getLine_no()
					.startsWith("11328")
					&& endlist
							.get(0)
							.getLine_no()
							.startsWith("11328")) {
				SystemConst.bothNarita = true;
			}
		}

		return hasNarita;
	}

	/**
	 * 车站闪烁，可以继续闪烁时每100毫秒重复一次。
	 */
	public Runnable blink = new Runnable() {
		// Reposts itself every 100 ms while the map can still blink; isBlinking stays true
		// until the map stops allowing it.
		public void run() {
			mAct.getMapView().blink();
			mAct.isBlinking = true;
			if (mAct.getMapView().isCanBlink()) {
				handler.postDelayed(blink, 100);
			}else{
				mAct.isBlinking = false;
			}
		}
	};
}
