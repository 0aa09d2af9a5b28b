/*
 * Holds one banner entry as five strings fixed in the constructor; no setters exist, so each
 * getter returns exactly what was passed in, including null.
 */
package com.zendenor.japansubway.demo;

public class BannerDemo {
	private String seq;
	private String title;
	private String img_url;
	private String link_type;
	private String link_value;

	public BannerDemo(String seq, String title, String img_url, String link_type, String link_value) {
		this.seq = seq;
		this.title = title;
		this.img_url = img_url;
		this.link_type = link_type;
		this.link_value = link_value;
	}

	public String getSeq() {
		return this.seq;
	}

	public String getTitle() {
		return this.title;
	}

	public String getImg_url() {
		return this.img_url;
	}

	public String getLink_type() {
		return this.link_type;
	}

	public String getLink_value() {
		return this.link_value;
	}

	/**
	 * Prints title, image URL and both link fields but leaves seq out, so two banners that differ
	 * only in seq produce the same text.
	 */
	@Override
	public String toString() {
		return "BannerDemo [title=" + this.title + ", img_url=" + this.img_url + ", link_type=" + this.link_type + ", link_value="
				+ this.link_value + "]";
	}
}
