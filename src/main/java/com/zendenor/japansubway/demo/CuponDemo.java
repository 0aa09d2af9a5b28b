/*
 * Represents one coupon in a list: a default title and description plus four language variants of
 * each, ids, validity and expiry text, a category, coordinates kept as text, and a best-list sort
 * order. Most members only store and return strings. Two methods compute results: getSortOrd
 * parses the sort order for ordering, and getDistance measures from a given Android Location to
 * the coupon's coordinates.
 */
package com.zendenor.japansubway.demo;

import android.location.Location;

public class CuponDemo {
	private String thumbUrl;
	private String cuponTitle;
	private String cuponTitle_s;
	private String cuponTitle_t;
	private String cuponTitle_j;
	private String cuponTitle_e;
	private String cuponDesc;
	private String cuponDesc_s;
	private String cuponDesc_t;
	private String cuponDesc_j;
	private String cuponDesc_e;
	private String cuponId;
	private String cuponNum;
	private String cuponValidate;
	private String expireDate;
	private String product_id;
	private String cate_id;
	private String latitude;
	private String longitude;
	private String best_sort_ord;

	public void setThumbUrl(String url) {
		this.thumbUrl = url;
	}

	public String getThumbUrl() {
		return this.thumbUrl;
	}

	public void setTitle(String title) {
		this.cuponTitle = title;
	}

	public String getTitle() {
		return this.cuponTitle;
	}

	public void setTitleSimp(String title) {
		this.cuponTitle_s = title;
	}

	public String getTitleSimp() {
		return this.cuponTitle_s;
	}

	public void setTitleTrad(String title) {
		this.cuponTitle_t = title;
	}

	public String getTitleTrad() {
		return this.cuponTitle_t;
	}

	public void setTitleJap(String title) {
		this.cuponTitle_j = title;
	}

	public String getTitleJap() {
		return this.cuponTitle_j;
	}

	public void setTitleEng(String title) {
		this.cuponTitle_e = title;
	}

	public String getTitleEng() {
		return this.cuponTitle_e;
	}

	public void setDesc(String desc) {
		this.cuponDesc = desc;
	}

	public String getDesc() {
		return this.cuponDesc;
	}

	public void setDescSimp(String desc) {
		this.cuponDesc_s = desc;
	}

	public String getDescSimp() {
		return this.cuponDesc_s;
	}

	public void setDescTrad(String desc) {
		this.cuponDesc_t = desc;
	}

	public String getDescTrad() {
		return this.cuponDesc_t;
	}

	public void setDescJap(String desc) {
		this.cuponDesc_j = desc;
	}

	public String getDescJap() {
		return this.cuponDesc_j;
	}

	public void setDescEng(String desc) {
		this.cuponDesc_e = desc;
	}

	public String getDescEng() {
		return this.cuponDesc_e;
	}

	public void setCuponId(String id) {
		this.cuponId = id;
	}

	public String getCuponId() {
		return this.cuponId;
	}

	public void setCuponNum(String num) {
		this.cuponNum = num;
	}

	public String getCuponNum() {
		return this.cuponNum;
	}

	public void setCuponValidate(String validate) {
		this.cuponValidate = validate;
	}

	public String getCuponValidate() {
		return this.cuponValidate;
	}

	public void setExpireDate(String date) {
		this.expireDate = date;
	}

	public String getExpireDate() {
		return this.expireDate;
	}

	public void setProductId(String id) {
		this.product_id = id;
	}

	public String getProductId() {
		return this.product_id;
	}

	public void setCateId(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCateId() {
		return this.cate_id;
	}

	public void setLatitude(String lat) {
		this.latitude = lat;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public void setLongitude(String lng) {
		this.longitude = lng;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public void setSortOrd(String sort) {
		this.best_sort_ord = sort;
	}

	/**
	 * Unparseable or missing values fall back to 99999999.0 without any logging, so they sort
	 * after every ordinary order. For example, "3" gives 3.0, while null or "x" gives 99999999.0.
	 */
	public double getSortOrd() {
		double returnNum = 99999999.0;

		try {
			returnNum = Double.parseDouble(this.best_sort_ord);
		} catch (Exception localException) {
		}

		return returnNum;
	}

	/**
	 * Returns the distance in metres that Location.distanceTo reports, truncated to int, or -1
	 * when no distance is computed. A coordinate that fails to parse stays 0.0 and so also leads
	 * to -1; for example, latitude "35.68" with an empty longitude gives -1.
	 */
	public int getDistance(Location myLocation) {
		double result = -1.0D;
		double lat = 0.0D;
		double lon = 0.0D;
		try {
			lat = Double.parseDouble(this.latitude);
			lon = Double.parseDouble(this.longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only strictly positive latitude and longitude are accepted, so zero or negative
		// coordinates, like a null myLocation, return -1 instead of a distance.
		if ((myLocation != null) && (lat > 0.0D) && (lon > 0.0D)) {
			// The provider name passed here only labels this temporary Location; only its latitude
			// and longitude feed distanceTo.
			Location targetLocation = new Location("tagetLocation");
			targetLocation.setLatitude(lat);
			targetLocation.setLongitude(lon);
			result = myLocation.distanceTo(targetLocation);
		}

		// The cast drops the fraction, so 152.9 m becomes 152, and the -1.0 sentinel becomes -1.
		return (int) result;
	}
}
