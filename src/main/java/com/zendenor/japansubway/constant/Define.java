/*
 * Groups integer codes shared between screens and network calls. These are request codes for
 * screens that return a result, the result codes those screens send back, tour popup categories,
 * and identifiers for each network request type.
 */
package com.zendenor.japansubway.constant;

/**
 * The NET_ codes below are all distinct, running from 1 to 17 with 11 unused, so each one
 * identifies a single request type.
 */
public class Define {
	//***************广告弹窗******************
	public static final int NET_AD_POP = 2;
	
	//***************搭乘状态返回码******************
	public static final int RESULT_FOR_NEAR_STATION = 100;
	
	/**
	 * Request codes occupy 100 to 106, a range that no other constant here uses.
	 */
	public static final int RESULT_FOR_BOOKMARK_DETILE = 101;
	
	public static final int RESULT_FOR_MAINMENU = 102;
	
	public static final int RESULT_FOR_ALRAMLIST = 103;
	
	public static final int RESULT_FOR_SEARCH_DETAIL = 104;
	
	public static final int RESULT_FOR_LOCATIONPOP = 105;
	
	public static final int RESULT_FOR_SELECT_LANGUAGE = 106;
	
	/**
	 * Result codes 10 to 16 share numbers with some NET_ codes, so a value only has meaning
	 * together with the group it was taken from.
	 */
	public static final int RESULT_CODE_SELECT_SINGLE=10;
	public static final int RESULT_CODE_SELECT_DOUBLE=11;
	public static final int RESULT_CODE_GO_BOOKMARK=12;
	public static final int RESULT_CODE_GO_MAINMENU=13;
	public static final int RESULT_CODE_SELECT_RECOMM=14;
	public static final int RESULT_CODE_TRANSMODE=15;
	public static final int RESULT_CODE_FROM_BOOKMARK=16;
	
	/**
	 * Categories are numbered 1 to 6 in the order declared.
	 */
	public static final int TOURPOP_CATE_TOUR = 1;
	public static final int TOURPOP_CATE_FOOD = 2;
	public static final int TOURPOP_CATE_SHOPP = 3;
	public static final int TOURPOP_CATE_COUPON = 4;
	public static final int TOURPOP_CATE_INN = 5;
	public static final int TOURPOP_CATE_BUS = 6;

	
	//系统公告
	public static final int NET_SYS_NOTI = 1;
	//开屏图片下载
	public static final int NET_AD_IMG_DOWN = 16;
	
	//***********************【门户】***********************
	
	//推荐应用（APP）
	public static final int NET_APP_RECOMM = 3;
	//发送口令投票 
	public static final int NET_SEND_VOC = 4;
	//-线路电子券议题列表
	public static final int NET_TOUR_PRODUCT_LIST = 5;
	// -线路电子券议题详细
	public static final int NET_TOUR_PRODUCT_DETAIL = 6;
	//-各车站电子券列表
	public static final int NET_COUPON_LIST = 7;
	// -电子券详细
	public static final int NET_COUPON_DETAIL = 8;
	//-使用电子券
	public static final int NET_COUPON_USE = 9;
	//-发行电子券
	public static final int NET_COUPON_ISSUE = 10;
	//最优惠电子券搜索
	public static final int NET_BEST_CUPON_LIST = 14;
	//各车站／景点信息列表
	public static final int NET_STATION_TOUR_LIST =12;
	//各周辺观光景点推荐
	public static final int NET_STATION_RECOMM = 13;
	//底部广告
	public static final int NET_BOTTOM_AD = 17;
	
	//各机场路线列表
	public static final int NET_SUTTLE_INFO_LIST = 15;
	
}
