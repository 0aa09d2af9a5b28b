/*
 * Holds one favorite entry with a product id, an integer category, a thumbnail URL and five name
 * variants, all fixed by the constructor. getName picks the variant to show from the shared
 * SystemConst.language setting on each call.
 */
package com.zendenor.japansubway.demo;

import com.zendenor.japansubway.constant.SystemConst;

/**
 * 功能：生活领事主页的收藏 地点数据模型
 *
 */
public class SummFavoriteDemo {
	String product_id;
	int cate_id;
	String station_name;
	String station_name_s;
	String station_name_t;
	String station_name_j;
	String station_name_e;
	String thumbUrl;

	/**
	 * url sits between name_t and name_j in the argument list, so the Japanese and English names
	 * come after the thumbnail URL.
	 */
	public SummFavoriteDemo(String pid, int cid, String name, String name_s, String name_t, String url, String name_j, String name_e) {
		product_id = pid;
		cate_id = cid;
		station_name = name;
		station_name_s = name_s;
		station_name_t = name_t;

		station_name_j = name_j;
		station_name_e = name_e;

		thumbUrl = url;
	}

	public String getName(){
		String name = getStationName_s();

		// Value 2 picks station_name_t, 3 station_name, 4 station_name_e and 5 station_name_j; any
		// other value keeps station_name_s.
		if(SystemConst.language == 2) {
			name = getStationName_t();
		}else if(SystemConst.language == 3){
			name = getStationName();
		}else if(SystemConst.language == 4) {
			name = getStationName_e();
		}else if(SystemConst.language == 5) {
			name = getStationName_j();
		}

		return name;
	}

	public String getProductId(){
		return product_id;
	}
	
	public int getCateId(){
		return cate_id;
	}
	
	public String getStationName(){
		return station_name;
	}
	
	public String getStationName_s(){
		return station_name_s;
	}
	
	public String getStationName_t(){
		return station_name_t;
	}

	public String getStationName_j(){
		return station_name_j;
	}

	public String getStationName_e(){
		return station_name_e;
	}
	
	public String getThumbUrl(){
		return thumbUrl;
	}
}
