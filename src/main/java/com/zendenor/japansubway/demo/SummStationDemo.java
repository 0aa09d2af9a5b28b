/*
 * Holds a station code with five per-category counts, all kept as the strings passed to the
 * constructor and never parsed here.
 */
package com.zendenor.japansubway.demo;

/**
 * 功能：生活领事主页的地点数据模型
 *
 */
public class SummStationDemo {
	private String stationCode; //地点编号
	private String tour_cnt; //景点优惠券个数
	private String food_cnt; //餐厅个数
	private String shopping_cnt; //折扣信息个数
	private String coupon_cnt; //专享优惠券个数
	private String lodge_cnt; //住宿个数
	
	/**
	 * Arguments map to fields in the same order; callers that need numbers must parse the count
	 * strings themselves, which fails for empty or non-numeric text.
	 */
	public SummStationDemo(String code, String tour, String food, String shopp, String coupon, String lodge) {
		stationCode = code;
		tour_cnt = tour;
		food_cnt = food;
		shopping_cnt = shopp;
		coupon_cnt = coupon;
		lodge_cnt = lodge;
	}
	
	public String getStationCode(){
		return stationCode;
	}
	
	public String getTourCnt(){
		return tour_cnt;
	}
	
	public String getFoodCnt(){
		return food_cnt;
	}
	
	public String getShoppingCnt(){
		return shopping_cnt;
	}
	
	public String getCouponCnt(){
		return coupon_cnt;
	}
	
	public String getLodgeCnt(){
		return lodge_cnt;
	}
}
