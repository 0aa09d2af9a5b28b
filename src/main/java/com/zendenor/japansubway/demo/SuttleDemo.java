/*
 * Mutable shuttle entry built through setters, with an id, a thumbnail URL, five name variants and
 * a list of SuttleMakerDemo items. get() picks one name variant from the shared
 * SystemConst.language setting on each call. Any name field left unset comes back as null.
 */
package com.zendenor.japansubway.demo;

import com.zendenor.japansubway.constant.SystemConst;

import java.util.ArrayList;

/**
 * 功能：班车-列表 地点数据模型
 *
 */
public class SuttleDemo {
	String name;
	String name_simp;
	String name_orig;
	String name_eng;
	String name_jap;
	String thumb_url;
	String suttle_id;

	/**
	 * Starts as an empty list, so getMakerList has a list to return before setMakerList is called.
	 * setMakerList keeps the caller's own list object, so later changes the caller makes to that
	 * list show up here.
	 */
	ArrayList<SuttleMakerDemo> makerList = new ArrayList<>();

	/**
	 * Value 3 returns the plain name and value 4 name_eng. Any value outside 2 to 5 gives
	 * name_simp.
	 */
	public String get() {
		String name = getName_simp();
		// Value 2 selects name_orig and value 5 selects name_jap.
		if(SystemConst.language == 2) {
			name = getName_orig();
		}else if(SystemConst.language == 3){
			name = getName();
		}else if(SystemConst.language == 4) {
			name = getName_eng();
		}else if(SystemConst.language == 5) {
			name = getName_jap();
		}

		return name;
	}
	
	public void setSuttleId(String id){
		suttle_id = id;
	}
	
	public String getSuttleId(){
		return suttle_id;
	}
	
	public void setThumbUrl(String url){
		thumb_url = url;
	}
	
	public String getThumbUrl(){
		return thumb_url;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName_simp(String name_simp){
		this.name_simp = name_simp;
	}
	
	public String getName_simp(){
		return name_simp;
	}
	
	public void setName_orig(String name_orig){
		this.name_orig = name_orig;
	}
	
	public String getName_orig(){
		return name_orig;
	}

	public void setName_jap(String name_jap){
		this.name_jap = name_jap;
	}

	public String getName_jap(){
		return name_jap;
	}

	public void setName_eng(String name_eng){
		this.name_eng = name_eng;
	}

	public String getName_eng(){
		return name_eng;
	}
	
	public void setMakerList(ArrayList<SuttleMakerDemo> demoList){
		this.makerList = demoList;
	}
	
	public ArrayList<SuttleMakerDemo> getMakerList(){
		return makerList;
	}
}
