/*
 * Holds one station record, mostly as string fields that the constructor fills once and getters
 * read back. Several getters convert or pick values as they return them. getName chooses a name
 * field from the shared SystemConst.language setting, so its result changes whenever that setting
 * changes. The coordinate and travel-time getters parse stored text and fall back to a fixed value
 * when the text is not an integer. getSpotDistance parses the stored latitude and longitude on
 * every call. Only next_std_time, bookmark and order can change after construction.
 */
package com.zendenor.japansubway.demo;

import android.location.Location;

import com.zendenor.japansubway.constant.SystemConst;

/**
 * 功能：Station 地点数据模型
 *
 */
public class StationDemo{
	private int idx;
	private String station_seq;
	private String city_name;
	private String city_cd;
	private String company_code;
	private String line_no;
	private String line_name;
	private String station_cd;
	private String fr_code;
	private String station_name;
	private String station_name_simp;
	private String pinyin;
	private String station_name_orig;
	private String station_name_jap;
	private String station_name_eng;
	private String zipcd;
	private String address;
	/**
	 * Kept as text; getSpotDistance parses lngit and latit with Double.parseDouble on each call,
	 * so non-numeric text here makes that call throw NumberFormatException.
	 */
	private String lngit;
	private String latit;
	private String before_station_cd;
	private String next_station_cd;
	private String transit_line;
	private String near_station;
	/**
	 * Kept as text and converted by getCoord_x and getCoord_y, which return 0 for any value that
	 * is not an integer.
	 */
	private String coord_x;
	private String coord_y;
	private String gateway;
	private String toilet_info;
	private String outside_toilet;
	private String cross_info;
	private String platform_number;
	private String opposite_platform_number;
	/**
	 * Stored as text but read as an int through getNext_std_time, which falls back to 2;
	 * setUsetime writes it back as decimal text.
	 */
	private String next_std_time;
	private String next_std_distance;
	/**
	 * Neither bookmark nor order is a constructor argument, so they start at 0 and false until
	 * their setters are called.
	 */
	private int bookmark;
	private boolean order;
	
	/**
	 * Copies each argument into the field of the same name with no checks or conversion;
	 * numeric-looking values stay strings until a getter parses them.
	 */
	public StationDemo(int idx, String station_seq, String city_name, 
			String city_cd, String company_code, String line_no, 
			String line_name, String station_cd, String fr_code, 
			String station_name, String station_name_simp, String pinyin, 
			String station_name_orig, String station_name_jap, 
			String station_name_eng, String zipcd, String address, 
			String lngit, String latit, String before_station_cd, 
			String next_station_cd, String transit_line, String near_station, 
			String coord_x, String coord_y, String gateway, String toilet_info, 
			String outside_toilet, String cross_info, 
			String platform_number, 
			String opposite_platform_number, 
			String next_std_time, String next_std_distance
		) {
		
		this.idx = idx;
		this.station_seq = station_seq;
		this.city_name = city_name;
		this.city_cd = city_cd;
		this.company_code = company_code;
		this.line_no = line_no;
		this.line_name = line_name;
		this.station_cd = station_cd;
		this.fr_code = fr_code;
		this.station_name = station_name;
		this.station_name_simp = station_name_simp;
		this.pinyin = pinyin;
		this.station_name_orig = station_name_orig;
		this.station_name_jap = station_name_jap;
		this.station_name_eng = station_name_eng;
		this.zipcd = zipcd;
		this.address = address;
		this.lngit = lngit;
		this.latit = latit;
		this.before_station_cd = before_station_cd;
		this.next_station_cd = next_station_cd;
		this.transit_line = transit_line;
		this.near_station = near_station;
		this.coord_x = coord_x;
		this.coord_y = coord_y;
		this.gateway = gateway;
		this.toilet_info = toilet_info;
		this.outside_toilet = outside_toilet;
		this.cross_info = cross_info;
		this.platform_number = platform_number;
		this.opposite_platform_number = opposite_platform_number;
		this.next_std_time = next_std_time;
		this.next_std_distance = next_std_distance;
	}
	
	/**
	 * Stores the value as its decimal string, e.g. 7 becomes "7", which getNext_std_time parses
	 * back to 7.
	 */
	public void setUsetime(int time){
		next_std_time = String.valueOf(time);
	}
	
	public String getName(){
		String name = getStation_name_simp();
		
		// Value 2 picks station_name_orig, 3 station_name, 4 station_name_eng and 5
		// station_name_jap; any other value keeps station_name_simp, and a null field comes back
		// as null.
		if(SystemConst.language == 2) 
			name = getStation_name_orig();
		else if(SystemConst.language == 3) 
			name = getStation_name();
		else if(SystemConst.language == 4) 
			name = getStation_name_eng();
		else if(SystemConst.language == 5) 
			name = getStation_name_jap();
			
		return name;
	}
	
	/**
	 * 功能：自己与目标点距离（米）
	 *
	 * @param  lat,lon 自己的经纬度
	 * @return 距离
	 */
	public double getSpotDistance(double lat, double lon) {
		// Stays -1 when the guard below fails; a real distance from distanceTo is never negative,
		// so -1 marks that no distance was computed.
		double dist = -1;

		Double latitude = Double.parseDouble(getLatit());
		Double longitude = Double.parseDouble(getLngit());

		// Any zero or negative coordinate counts as absent, e.g. a 0.0 latitude gives -1; this
		// also excludes points south of the equator or west of Greenwich.
		if (latitude > 0 && longitude > 0 && lat > 0 && lon > 0) {

			Location my_location = new Location("myLocation");
			my_location.setLatitude(lat);
			my_location.setLongitude(lon);

			Location tag_location = new Location("tagetLocation");
			tag_location.setLatitude(latitude);
			tag_location.setLongitude(longitude);

			// Location.distanceTo returns meters as a float, widened here to double without
			// rounding.
			dist = my_location.distanceTo(tag_location);
		}
		return dist;
	}
	
	public int getNext_std_time(){
		// 2 is the fallback when next_std_time is null or not an integer; Integer.parseInt reports
		// both through NumberFormatException, e.g. "abc" or "2.5" gives 2.
		int time = 2;
		try {
			time = Integer.parseInt(next_std_time);
		} catch (NumberFormatException e) {
			time = 2;
		}
		
		return time;
	}
	
	public int getIdx() {
		return idx;
	}
	public String getStation_seq() {
		return station_seq;
	}
	public String getCity_name() {
		return city_name;
	}
	public String getCity_cd() {
		return city_cd;
	}
	public String getCompany_code() {
		return company_code;
	}
	public String getLine_no() {
		return line_no;
	}
	public String getLine_name() {
		return line_name;
	}
	public String getStation_cd() {
		return station_cd;
	}
	public String getFr_code() {
		return fr_code;
	}
	public String getStation_name() {
		return station_name;
	}
	public String getStation_name_simp() {
		return station_name_simp;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getStation_name_orig() {
		return station_name_orig;
	}
	public String getStation_name_jap() {
		return station_name_jap;
	}
	public String getStation_name_eng() {
		return station_name_eng;
	}
	public String getZipcd() {
		return zipcd;
	}
	public String getAddress() {
		return address;
	}
	public String getLngit() {
		return lngit;
	}
	public String getLatit() {
		return latit;
	}
	public String getBefore_station_cd() {
		return before_station_cd;
	}
	public String getNext_station_cd() {
		return next_station_cd;
	}
	public String getTransit_line() {
		// Text of three characters or fewer gives ""; longer text is prefixed with this station's
		// line number, e.g. line_no "M" and transit_line "G, H" give "M、G, H", while "G,H" gives
		// "". A null transit_line makes length() throw.
		if(transit_line.length() > 3) return getLine_no() + "、" + transit_line;
		else return "";
	}
	public String getNear_station() {
		return near_station;
	}
	public int getCoord_x() {
		// Fallback 0 applies to null, empty or non-integer text such as "12.5"; getCoord_y follows
		// the same rule.
		int x = 0;
		try {
			x = Integer.parseInt(coord_x);
		} catch (NumberFormatException e) {
			x = 0;
		}
		
		return x;
	}
	public int getCoord_y() {
		int y = 0;
		try {
			y = Integer.parseInt(coord_y);
		} catch (NumberFormatException e) {
			y = 0;
		}
		
		return y;
	}
	public String getGateway() {
		return gateway;
	}
	public String getToilet_info() {
		return toilet_info;
	}
	public String getOutside_toilet() {
		return outside_toilet;
	}
	public String getCross_info() {
		return cross_info;
	}
	public String getPlatform_number() {
		return platform_number;
	}
	public String getOpposite_platform_number() {
		return opposite_platform_number;
	}
	public String getNext_std_distance() {
		return next_std_distance;
	}
	public int getBookmark() {
		return bookmark;
	}
	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}
	public void setOrder(boolean order) {
		this.order = order;
	}
	public boolean getOrder() {
		return order;
	}
}
