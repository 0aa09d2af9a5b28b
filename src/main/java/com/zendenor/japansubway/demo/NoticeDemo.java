package com.zendenor.japansubway.demo;

/**
 * 通知内容を表すデモクラス。
 */
public class NoticeDemo {
	/**
	 * 戻りコード。
	 */
	String retCode = "";
	/**
	 * タイトル。
	 */
	String subject = "";
	/**
	 * 簡体中国語タイトル。
	 */
	String subject_simp = "";
	/**
	 * 繁体中国語タイトル。
	 */
	String subject_orig = "";
	/**
	 * 日本語タイトル。
	 */
	String subject_jap = "";
	/**
	 * 英語タイトル。
	 */
	String subject_eng = "";
	/**
	 * 内容。
	 */
	String desc = "";
	/**
	 * 簡体中国語内容。
	 */
	String desc_simp = "";
	/**
	 * 繁体中国語内容。
	 */
	String desc_orig = "";
	/**
	 * 日本語内容。
	 */
	String desc_jap = "";
	/**
	 * 英語内容。
	 */
	String desc_eng = "";
	/**
	 * リンクURL。
	 */
	String link_url = "";
	/**
	 * 実行バージョン。
	 */
	String version = "";
	/**
	 * 通知タイプ。
	 */
	String ntc_type = "";
	/**
	 * アプリバージョン 
	 */
	String app_ver = "";
	/**
	 * アップデートタイプ。
	 */
	String update_type = "";
	/**
	 * 申込み日付。
	 */
	String apply_date = "";
	
	/**
	 * 戻りコードをセッティングする。
	 * @param inCode 戻りコード
	 */
	public void setRetCode(String inCode){
		retCode = inCode;
	}
	
	/**
	 * 戻りコードを取得する。
	 * @return 戻りコード
	 */
	public String getRetCode(){
		return retCode;
	}
	
	/**
	 * タイトルをセッティングする。
	 * @param inSubject タイトル
	 */
	public void setSubject(String inSubject){
		subject = inSubject;
	}
	
	/**
	 * タイトルを取得する。
	 * @return　タイトル
	 */
	public String getSubject(){
		return subject;
	}
	/**
	 * 簡体中国語のタイトルをセッティングする。
	 * @param inSubjectSimp 簡体中国語のタイトル
	 */
	public void setSubject_simp(String inSubjectSimp){
		subject_simp = inSubjectSimp;
	}
	
	/**
	 * 簡体中国語のタイトルを取得する。 
	 * @return 簡体中国語のタイトル
	 */
	public String getSubject_simp(){
		return subject_simp;
		
	}
	/**
	 * 繁体中国語のタイトルをセッティングする。
	 * @param inSubject_orig 繁体中国語のタイトル
	 */
	public void setSubject_orig(String inSubject_orig){
		subject_orig = inSubject_orig;
	}
	
	/**
	 * 繁体中国語のタイトルを取得する。
	 * @return　繁体中国語のタイトル
	 */
	public String getSubject_orig(){
		return subject_orig;
	}
	/**
	 * 日本語のタイトルをセッティングする。
	 * @param inSubject_jap　日本語のタイトル
	 */
	public void setSubject_jap(String inSubject_jap){
		subject_jap = inSubject_jap;
	}
	/**
	 * 日本語のタイトルを取得する。
	 * @return 日本語のタイトル
	 */
	public String getSubject_jap() {
		return subject_jap;
	}
	/**
	 * 英語のタイトルをセッティングする。
	 * @param inSubject_eng 英語のタイトル
	 */
	public void setSubject_eng(String inSubject_eng){
		subject_eng = inSubject_eng;
	}
	
	/**
	 * 英語のタイトルを取得する。
	 * @return 英語のタイトル
	 */
	public String getSubject_eng(){
		return subject_eng;
	}
	/**
	 * 内容をセッティングする。
	 * @param inDesc 内容
	 */
	public void setDesc(String inDesc){
		desc = inDesc;
	}
	/**
	 * 内容を取得する。
	 * @return 内容
	 */
	public String getDesc(){
		return desc;
	}
	
	/**
	 * 簡体中国語の内容をセッティングする。
	 * @param inDesc_simp 簡体中国語の内容
	 */
	public void setDesc_simp(String inDesc_simp){
		desc_simp = inDesc_simp;
	}
	/**
	 * 簡体中国語の内容を取得する。
	 * @return 簡体中国語の内容
	 */
	public String getDesc_simp(){
		return desc_simp;
	}
	
	/**
	 * 繁体中国語の内容をセッティングする。
	 * @param inDesc_orig 繁体中国語の内容
	 */
	public void setDesc_orig(String inDesc_orig){
		desc_orig = inDesc_orig;
	}
	
	/**
	 * 繁体中国語の内容を取得する。
	 * @return 繁体中国語の内容
	 */
	public String getDesc_orig(){
		return desc_orig;
	}
	/**
	 * 日本語の内容をセッティングする。
	 * @param inDesc_jap 日本語の内容
	 */
	public void setDesc_jap(String inDesc_jap){
		desc_jap = inDesc_jap;
	}
	
	/**
	 * 日本語の内容を取得する。
	 * @return 日本語の内容
	 */
	public String getDesc_jap(){
		return desc_jap;
	}
	/**
	 * 英語の内容をセッティングする。
	 * @param inDesc_eng 英語の内容
	 */
	public void setDesc_eng(String inDesc_eng){
		desc_eng = inDesc_eng;
	}
	
	/**
	 * 英語の内容を取得する
	 * @return 英語の内容
	 */
	public String getDesc_eng(){
		return desc_eng;
	}
	/**
	 * リンクURLをセッティングする。
	 * @param inLinkUrl リンクURL
	 */
	public void setLinkUrl(String inLinkUrl){
		link_url = inLinkUrl;
	}
	/**
	 * リンクURLを取得する。
	 * @return リンクURL
	 */
	public String getLinkUrl(){
		return link_url;
	}
	/**
	 * 実行バージョンをセッティングする。
	 * @param inVersion 実行バージョン
	 */
	public void setVersion(String inVersion){
		version = inVersion;
	}
	/**
	 * 実行バージョンを取得する。
	 * @return 実行バージョン
	 */
	public String getVersion(){
		return version;
	}
	/**
	 * 通知タイプをセッティングする。
	 * @param inNtcType 通知タイプ
	 */
	public void setNtcType(String inNtcType){
		ntc_type = inNtcType;
	}
	
	/**
	 * 通知タイプを取得する。
	 * @return 通知タイプ。
	 */
	public String getNtcType(){
		return ntc_type;
	}
	/**
	 * アプリバージョンをセッティングする。
	 * @param inAppVer アプリバージョン
	 */
	public void setAppVer(String inAppVer){
		app_ver = inAppVer;
	}
	/**
	 * アプリバージョンを取得する。
	 * @return アプリバージョン
	 */
	public String getAppVer(){
		return app_ver;
	}
	
	/**
	 * アップデートタイプをセッティングする。
	 * @param inUpdateType アップデートタイプ
	 */
	public void setUpdateType(String inUpdateType){
		update_type = inUpdateType;
	}
	
	/**
	 * アップデートタイプを取得する。
	 * @return アップデートタイプ
	 */
	public String getUpdateType(){
		return update_type;
	}
	/**
	 * 申込み日付をセッティングする。
	 * @param inApplyDate 申込み日付
	 */
	public void setApplyDate(String inApplyDate){
		apply_date = inApplyDate;
	}
	
	/**
	 * 申込み日付を取得する。
	 * @return 申込み日付
	 */
	public String getApplyDate(){
		return apply_date;
	}
	
}
