/*
 * Activity that looks up stations near the latitude and longitude in its intent and returns one to
 * its caller as a RESULT_OK result holding posX, posY and the station name. How many stations are
 * found decides whether it shows a notice, answers at once, or shows a list. In the list case it
 * lays out near_station_dialog and fills a ListView through NearStationAdapter from the same list.
 * A tap on a row returns that row's station, and cancel finishes without a result.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.demo.DistanceDemo;
import com.zendenor.japansubway.demo.RowItem;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.NearStationFuction;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.Comparator;

public class NearStationDialog extends Activity {
	private static final Comparator<DistanceDemo> ditanceComparator = new Comparator<DistanceDemo>() {
		@Override
		public int compare(DistanceDemo lhs, DistanceDemo rhs) {
			return lhs.getDistanceNum() > rhs.getDistanceNum() ? 1 : -1;
		}
	};
	StationSQLOperator oper = new StationSQLOperator(this);
	DialogFactory mDialogFactory;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// Missing extras fall back to -1.0, which is passed to the lookup unchanged.
		Double lat = intent.getDoubleExtra("lat", -1.0);
		Double lng = intent.getDoubleExtra("lng", -1.0);
		final ArrayList<RowItem> stationItems = NearStationFuction.get(this).getNearStation(lat, lng);
		
		// With no stations, a notice is shown and the activity finishes on confirm. With exactly
		// one station, it is returned at once without showing a list.
		if(stationItems.size()==0){
			mDialogFactory = new DialogFactory(NearStationDialog.this);
			// This overload leaves dismissal to its listener, which here only finishes the
			// activity.
			dialog=mDialogFactory.getNoticeDialog(R.string.my_near_empty_pop_desc, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			dialog.show();
		}else if(stationItems.size()==1){
			Intent data=new Intent();
			data.putExtra("posX",stationItems.get(0).posX);
			data.putExtra("posY",stationItems.get(0).posY);
			data.putExtra("stationname",stationItems.get(0).name);
			// The keys posX, posY and stationname form the result contract with the caller; the
			// list click uses the same keys.
			setResult(RESULT_OK, data);
			finish();
			
		}else{
		setContentView(R.layout.near_station_dialog);

		final Display display = getWindowManager().getDefaultDisplay();
		int disWidth = display.getWidth();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Integer arithmetic: a 1080-pixel-wide display gives 3*1080/4 = 810.
		params.width = 3*disWidth / 4;
		final TextView title = (TextView) findViewById(R.id.txtNearPopTitle);
		String strTitle =getResources().getString(R.string.near_station);
		title.setText(strTitle);
		final NearStationAdapter adapter = new NearStationAdapter(this, R.layout.near_station_item,
				stationItems);

		ListView lv = (ListView) findViewById(R.id.lvNearPop);
		
		// The adapter and the click handler share stationItems, so a clicked position indexes the
		// same row that was drawn.
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(false);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				RowItem rowItem=stationItems.get(position);
				
				Intent data=new Intent();
				data.putExtra("posX",stationItems.get(position).posX);
				data.putExtra("posY",stationItems.get(position).posY);
				data.putExtra("stationname",stationItems.get(position).name);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Cancel finishes without setResult, so the caller receives RESULT_CANCELED.
		TextView btnCansle = (TextView) findViewById(R.id.btNearPopCansle);
		btnCansle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		}
	}

	/**
	 * Non-static inner class so getView can use the activity's getResources and
	 * getApplicationContext.
	 */
	public class NearStationAdapter extends BaseAdapter {
		ArrayList<RowItem> stationItem;
		Context mContext;
		int layout;
		LayoutInflater Inflater;

		public NearStationAdapter(Context mContext, int layout, ArrayList<RowItem> stationItem) {
			this.mContext = mContext;
			this.layout = layout;
			this.stationItem = stationItem;
			this.Inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return stationItem.size();
		}

		@Override
		public Object getItem(int position) {
			return stationItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; a reused view keeps its old
			// contents until they are overwritten below.
			if (convertView == null) {
				convertView = Inflater.inflate(layout, parent, false);
			}

			RowItem rowItem = stationItem.get(position);
			final TextView stationName = (TextView) convertView.findViewById(R.id.txt_name);
			final TextView distance = (TextView) convertView.findViewById(R.id.txt_near_item_distance);
			final LinearLayout iconBg = (LinearLayout) convertView.findViewById(R.id.ll_near_item);
			stationName.setText(rowItem.name);
			// The distance text must parse as a number; otherwise parseDouble throws
			// NumberFormatException.
			double dst=Double.parseDouble(rowItem.distance);
			String strAbout=getResources().getString(R.string.about);
			// Above 999 m the value is shown in kilometres, cut (not rounded) to one decimal:
			// "1534" gives 1.534, then "1.5", shown as the about string plus "1.5km"; "1999" gives
			// "1.9", not "2.0".
			if(dst>999.00)

			{
				dst = dst/1000;
				String s = String.valueOf(dst);
				String strNum = new StringBuilder(s).toString();
				if (strNum.indexOf(".") > 0) {
					// 保留一位小数
					strNum = strNum.substring(0, strNum.indexOf(".") + 2);
				}
				
				
				distance.setText(strAbout+ strNum + "km");
			} else
			{
				// Up to 999 the raw distance text is shown unchanged with an m suffix.
				distance.setText(strAbout+ rowItem.distance + "m");
			}
			// A recycled row still holds the previous station's line icons, which would pile up
			// without this clear.
			iconBg.removeAllViews();
			for (int i = 0; i < rowItem.exchangeLine.length; i++) {
				Context ctx = getApplicationContext();
				ImageView icon = new ImageView(ctx);

				// One icon per exchange line, in array order, each with 10 px of right padding to
				// space them apart.
				icon.setBackgroundResource(LineDetailUtil.getLineIcon(
						rowItem.exchangeLine[i], true));
				icon.setPadding(0, 0, 10, 0);
				iconBg.addView(icon);
			}


			return convertView;
		}

	}

}
