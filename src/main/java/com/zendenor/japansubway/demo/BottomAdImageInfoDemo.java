/*
 * Plain mutable holder that ties three image URLs (thmnl, uprpt and lwrpt) to one lang_sel_cd
 * value; nothing checks the values, so any field stays null until its setter runs.
 */
package com.zendenor.japansubway.demo;

public class BottomAdImageInfoDemo {
	private String lang_sel_cd;
	private String thmnl_image_url;
	private String uprpt_image_url;
	private String lwrpt_image_url;
	
	public void setLangSelCd(String value){
		this.lang_sel_cd = value;
	}
	
	public String getLangSelCd(){
		return this.lang_sel_cd;
	}
	
	public void setThmnlImageUrl(String value){
		this.thmnl_image_url = value;
	}
	
	public String getThmnlImageUrl(){
		return this.thmnl_image_url;
	}
	
	public void setUprptImageUrl(String value){
		this.uprpt_image_url = value;
	}
	
	public String getUprptImageUrl(){
		return this.uprpt_image_url;
	}
	
	public void setLwrptImageUrl(String value){
		this.lwrpt_image_url = value;
	}
	
	public String getLwrptImageUrl(){
		return this.lwrpt_image_url;
	}
}
