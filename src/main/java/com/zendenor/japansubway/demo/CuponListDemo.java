package com.zendenor.japansubway.demo;

import java.util.ArrayList;

/**
 * Both fields start non-null, so getters return an empty list or an empty best list until
 * replaced.
 */
public class CuponListDemo {
	ArrayList<CuponDemo> myCuponDemoList = new ArrayList<CuponDemo>();
	BestCuponListDemo bestCuponDemoList = new BestCuponListDemo(); 
	
	/*
	 * 내 쿠폰 리스트를 셋팅한다.
	 */
	public void setMyCuponDemoList(ArrayList<CuponDemo> myCuponDemoList){
		// Keeps the caller's list reference rather than a copy.
		this.myCuponDemoList = myCuponDemoList;
	}
	
	/*
	 * 내 쿠폰 리스트를 리턴한다.
	 */
	public ArrayList<CuponDemo> getMyCuponDemoList(){
		return this.myCuponDemoList;
	}
	
	/*
	 * 베스트 쿠폰 리스트를 셋팅한다.
	 */
	public void setBestCuponDemoList(BestCuponListDemo bestCuponDemoList){
		// Replaces the whole best-coupon holder, including all of its category lists.
		this.bestCuponDemoList = bestCuponDemoList;
	}
	
	/*
	 * 베스트 쿠폰 리스트를 리턴한다.
	 */
	public BestCuponListDemo getBestCuponDemoList(){
		return this.bestCuponDemoList;
	}
}
