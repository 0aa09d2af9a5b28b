/*
 * Groups one bottom advertisement: sequence, color code and sort order as strings, a list of
 * BottomAdImageInfoDemo image entries, and a list of BottomAdBanrListDemo banners, each of which
 * carries its own link entries.
 */
package com.zendenor.japansubway.demo;

import java.util.ArrayList;

public class BottomAdListDemo {
	private String admain_seq;
	private String color_code;
	private String sort_ord;
	
	/**
	 * Both lists start empty so the getters never return null before a setter runs; the list
	 * setters store the caller's list by reference.
	 */
	private ArrayList<BottomAdImageInfoDemo> btImageInfoArr = new ArrayList<BottomAdImageInfoDemo>();
	private ArrayList<BottomAdBanrListDemo> btBanrListArr = new ArrayList<BottomAdBanrListDemo>();
	
	/**
	 * As in BottomAdLinkInfoDemo, the string setters here return the stored value.
	 */
	public String setAdMainSeq(String value){
		this.admain_seq = value;
		return value;
	}
	
	public String getAdMainSeq(){
		return this.admain_seq;
	}
	
	public String setColorCode(String value){
		this.color_code = value;
		return value;
	}
	
	public String getColorCode(){
		return this.color_code;
	}

	public String setSortOrd(String value){
		this.sort_ord = value;
		return value;
	}
	
	public String getSortOrd(){
		return this.sort_ord;
	}
	
	public void setImageInfo(ArrayList<BottomAdImageInfoDemo> value){
		this.btImageInfoArr = value;
	}
	
	public ArrayList<BottomAdImageInfoDemo> getImageInfo(){
		return this.btImageInfoArr;
	}
	
	public void setBanrList(ArrayList<BottomAdBanrListDemo> value){
		this.btBanrListArr = value;
	}
	
	public ArrayList<BottomAdBanrListDemo> getBanrList(){
		return this.btBanrListArr;
	}
}
