/*
 * Holds the text for one offline tour entry as plain mutable fields, along with a list of
 * OfflineThumbDemo thumbnails. Most text fields come in four variants: simp, orig, jap and eng.
 * Each accessor reads or writes exactly one field, with no validation, conversion or defaults
 * beyond the initial values. No field is derived from another, so setters can be called in any
 * order, and any string left unset stays null.
 */
package com.zendenor.japansubway.demo;

import java.util.ArrayList;

public class TourOfflineDemo{

	// 썸네일URL（메인） 복수형
	ArrayList<OfflineThumbDemo> thumbList = new ArrayList<OfflineThumbDemo>();

	// 제목1
	String title_main_simp = null;
	/**
	 * The _orig variants are reached through accessors whose names end in a bare underscore, such
	 * as setTitleMain_. The unsuffixed accessors, such as setTitleMain, read and write the _simp
	 * field instead.
	 */
	String title_main_orig = null;
	String title_main_jap = null;
	String title_main_eng = null;
	
	// 제목2
	String title_sub_simp = null;
	String title_sub_orig = null;
	String title_sub_jap = null;
	String title_sub_eng = null;
	
	// 가이드
	String guide_simp = null;
	String guide_orig = null;
	String guide_jap = null;
	String guide_eng = null;
	
	// 한국어안내
	String korean = null;
	
	// 입장권
	String ticket = null;
	
	// 营业时间
	String business_hours = null;
	
	// 휴일
	String holiday_simp = null;
	String holiday_orig = null;
	String holiday_jap = null;
	String holiday_eng = null;
	
	// 교통
	String transportation_simp = null;
	String transportation_orig = null;
	String transportation_jap = null;
	String transportation_eng = null;
	
	// 전화번호
	String tel_num = null;
	
	// 공식홈페이지 URL
	String homepage_url = null;
	
	// 住所
	String address_simp = null;
	String address_orig = null;
	String address_jap = null;
	String address_eng = null;
	
	// 메뉴
	String menu_simp = null;
	String menu_orig = null;
	String menu_jap = null;
	String menu_eng = null;
	
	// 地图URL（지도URL）
	String map_url = null;
	
	/**
	 * Does no work, so the field initializers decide the starting state: thumbList is an empty
	 * list rather than null, and every string is null.
	 */
	public TourOfflineDemo() {
		
	}
	
	/**
	 * Stores the given list reference itself, not a copy. Later changes the caller makes to that
	 * list show through getThumbList, and passing null makes getThumbList return null.
	 */
	public void setThumbList(ArrayList<OfflineThumbDemo> tlist){
		this.thumbList = tlist;
	}
	/**
	 * Returns the live list, so adding or removing items through the result changes this object's
	 * thumbnails.
	 */
	public ArrayList<OfflineThumbDemo> getThumbList(){
		return this.thumbList;
	}
	
	/**
	 * The unsuffixed name maps to title_main_simp. The same pattern holds for guide, holiday,
	 * transportation, address and menu.
	 */
	public void setTitleMain(String value){
		this.title_main_simp = value;
	}
	public String getTitleMain(){
		return this.title_main_simp;
	}
	/**
	 * The trailing underscore selects the _orig field. For example, setTitleMain_("x") leaves
	 * getTitleMain() unchanged and makes getTitleMain_() return "x".
	 */
	public void setTitleMain_(String value){
		this.title_main_orig = value;
	}
	public String getTitleMain_(){
		return this.title_main_orig;
	}
	/**
	 * The _jap and _eng accessors map one to one onto the fields of the same suffix.
	 */
	public void setTitleMain_jap(String value){
		this.title_main_jap = value;
	}
	public String getTitleMain_jap(){
		return this.title_main_jap;
	}
	public void setTitleMain_eng(String value){
		this.title_main_eng = value;
	}
	public String getTitleMain_eng(){
		return this.title_main_eng;
	}
	
	public void setTitleSub(String value){
		this.title_sub_simp = value;
	}
	public String getTitleSub(){
		return this.title_sub_simp;
	}
	public void setTitleSub_(String value){
		this.title_sub_orig = value;
	}
	public String getTitleSub_(){
		return this.title_sub_orig;
	}
	public void setTitleSub_jap(String value){
		this.title_sub_jap = value;
	}
	public String getTitleSub_jap(){
		return this.title_sub_jap;
	}
	public void setTitleSub_eng(String value){
		this.title_sub_eng = value;
	}
	public String getTitleSub_eng(){
		return this.title_sub_eng;
	}
	
	public void setGuide(String value){
		this.guide_simp = value;
	}
	public String getGuide(){
		return this.guide_simp;
	}
	public void setGuide_(String value){
		this.guide_orig = value;
	}
	public String getGuide_(){
		return this.guide_orig;
	}
	public void setGuide_jap(String value){
		this.guide_jap = value;
	}
	public String getGuide_jap(){
		return this.guide_jap;
	}
	public void setGuide_eng(String value){
		this.guide_eng = value;
	}
	public String getGuide_eng(){
		return this.guide_eng;
	}
	
	/**
	 * korean, ticket, business_hours, tel_num, homepage_url and map_url each have a single field
	 * with no language variants, so one setter and one getter cover each of them.
	 */
	public void setKorean(String value){
		this.korean = value;
	}
	public String getKorean(){
		return this.korean;
	}
	
	public void setTicket(String value){
		this.ticket = value;
	}
	public String getTicket(){
		return this.ticket;
	}
	
	public void setBusinessHours(String value){
		this.business_hours = value;
	}
	public String getBusinessHours(){
		return this.business_hours;
	}
	
	public void setHoliday(String value){
		this.holiday_simp = value;
	}
	public String getHoliday(){
		return this.holiday_simp;
	}
	public void setHoliday_(String value){
		this.holiday_orig = value;
	}
	public String getHoliday_(){
		return this.holiday_orig;
	}
	public void setHoliday_jap(String value){
		this.holiday_jap = value;
	}
	public String getHoliday_jap(){
		return this.holiday_jap;
	}
	public void setHoliday_eng(String value){
		this.holiday_eng = value;
	}
	public String getHoliday_eng(){
		return this.holiday_eng;
	}
	
	public void setTransportation(String value){
		this.transportation_simp = value;
	}
	public String getTransportation(){
		return this.transportation_simp;
	}
	public void setTransportation_(String value){
		this.transportation_orig = value;
	}
	public String getTransportation_(){
		return this.transportation_orig;
	}
	public void setTransportation_jap(String value){
		this.transportation_jap = value;
	}
	public String getTransportation_jap(){
		return this.transportation_jap;
	}
	public void setTransportation_eng(String value){
		this.transportation_eng = value;
	}
	public String getTransportation_eng(){
		return this.transportation_eng;
	}
	
	/**
	 * The phone number is kept exactly as passed, with no formatting or digit check.
	 */
	public void setTelNum(String value){
		this.tel_num = value;
	}
	public String getTelNum(){
		return this.tel_num;
	}
	
	/**
	 * The URL string is stored as given; no scheme is added and it is not parsed.
	 */
	public void setHomepageUrl(String value){
		this.homepage_url = value;
	}
	public String getHomepageUrl(){
		return this.homepage_url;
	}
	
	public void setAddress(String value){
		this.address_simp = value;
	}
	public String getAddress(){
		return this.address_simp;
	}
	public void setAddress_(String value){
		this.address_orig = value;
	}
	public String getAddress_(){
		return this.address_orig;
	}
	public void setAddress_jap(String value){
		this.address_jap = value;
	}
	public String getAddress_jap(){
		return this.address_jap;
	}
	public void setAddress_eng(String value){
		this.address_eng = value;
	}
	public String getAddress_eng(){
		return this.address_eng;
	}
	
	public void setMenu(String value){
		this.menu_simp = value;
	}
	public String getMenu(){
		return this.menu_simp;
	}
	public void setMenu_(String value){
		this.menu_orig = value;
	}
	public String getMenu_(){
		return this.menu_orig;
	}
	public void setMenu_jap(String value){
		this.menu_jap = value;
	}
	public String getMenu_jap(){
		return this.menu_jap;
	}
	public void setMenu_eng(String value){
		this.menu_eng = value;
	}
	public String getMenu_eng(){
		return this.menu_eng;
	}
	
	/**
	 * Like the homepage URL, the map URL is stored unchanged and returned as is.
	 */
	public void setMapUrl(String value){
		this.map_url = value;
	}
	public String getMapUrl(){
		return this.map_url;
	}
	
	
}
