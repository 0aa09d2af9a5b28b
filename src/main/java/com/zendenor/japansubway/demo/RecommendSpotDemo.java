/*
 * Record of one recommended spot, filled once by the constructor and then only read, since there
 * are no setters. getTitle and getContent pick the name and summary for the global
 * SystemConst.language setting. getDistance measures from a caller-supplied point to the spot's
 * coordinates through Android's Location class.
 */
package com.zendenor.japansubway.demo;

import android.location.Location;

import com.zendenor.japansubway.constant.SystemConst;

/**
 * おすすめリストの表すデモクラス
 */
public class RecommendSpotDemo {

	/**
	 * コンテンツID。
	 */
	String product_id;
	/**
	 * コンテンツカテゴリー
	 */
	String cate_id;
	/**
	 * お気に入り件数。
	 */
	String fav_lank;
	/**
	 * 緯度。
	 */
	double latitude;
	/**
	 * 経度。
	 */
	double longitude;
	
	/**
	 * 韓国語の概要情報
	 */
	String summ_info;
	
	/**
	 * 簡体中国語の概要情報
	 */
	String summ_info_simp;
	/**
	 * 繁体中国語の概要情報
	 */	
	String summ_info_orig;
	/**
	 * 英語の概要情報
	 */
	String summ_info_eng;
	/**
	 * 日本語の概要情報
	 */
	String summ_info_jap;
	
	/**
	 * 韓国語のスポット名
	 */
	String name;
	/**
	 * 簡体中国語のスポット名
	 */
	String name_simp;
	/**
	 * 繁体中国語のスポット名
	 */
	String name_orig;
	/**
	 * 英語のスポット名
	 */
	String name_eng;
	/**
	 * 日本語のスポット名
	 */
	String name_jap;
	
	/**
	 * コンテンツの价格ウォン
	 */
	String prime_cost;
	/**
	 * コンテンツの价格元
	 */
	String prime_cost_cny;
	
	/**
	 * 在庫の有無	
	 */
	String remaining;

	/**
	 * サムネイルのURL
	 */
	String thumb_url;
	/**
	 * 詳細の言語
	 */
	String view_lang;
	/**
	 * オーダー番号
	 */
	String order_num;
	
	/**
	 * コンストラクタ
	 */
	public RecommendSpotDemo(String inProduct_id,
							 String inCate_id,
							 String inFav_lank,
							 double inLatitude,
							 double inLongitude,
							 String inSumm_info,
							 String inSumm_info_simp,
							 String inSumm_info_orig,
							 String inSumm_info_eng,
							 String inSumm_info_jap,
							 String inName,
							 String inName_simp,
							 String inName_orig,
							 String inName_eng,
							 String inName_jap,
							 String inPrime_cost,
							 String inPrime_cost_cny,
							 String inRemaining,
							 String inThumb_url,
							 String inView_lang,
							 String inOrder_num ){
		// Each parameter is copied straight into the matching field with no parsing, so
		// numeric-looking values such as fav_lank and prime_cost stay Strings.
		product_id = inProduct_id;
		cate_id = inCate_id;
		fav_lank = inFav_lank;
		latitude = inLatitude;
		longitude = inLongitude;
		summ_info = inSumm_info;
		summ_info_simp = inSumm_info_simp;
		summ_info_orig = inSumm_info_orig;
		summ_info_eng = inSumm_info_eng;
		summ_info_jap = inSumm_info_jap;
		name = inName;
		name_simp = inName_simp;
		name_orig = inName_orig;
		name_eng = inName_eng;
		name_jap = inName_jap;
		
		prime_cost = inPrime_cost;
		prime_cost_cny = inPrime_cost_cny;
		remaining = inRemaining;
		thumb_url = inThumb_url;
		view_lang = inView_lang;
		order_num = inOrder_num;
	}
	/**
	 * 言語種類によって題目を切り替える。 
	 * @return　題目
	 */
	public String getTitle(){
		// Simplified Chinese is the default. Codes 2 to 5 select traditional Chinese, the Korean
		// name, English and Japanese, and any other code keeps the default.
		String title = getName_simp();
		if(SystemConst.language==2) title = getName_orig();
		else if(SystemConst.language==3) title = getName();
		else if(SystemConst.language==4) title = getName_eng();
		else if(SystemConst.language==5) title = getName_jap();
		return title;
	}
	
	/**
	 * 言語種類によって内容を切り替える。
	 * @return 内容
	 */
	public String getContent(){
		// Uses the same code mapping as getTitle but over the summary fields, so with language 3
		// the Korean summary summ_info is returned; a field left null yields null.
		String content = getSumm_info_simp();
		if(SystemConst.language==2) content = getSumm_info_orig();
		else if(SystemConst.language==3) content = getSumm_info();
		else if(SystemConst.language==4) content = getSumm_info_eng();
		else if(SystemConst.language==5) content = getSumm_info_jap();
		return content;
	}
	
	/**
	 * 指定の座表点との距離を計算する。 
	 * @param slatitde　緯度
	 * @param slongitude 経度
	 * @return　距離
	 */
	public int getDistance(double slatitde,double slongitude){
		// Starts at -1, which is returned unchanged when the spot's own latitude or longitude is
		// zero or negative, so such spots report no distance.
		double distance =-1;
		if(getLatitude()>0&&getLongitude()>0){
			// The caller's point must also have both values above zero; otherwise the result is -1
			// too, which also rules out points south of the equator or west of Greenwich.
			if(slatitde>0&&slongitude>0){
				Location location = new Location("myLocation");
				location.setLatitude(slatitde);
				location.setLongitude(slongitude);
				Location location2 = new Location("tagetLocation");
				location2.setLatitude(latitude);
				location2.setLongitude(longitude);
				// Location.distanceTo returns the distance in metres as a float, and the cast at
				// the return truncates it, so 1234.9 m becomes 1234.
				distance = location.distanceTo(location2);
				
			}else{
				distance =-1;
			}
		}
		return (int)distance;
	}

	/**
	 * コンテンツIDを取得する。
	 * @return コンテンツID
	 */
	public String getProduct_id() {
		return product_id;
	}

	public String getCate_id() {
		return cate_id;
	}


	public String getFav_lank() {
		return fav_lank;
	}


	/**
	 * Used by getDistance, where a value of zero or below counts as no coordinate.
	 */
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

	public String getName_eng() {
		return name_eng;
	}

	public String getName_jap() {
		return name_jap;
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
	
	/**
	 * Returned as given; getTitle and getContent do not consult it and follow SystemConst.language
	 * instead.
	 */
	public String getView_lang() {
		return view_lang;
	}
	
	public String getOrder_num() {
		return order_num;
	}
}
