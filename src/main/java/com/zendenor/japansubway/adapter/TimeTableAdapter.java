/*
 * Renders a station timetable in which each list entry is a group of departures shown as one row,
 * split into two columns by each departure's iotag. In the normal mode a row is one hour. Its
 * background and hour icon come from the first departure's time, and each departure is tinted by
 * whether it is still ahead of the current time. In first/last mode the rows are the first and
 * last trains, and destination codes are resolved to names through the station database opened in
 * the constructor.
 */
package com.zendenor.japansubway.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.demo.StationTimeDemo;
import com.zendenor.japansubway.ui.ViewHolder;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.ImageHelper;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseAdapter {
	public Context mCtx;
	/**
	 * The outer list holds the rows. Each inner list holds the departures for one row, drawn in
	 * list order.
	 */
	public ArrayList<ArrayList<StationTimeDemo>> list;
	public StationSQLOperator mDB;
	/**
	 * Switches getView between the hourly layout and the first/last-train layout.
	 */
	public boolean firstLast;
	
	public TimeTableAdapter(Context ctx,
			ArrayList<ArrayList<StationTimeDemo>> list,boolean firstLast) {
		mCtx = ctx;
		this.list = list;
		mDB = new StationSQLOperator(ctx);
		this.firstLast=firstLast;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ArrayList<StationTimeDemo> item = list.get(position);

		if (v == null) {
			v = LayoutInflater.from(mCtx).inflate(R.layout.row_timetable, null);
		}

		LinearLayout leftContainer = (LinearLayout) ViewHolder.get(v,
				R.id.container_left);
		LinearLayout rightContainer = (LinearLayout) ViewHolder.get(v,
				R.id.container_right);
		ImageView ivHour = (ImageView) ViewHolder.get(v, R.id.iv_time);

		// Recycled rows still hold the previous row's TextViews, so both columns are cleared
		// before refilling. Without this, departures would pile up across rows.
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
		try {
			if (!firstLast) {
				v.setBackgroundColor(0xFF6484C5);
				ivHour.setBackgroundColor(0xFF6484C5);
				// Rows whose hour matches the current hour get the darker blue. For example, a
				// first time of "07:45:00" compares "07".
				if (CommonUtil.isSameHour(item.get(0).getTime().substring(0, 2))) {
					v.setBackgroundColor(0xFF5172B5);
					ivHour.setBackgroundColor(0xFF5172B5);
				}
				ivHour.setImageResource(ImageHelper.getNumberIcon(item.get(0)
						.getTime()));

				for (int i = 0; i < item.size(); i++) {
					TextView tv = new TextView(mCtx);
					tv.setSingleLine();
					tv.setTextSize(12);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					// Departures still to come are white and past ones are pale blue.
					if (CommonUtil
							.isAfterCurrentTime(item.get(i).getTime())) {
						tv.setTextColor(0xFFFFFFFF);
					} else {
						tv.setTextColor(0xFFA1BEF6);
					}

					// Shows the first five characters of the time, e.g. "07:45" from "07:45:00",
					// followed by the destination as stored.
					tv.setText(item.get(i).getTime().substring(0, 5) + " "
							+ item.get(i).getTostation());

					// An iotag of 1 goes to the left column and any other value goes to the right.
					if (item.get(i).getIotag() == 1) {
						leftContainer.addView(tv);
					} else {
						rightContainer.addView(tv);
					}
				}
			}else{
				//首末车
				int xPadding=mCtx.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
				int dp10=mCtx.getResources().getDimensionPixelSize(R.dimen.dp10);
				int dp40=mCtx.getResources().getDimensionPixelSize(R.dimen.dp40);
				leftContainer.setPadding(dp10,xPadding, dp40,xPadding);
				rightContainer.setPadding(dp40,xPadding, dp10,xPadding);
				// Row 0 is the first train and row 1 is the last; other positions get no
				// background or icon from this branch.
				if(position==0){
					v.setBackgroundColor(0xFF6484C5);
					ivHour.setBackgroundColor(0xFF6484C5);
					ivHour.setImageResource(CommonUtil.getDrawableId("first_train"));
				}else if(position==1){
					v.setBackgroundColor(0xFF5172B5);
					ivHour.setBackgroundColor(0xFF5172B5);
					ivHour.setImageResource(CommonUtil.getDrawableId("last_train"));
				}
				// Exactly two departures are read for each row, and each is placed in a column by
				// its iotag.
				for(int i=0;i<2;i++){
					TextView tv = new TextView(mCtx);
					tv.setSingleLine();
					tv.setTextColor(0xFFFFFFFF);
					tv.setText(item.get(i).getTime().substring(0, 5) + "  "
							+ mDB.getBycode(item.get(i).getTostation())
									.getName());
					if(item.get(i).getIotag()==1){
						leftContainer.addView(tv);
					}else{
						rightContainer.addView(tv);
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
			// Control reaches here for an empty departure group, a first/last row with fewer than
			// two entries, or a time shorter than five characters (StringIndexOutOfBoundsException
			// is a subclass). The row is then returned with whatever was filled in before the
			// failure.
			e.printStackTrace();
		}
		return v;
	}
}
