/*
 * Holds the full detail of one coupon as plain strings. Name, description, usage text, note,
 * thumbnail URL, barcode URL and product name each come in four language variants. Alongside them
 * sit single-valued fields: validity, coupon id, coupon number, a reservation site URL, a product
 * id and a barcode flag. Every field has one setter and one getter that store and return the value
 * unchanged, with no parsing or checks, so any field not yet set reads as null. Callers choose the
 * variant to show by calling the matching getter.
 */
package com.zendenor.japansubway.demo;

public class CouponDetailDemo{
	/**
	 * Field suffixes map to accessor names as _s to Sim, _t to Trad, _j to Jap and _e to Eng; the
	 * fields are declared in s, j, t, e order while the accessors run Sim, Trad, Jap, Eng, so
	 * match them by suffix, not by position.
	 */
	private String cuponName_s;
	private String cuponName_j;
	private String cuponName_t;
	private String cuponName_e;
	private String cuponDesc_s;
	private String cuponDesc_j;
	private String cuponDesc_t;
	private String cuponDesc_e;
	/**
	 * These usage texts are reached through setCuponUse* and getCuponUse*, whose names spell Cupon
	 * while the fields spell coupon, so a search for one spelling misses the other.
	 */
	private String coupon_use_sim;
	private String coupon_use_trad;
	private String coupon_use_jap;
	private String coupon_use_eng;
	/**
	 * Read and written only through setValidate and getValidate; it is stored as the given text
	 * with no date parsing, so its format is whatever the caller supplied.
	 */
	private String valide_date;
	/**
	 * coupon_id and coupon_num are separate values with separate accessors, and setting one leaves
	 * the other untouched.
	 */
	private String coupon_id;
	private String coupon_num;
	/**
	 * The thumbnail and barcode URL groups use the suffixes simp, orig, jap and eng instead of
	 * Sim, Trad, Jap and Eng, and their accessors repeat those suffixes after an underscore.
	 */
	private String thumb_url_simp;
	private String thumb_url_orig;
	private String thumb_url_jap;
	private String thumb_url_eng;
	private String barcode_url_simp;
	private String barcode_url_orig;
	private String barcode_url_jap;
	private String barcode_url_eng;
	private String cupon_note_sim;
	private String cupon_note_trad;
	private String cupon_note_jap;
	private String cupon_note_eng;
	/**
	 * A single URL with no language variants, unlike the grouped fields around it.
	 */
	private String rsrv_site_url;
	private String product_id;
	private String product_name_sim;
	private String product_name_trad;
	private String product_name_jap;
	private String product_name_eng;
	/**
	 * Kept as the raw string passed to setBarcodeUseYN; nothing here turns it into a boolean, so
	 * callers compare the text themselves, and null means it was never set.
	 */
	private String barcode_use_yn;
	
	public void setCuponNameSim(String name){
		this.cuponName_s = name;
	}
	
	public String getCuponNameSim(){
		return this.cuponName_s;
	}
	
	public void setCuponNameTrad(String name){
		this.cuponName_t = name;
	}
	
	public String getCuponNameTrad(){
		return this.cuponName_t;
	}
	
	public void setCuponNameJap(String name){
		this.cuponName_j = name;
	}

	public String getCuponNameJap(){
		return this.cuponName_j;
	}
	
	public void setCuponNameEng(String name){
		this.cuponName_e = name;
	}
	
	public String getCuponNameEng(){
		return this.cuponName_e;
	}
	
	public void setCuponDescSim(String desc){
		this.cuponDesc_s = desc;
	}
	
	public String getCuponDescSim(){
		return this.cuponDesc_s;
	}
	
	public void setCuponDescTrad(String desc){
		this.cuponDesc_t = desc;
	}
	
	public String getCuponDescTrad(){
		return this.cuponDesc_t;
	}
	
	public void setCuponDescJap(String desc){
		this.cuponDesc_j = desc;
	}

	public String getCuponDescJap(){
		return this.cuponDesc_j;
	}
	
	public void setCuponDescEng(String desc){
		this.cuponDesc_e = desc;
	}
	
	public String getCuponDescEng(){
		return this.cuponDesc_e;
	}
	

	public void setCuponUseSim(String set){
		this.coupon_use_sim = set;
	}
	
	public String getCuponUseSim(){
		return this.coupon_use_sim;
	}
	
	public void setCuponUseTrad(String set){
		this.coupon_use_trad = set;
	}
	
	public String getCuponUseTrad(){
		return this.coupon_use_trad;
	}
	
	public void setCuponUseJap(String set){
		this.coupon_use_jap = set;
	}

	public String getCuponUseJap(){
		return this.coupon_use_jap;
	}
	
	public void setCuponUseEng(String set){
		this.coupon_use_eng = set;
	}
	
	public String getCuponUseEng(){
		return this.coupon_use_eng;
	}
	
	public void setValidate(String validate){
		this.valide_date = validate;
	}
	
	public String getValidate(){
		return this.valide_date;
	}
	
	public void setCuponId(String id){
		this.coupon_id = id;
	}
	
	public String getCuponId(){
		return this.coupon_id;
	}
	
	public void setCuponNum(String num){
		this.coupon_num = num;
	}
	
	public String getCuponNum(){
		return this.coupon_num;
	}
	
	public void setThumbUrl_simp(String url){
		this.thumb_url_simp = url;
	}
	
	public String getThumbUrl_simp(){
		return this.thumb_url_simp;
	}
	
	public void setThumbUrl_orig(String url){
		this.thumb_url_orig = url;
	}
	
	public String getThumbUrl_orig(){
		return this.thumb_url_orig;
	}
	
	public void setThumbUrl_jap(String url){
		this.thumb_url_jap = url;
	}
	
	public String getThumbUrl_jap(){
		return this.thumb_url_jap;
	}
	
	public void setThumbUrl_eng(String url){
		this.thumb_url_eng = url;
	}
	
	public String getThumbUrl_eng(){
		return this.thumb_url_eng;
	}

	public void setBarcodeUrl_simp(String url){
		this.barcode_url_simp = url;
	}
	
	public String getBarcodeUrl_simp(){
		return this.barcode_url_simp;
	}
	
	public void setBarcodeUrl_orig(String url){
		this.barcode_url_orig = url;
	}
	
	public String getBarcodeUrl_orig(){
		return this.barcode_url_orig;
	}
	
	public void setBarcodeUrl_jap(String url){
		this.barcode_url_jap = url;
	}
	
	public String getBarcodeUrl_jap(){
		return this.barcode_url_jap;
	}
	
	public void setBarcodeUrl_eng(String url){
		this.barcode_url_eng = url;
	}
	
	public String getBarcodeUrl_eng(){
		return this.barcode_url_eng;
	}
	
	public void setCuponNoteSim(String note){
		this.cupon_note_sim = note;
	}
	
	public String getCuponNoteSim(){
		return this.cupon_note_sim;
	}
	
	public void setCuponNoteTrad(String note){
		this.cupon_note_trad = note;
	}
	
	public String getCuponNoteTrad(){
		return this.cupon_note_trad;
	}
	
	public void setCuponNoteJap(String note){
		this.cupon_note_jap = note;
	}
	
	public String getCuponNoteJap(){
		return this.cupon_note_jap;
	}
	
	public void setCuponNoteEng(String note){
		this.cupon_note_eng = note;
	}
	
	public String getCuponNoteEng(){
		return this.cupon_note_eng;
	}
	
	public void setRsrvSiteUrl(String url){
		this.rsrv_site_url = url;
	}
	
	public String getRsrvSiteUrl(){
		return this.rsrv_site_url;
	}
	
	/**
	 * product_id is stored independently of the four product names, and nothing links or checks
	 * them against each other.
	 */
	public void setProductId(String id){
		this.product_id = id;
	}
	
	public String getProductId(){
		return this.product_id;
	}
	
	
	public void setProductNameSim(String name){
		this.product_name_sim = name;
	}
	
	public String getProductNameSim(){
		return this.product_name_sim;
	}
	
	public void setProductNameTrad(String name){
		this.product_name_trad = name;
	}
	
	public String getProductNameTrad(){
		return this.product_name_trad;
	}
	
	public void setProductNameJap(String name){
		this.product_name_jap = name;
	}

	public String getProductNameJap(){
		return this.product_name_jap;
	}
	
	public void setProductNameEng(String name){
		this.product_name_eng = name;
	}
	
	public String getProductNameEng(){
		return this.product_name_eng;
	}
	
	public void setBarcodeUseYN(String yn){
		this.barcode_use_yn = yn;
	}

	public String getBarcodeUseYN(){
		return this.barcode_use_yn;
	}

}
