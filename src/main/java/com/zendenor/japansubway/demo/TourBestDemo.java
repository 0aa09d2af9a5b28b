/*
 * Holds one popular-spot entry for display: text and link fields, plus a position as doubles, all
 * fixed by the constructor. getDistance measures from a point the caller gives to that position,
 * in whole meters.
 */
package com.zendenor.japansubway.demo;

import android.location.Location;

/**
 * 功能：最受欢迎 地点数据模型
 *
 */
public class TourBestDemo {
	private String thumbUrl; //缩略图
	private String contentTitle;
	private String contentDesc;
	private String contentPay;
	private String linkUrl;

	private double longitude; //名胜经度
	private double latitude; //名胜纬度
	
	/**
	 * Longitude comes before latitude here, the reverse of getDistance's lat, lon order.
	 */
	public TourBestDemo(String url, String title, String desc, String pay, String link, double lon, double lat) {
		thumbUrl = url;
		contentTitle = title;
		contentDesc = desc;
		contentPay = pay;
		linkUrl = link;

		longitude = lon;
		latitude = lat;
	}
	
	public String getThumbUrl(){
		return thumbUrl;
	}
	
	public String getTitle(){
		return contentTitle;
	}
	
	public String getDesc(){
		return contentDesc;
	}
	
	public String getPay(){
		return contentPay;
	}
	
	public String getLinkUrl(){
		return linkUrl;
	}

	/**
	 * 功能：自己与目标点距离（米）
	 * 
	 * @param  lat,lon 自己的经纬度
	 * @return 距离
	 */
	public int getDistance(double lat, double lon) {
		// Stays -1 unless all four coordinates are positive, so a spot built with 0.0, or a point
		// south of the equator or west of Greenwich, yields -1.
		int dist = -1;

		if (latitude > 0 && longitude > 0 && lat > 0 && lon > 0) {

			Location my_location = new Location("myLocation");
			my_location.setLatitude(lat);
			my_location.setLongitude(lon);

			Location tag_location = new Location("tagetLocation");
			tag_location.setLatitude(latitude);
			tag_location.setLongitude(longitude);

			// The cast drops the fraction of the float meters, e.g. 1234.9 becomes 1234.
			dist = (int) my_location.distanceTo(tag_location);
		}
		return dist;
	}
}
