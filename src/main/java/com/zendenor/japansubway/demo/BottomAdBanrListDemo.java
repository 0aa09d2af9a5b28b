/*
 * Describes one banner inside a bottom advertisement: sequence, link type, sort order and product
 * id as strings, plus a list of BottomAdLinkInfoDemo link entries.
 */
package com.zendenor.japansubway.demo;

import java.util.ArrayList;

public class BottomAdBanrListDemo {
	private String banr_seq;
	private String link_type;
	private String sort_ord;
	private String product_id;
	
	/**
	 * Starts as an empty list so getLinkInfo never returns null before a setter runs; setLinkInfo
	 * stores the caller's list by reference, so later changes to that list show up here.
	 */
	ArrayList<BottomAdLinkInfoDemo> linkinfoArr = new ArrayList<BottomAdLinkInfoDemo>();

	public void setBanrSeq(String value){
		this.banr_seq = value;
	}
	
	public String getBanrSeq(){
		return this.banr_seq;
	}
	
	public void setSortOrd(String value){
		this.sort_ord = value;
	}
	
	public String getSortOrd(){
		return this.sort_ord;
	}
	
	public void setLinkType(String value){
		this.link_type = value;
	}
	
	public String getLinkType(){
		return this.link_type;
	}
	
	public void setProductId(String value){
		this.product_id = value;
	}
	
	public String getProductId(){
		return this.product_id;
	}
	
	public void setLinkInfo(ArrayList<BottomAdLinkInfoDemo> value){
		this.linkinfoArr = value;
	}
	
	public ArrayList<BottomAdLinkInfoDemo> getLinkInfo(){
		return this.linkinfoArr;
	}
}
