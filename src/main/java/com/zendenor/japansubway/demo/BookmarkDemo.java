/*
 * Plain holder of four strings for a bookmarked route; the setters take any value, null included,
 * and each getter returns what its setter last stored, or null before that.
 */
package com.zendenor.japansubway.demo;

/**
 * A bookmarked route: one row of tbl_bookmark.
 */
public class BookmarkDemo {
	private String city;
	private String name;
	private String startCode;
	private String endCode;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartCode() {
		return startCode;
	}

	public void setStartCode(String startCode) {
		this.startCode = startCode;
	}

	public String getEndCode() {
		return endCode;
	}

	public void setEndCode(String endCode) {
		this.endCode = endCode;
	}
}
