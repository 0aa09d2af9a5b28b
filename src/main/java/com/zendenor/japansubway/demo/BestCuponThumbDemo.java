/*
 * Carries one thumbnail record: a product id, a sort order kept as text, and four image URLs, each
 * with its own setter and getter pair.
 */
package com.zendenor.japansubway.demo;

public class BestCuponThumbDemo {
	String product_id;
	String simp_img_url;
	String orig_img_url;
	String jap_img_url;
	String eng_img_url;
	String sort_ord;

	public void setProductId(String pro_id) {
		this.product_id = pro_id;
	}

	public String getProductId() {
		return this.product_id;
	}

	public void setSortOrd(String sort_ord) {
		this.sort_ord = sort_ord;
	}

	/**
	 * Parses the stored text on every call, so a value such as "4" gives 4, while null or "abc"
	 * prints a stack trace and returns 0, which then sorts alongside a real 0.
	 */
	public int getSortOrd() {
		int reNum = 0;
		try {
			reNum = Integer.parseInt(this.sort_ord);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reNum;
	}

	public void setImgUrl_simp(String img_url) {
		this.simp_img_url = img_url;
	}

	public String getImgUrl_simp() {
		return this.simp_img_url;
	}

	public void setImgUrl_orig(String img_url) {
		this.orig_img_url = img_url;
	}

	public String getImgUrl_orig() {
		return this.orig_img_url;
	}

	public void setImgUrl_jap(String img_url) {
		this.jap_img_url = img_url;
	}

	public String getImgUrl_jap() {
		return this.jap_img_url;
	}

	public void setImgUrl_eng(String img_url) {
		this.eng_img_url = img_url;
	}

	public String getImgUrl_eng() {
		return this.eng_img_url;
	}

}
