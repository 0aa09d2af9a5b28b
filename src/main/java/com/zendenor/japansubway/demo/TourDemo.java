/*
 * Holds one spot listed along a line, with product data, prices, localized names and summaries,
 * and two positions: the station's and the spot's own. getDistance measures between those two
 * positions. The station coordinates are the only fields with setters, so each spot can be
 * re-anchored to another station before distances are read. getTitle and getContent each pick one
 * localized variant from the shared SystemConst.language setting on every call.
 */
package com.zendenor.japansubway.demo;

import android.location.Location;

import com.zendenor.japansubway.constant.SystemConst;

/**
 * 功能：生活领事“更多”沿线景点信息 
 *
 */
public class TourDemo {
	/**
	 * Origin for getDistance; unlike every other field, it can be replaced after construction
	 * through setStation_lat and setStation_lon.
	 */
	double station_lat;
	double station_lon;
	String product_id;
	String cate_id;
	double fav_lank;
	
	/**
	 * The spot's own position, used as the target in getDistance.
	 */
	double latitude;
	double longitude;
	String summ_info;
	String summ_info_simp;
	String summ_info_orig;

	String summ_info_eng;
	String summ_info_jap;

	String name;
	String name_simp;
	String name_orig;

	String name_jap;
	String name_eng;

	String prime_cost;
	String prime_cost_cny;
	String remaining;
	String thumb_url;
	String view_lang;
					
	/**
	 * Each argument goes unchanged into the field of the same name; station_lat and station_lon
	 * are fourth and fifth in the argument list, although they are the first fields assigned.
	 */
	public TourDemo(String product_id, String cate_id, double fav_lank, 
			double station_lat, double station_lon, double latitude, 
			double longitude, String summ_info,
			String summ_info_simp, 
			String summ_info_orig, String summ_info_eng, String summ_info_jap,
			String name, String name_simp, String name_orig, String name_jap, String name_eng, String prime_cost,
			String prime_cost_cny, String remaining, String thumb_url, String view_lang
			) {
		this.station_lat = station_lat;
		this.station_lon = station_lon;
		
		this.product_id = product_id;
		this.cate_id = cate_id;
		this.fav_lank = fav_lank;
		
		this.latitude = latitude;
		this.longitude = longitude;
		this.summ_info = summ_info;
		this.summ_info_simp = summ_info_simp;
		this.summ_info_orig = summ_info_orig;

		this.summ_info_eng = summ_info_eng;
		this.summ_info_jap = summ_info_jap;

		this.name = name;
		this.name_simp = name_simp;
		this.name_orig = name_orig;

		this.name_jap = name_jap;
		this.name_eng = name_eng;

		this.prime_cost = prime_cost;
		this.prime_cost_cny = prime_cost_cny;
		this.remaining = remaining;
		this.thumb_url = thumb_url;
		this.view_lang = view_lang;
	}
	
	/**
	 * 功能：车站与目标点距离（米）
	 *
	 * @return 距离
	 */
	public int getDistance() {
		// Held as a double, so the float from distanceTo stays unrounded until the final cast.
		double dist = -1;

		// Any zero or negative coordinate gives -1, e.g. a station left at 0.0 latitude.
		if (latitude > 0 && longitude > 0 && station_lat > 0 && station_lon > 0) {

			Location my_location = new Location("myLocation");
			my_location.setLatitude(station_lat);
			my_location.setLongitude(station_lon);

			Location tag_location = new Location("tagetLocation");
			tag_location.setLatitude(latitude);
			tag_location.setLongitude(longitude);

			dist = my_location.distanceTo(tag_location);
		}
		// The cast truncates toward zero, so 87.6 meters returns 87 and the -1 marker stays -1.
		return (int) dist;
	}

	public String getTitle(){
		String name = getName_simp();
		
		// Value 2 picks name_orig, 3 name, 4 name_eng and 5 name_jap; any other value keeps
		// name_simp.
		if(SystemConst.language == 2) 
			name = getName_orig();
		else if(SystemConst.language == 3) 
			name = getName();
		else if(SystemConst.language == 4) 
			name = getName_eng();
		else if(SystemConst.language == 5) 
			name = getName_jap();
		
		return name;
	}

	public String getContent(){
		String content = getSumm_info_simp();
		
		// Uses the same language mapping as getTitle over the summ_info fields, e.g. value 4
		// returns summ_info_eng and an unmatched value returns summ_info_simp.
		if(SystemConst.language == 2) 
			content = getSumm_info_orig();
		else if(SystemConst.language == 3) 
			content = getSumm_info();
		else if(SystemConst.language == 4) 
			content = getSumm_info_eng();
		else if(SystemConst.language == 5) 
			content = getSumm_info_jap();
		
		return content;
	}
	
	public void setStation_lat(double station_lat) {
		this.station_lat = station_lat;
	}
	public void setStation_lon(double station_lon) {
		this.station_lon = station_lon;
	}
	public String getProduct_id() {
		return product_id;
	}
	public String getCate_id() {
		return cate_id;
	}
	public double getFav_lank() {
		return fav_lank;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getSumm_info() {
		return summ_info;
	}
	public String getSumm_info_simp() {
		return summ_info_simp;
	}
	public String getSumm_info_orig() {
		return summ_info_orig;
	}
	public String getSumm_info_eng() {
		return summ_info_eng;
	}

	public String getSumm_info_jap() {
		return summ_info_jap;
	}

	public String getName() {
		return name;
	}
	public String getName_simp() {
		return name_simp;
	}
	public String getName_orig() {
		return name_orig;
	}

	public String getName_jap() {
		return name_jap;
	}

	public String getName_eng() {
		return name_eng;
	}
	public String getPrime_cost() {
		return prime_cost;
	}
	public String getPrime_cost_cny() {
		return prime_cost_cny;
	}
	public String getRemaining() {
		return remaining;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public String getView_lang() {
		return view_lang;
	}
}
