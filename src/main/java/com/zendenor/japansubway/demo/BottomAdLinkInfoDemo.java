/*
 * Pairs a language code with a link URL and an image URL.
 */
package com.zendenor.japansubway.demo;

public class BottomAdLinkInfoDemo {
	private String lang_sel_cd;
	private String link_url;
	private String img_url;
	
	/**
	 * Each setter here stores its argument and returns that same value, so a call can be used
	 * inline as an expression.
	 */
	public String setLangSelCd(String value){
		this.lang_sel_cd = value;
		return value;
	}
	
	public String getLangSelCd(){
		return this.lang_sel_cd;
	}
	
	public String setLinkUrl(String value){
		this.link_url = value;
		return value;
	}
	
	public String getLinkUrl(){
		return this.link_url;
	}
	
	public String setImgUrl(String value){
		this.img_url = value;
		return value;
	}
	
	public String getImgUrl(){
		return this.img_url;
	}
}
