/*
 * Finds up to three stations within 1 km of a point. getNearStation loads every station through
 * StationSQLOperator, measures the straight-line distance from the point to each with
 * Location.distanceTo, and keeps those under 1000 metres. It sorts them nearest first and turns
 * the first three into RowItems, each holding a name in the current language, a line label and the
 * whole-metre distance.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.location.Location;

import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.DistanceDemo;
import com.zendenor.japansubway.demo.RowItem;
import com.zendenor.japansubway.demo.StationDemo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearStationFuction {
	private Context mCtx;
	private static NearStationFuction instance;
	private StationSQLOperator oper;

	/**
	 * Nearest first; equal distances compare equal.
	 */
	private static final Comparator<DistanceDemo> ditanceComparator = new Comparator<DistanceDemo>() {
		
		public int compare(DistanceDemo lhs, DistanceDemo rhs) {

			return Float.compare(lhs.getDistanceNum(), rhs.getDistanceNum());
		}
	};

	private NearStationFuction(Context context) {
		mCtx = context;
		oper = new StationSQLOperator(context);
	}
	
	/**
	 * One shared instance, built with the first context passed; later contexts are ignored.
	 */
	public static NearStationFuction get(Context context) {
		if (instance == null) {
			synchronized (NearStationFuction.class) {
				if (instance == null) {
					instance = new NearStationFuction(context);
				}
			}
		}

		return instance;
	}

	public ArrayList<RowItem> getNearStation(Double lat, Double lng) {
		ArrayList<RowItem>items = new ArrayList<RowItem>();

		List<StationDemo> list = oper.findAll();
		List<StationDemo> selList = new ArrayList<StationDemo>();
		List<DistanceDemo> dstList = new ArrayList<DistanceDemo>();

		Location myLocation = new Location("myLocation");
		myLocation.setLatitude(lat);
		myLocation.setLongitude(lng);

		Double targetLat = 0.0;
		Double targetLng = 0.0;
		float distanceNum = 0;
		String sName = null;
		for(StationDemo station : list) {

			// Coordinates are stored as text; a value that is not a number throws
			// NumberFormatException out of this method.
			targetLat = Double.parseDouble(station.getLatit());
			targetLng = Double.parseDouble(station.getLngit());

			Location tagetLocation = new Location("tagetLocation");
			tagetLocation.setLatitude(targetLat);
			tagetLocation.setLongitude(targetLng);

			distanceNum = myLocation.distanceTo(tagetLocation);
			// distanceTo returns metres, so the limit is 1 km, and a station at exactly 1000 m is
			// left out.
			if(distanceNum < 1000) {
				selList.add(station);
				DistanceDemo dstDemo = new DistanceDemo(distanceNum, station);
				dstList.add(dstDemo);
			}
		}

		if(selList.size() > 0) {

			for(int i = 0; i < selList.size(); i++) {


			}

			Collections.sort(dstList, ditanceComparator);

			// With fewer than three matches, get(i) throws IndexOutOfBoundsException, station
			// stays null, and the add below throws NullPointerException, which ends the loop; two
			// stations in range therefore give two rows.
			for(int i = 0; i < 3; i++) {
				StationDemo station = null;
				String exLine = "";
				int resultNum = 0;
				

				try{
					station = dstList.get(i).getStationDemo();

					// sName is declared outside the loop, so for a language other than 1 to 5 it
					// keeps the previous row's name, or null on the first row.
					if(SystemConst.language == 1) {
						sName = station.getStation_name_simp();
					} else if(SystemConst.language == 2) {
						sName = station.getStation_name_orig();
					} else if(SystemConst.language == 3) {
						sName = station.getStation_name();
					} else if(SystemConst.language == 4) {
						sName = station.getStation_name_eng();
					} else if(SystemConst.language == 5) {
						sName = station.getStation_name_jap();
					}

					// The distance is truncated, so 734.9 m shows as "734".
					resultNum = (int)dstList.get(i).getDistanceNum();
					exLine = station.getTransit_line();
					// The transit line text is kept only when it has "、" after its first
					// character, as in "A、B"; otherwise the station's line number is shown.
					if(exLine.indexOf("、") <= 0) { exLine =  station.getLine_no();}
				} catch(IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
								
				try {
					items.add(new RowItem(sName,exLine,""+resultNum,station.getCoord_x(),station.getCoord_y()));
				} catch(NullPointerException e) {
					break;
				}

			}

		}

		return items;
	}
}
