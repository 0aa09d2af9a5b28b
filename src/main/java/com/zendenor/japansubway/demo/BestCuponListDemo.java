package com.zendenor.japansubway.demo;

import java.util.ArrayList;

/**
 * Every list starts empty, not null, so getters are safe to iterate until a setter is handed null.
 */
public class BestCuponListDemo {
	ArrayList<BestCuponThumbDemo> thumbList = new ArrayList<BestCuponThumbDemo>();

	ArrayList<CuponDemo> bestCuponAllList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponShopList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponFoodList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponTourList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponOtherList = new ArrayList<CuponDemo>();

	/*
	 * 이벤트 썸네일 리스트 셋팅
	 */
	public void setThumbList(ArrayList<BestCuponThumbDemo> thumbList) {
		// Keeps the caller's list itself, so later changes by the caller show up here.
		this.thumbList = thumbList;
	}

	/*
	 * 이벤트 썸네일 리스트를 리턴해준다.
	 */
	public ArrayList<BestCuponThumbDemo> getThumbList() {
		return this.thumbList;
	}

	/*
	 * 베스트 쿠폰 리스트를 셋팅해준다. All
	 */
	public void setBestCuponAllList(ArrayList<CuponDemo> bCuponDemoList) {
		// Replaces the list reference rather than copying; the same applies to the Shop, Food,
		// Tour and Other setters.
		this.bestCuponAllList = bCuponDemoList;
	}

	/*
	 * 베스트 쿠폰 리스트을 리턴해준다. All
	 */
	public ArrayList<CuponDemo> getBestCuponAllList() {
		// Returns the live list, so callers that modify it change this holder's contents.
		return this.bestCuponAllList;
	}

	/*
	 * 베스트 쿠폰 리스트을 셋팅해준다. Shop
	 */
	public void setBestCuponShopList(ArrayList<CuponDemo> bCuponDemoList) {
		this.bestCuponShopList = bCuponDemoList;
	}

	/*
	 * 베스트 쿠폰 리스트을 리턴해준다. Shop
	 */
	public ArrayList<CuponDemo> getBestCuponShopList() {
		return this.bestCuponShopList;
	}

	/*
	 * 베스트 쿠폰 리스트을 셋팅해준다. Food
	 */
	public void setBestCuponFoodList(ArrayList<CuponDemo> bCuponDemoList) {
		this.bestCuponFoodList = bCuponDemoList;
	}

	/*
	 * 베스트 쿠폰 리스트을 리턴해준다. Food
	 */
	public ArrayList<CuponDemo> getBestCuponFoodList() {
		return this.bestCuponFoodList;
	}

	/*
	 * 베스트 쿠폰 리스트을 셋팅해준다. Tour
	 */
	public void setBestCuponTourList(ArrayList<CuponDemo> bCuponDemoList) {
		this.bestCuponTourList = bCuponDemoList;
	}

	/*
	 * 베스트 쿠폰 리스트을 리턴해준다. Tour
	 */
	public ArrayList<CuponDemo> getBestCuponTourList() {
		return this.bestCuponTourList;
	}

	/*
	 * 베스트 쿠폰 리스트을 셋팅해준다. Other
	 */
	public void setBestCuponOtherList(ArrayList<CuponDemo> bCuponDemoList) {
		this.bestCuponOtherList = bCuponDemoList;
	}

	/*
	 * 베스트 쿠폰 리스트을 리턴해준다. Other
	 */
	public ArrayList<CuponDemo> getBestCuponOtherList() {
		return this.bestCuponOtherList;
	}

}
