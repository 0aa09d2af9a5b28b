/*
 * Holds one tour product's ids, descriptions in four languages and position, all as strings fixed
 * by the constructor.
 */
package com.zendenor.japansubway.demo;

/**
 * 功能：招待券 地点数据模型
 *
 */
public class StationTourDemo{
	String product_id;
	String desc_simp;
	String desc_trad;
	String desc_jap;
	String desc_eng;
	String cate_id;
	String latitude;
	String longitude;

	/**
	 * Argument order differs from field order: cid, lat and lng come before desc_j and desc_e, so
	 * the Japanese and English descriptions are passed last.
	 */
	public StationTourDemo(String pid, String desc_s, String desc_t, String cid, String lat, String lng, String desc_j, String desc_e) {
		product_id = pid;
		desc_simp = desc_s;
		desc_trad = desc_t;

		desc_jap = desc_j;
		desc_eng = desc_e;

		cate_id = cid;
		latitude = lat;
		longitude = lng;
	}
	
	public String getProductId(){
		return product_id;
	}
	
	public String getDesc_simp(){
		return desc_simp;
	}
	
	public String getDesc_trad(){
		return desc_trad;
	}
	
	public String getCateId(){
		return cate_id;
	}
	
	public String getLatitude(){
		return latitude;
	}
	
	public String getLongitude(){
		return longitude;
	}
}
