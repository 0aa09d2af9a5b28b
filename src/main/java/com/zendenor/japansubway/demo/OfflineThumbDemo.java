package com.zendenor.japansubway.demo;

/**
 * オフラインモードの概要内容を表すクラス。
 */
public class OfflineThumbDemo {
	
	
	String thumb_url = null;
	String title_simp = null;
	String title_orig = null;
	String title_jap = null;
	String title_eng = null;
	String desc_simp = null;
	String desc_orig = null;
	String desc_jap = null;
	String desc_eng = null;
	
	
	/**
	 * コンストラクタ。
	 * @param inThumb_url 概要画像のURL。
	 * @param inTitle_simp 概要内容簡体中国語表記
	 * @param inTitle_orig 概要内容繁体中国語表記
	 * @param inDesc_simp 概要内容簡体中国語表記
	 * @param inDesc_orig 概要内容繁体中国語表記
	 * @param inTitle_jap 概要内容日本語表記
	 * @param inTitle_eng 概要内容英語表記
	 * @param inDesc_jap 概要内容日本語表記
	 * @param inDesc_eng 概要内容英語表記
	 */
	public OfflineThumbDemo(String inThumb_url, String inTitle_simp, String inTitle_orig, String inDesc_simp, String inDesc_orig, String inTitle_jap, String inTitle_eng, String inDesc_jap, String inDesc_eng){
		thumb_url = inThumb_url;
		title_simp = inTitle_simp;
		title_orig = inTitle_orig;
		title_jap = inTitle_jap;
		title_eng = inTitle_eng;
		desc_simp = inDesc_simp;
		desc_orig = inDesc_orig;
		desc_jap = inDesc_jap;
		desc_eng = inDesc_eng;
		
	}
	
	/**
	 * 概要画像のURLを取得する。
	 * @return　概要画像のURL。
	 */
	public String getThumbUrl(){
		return thumb_url;
	}
	/**
	 * 概要内容簡体中国語表記を取得する。
	 * @return 概要内容簡体中国語表記。
	 */
	public String getTitle(){
		return title_simp;
	}
	
	/**
	 * 概要内容繁体中国語表記を取得する。
	 * @return 概要内容繁体中国語表記。
	 */
	public String getTitle_(){
		return title_orig;
	}
	
	/**
	 * 概要内容日本語表記を取得する。 
	 * @return 概要内容日本語表記。
	 */
	public String getTitle_jap(){
		return title_jap;
	}
	
	/**
	 * 概要内容英語表記を取得する。
	 * @return 概要内容英語表記。
	 */
	public String getTitle_eng(){
		return title_eng;
	}
	
	/**
	 * 概要内容簡体中国語表記の説明を取得する。
	 * @return 概要内容簡体中国語表記の説明。
	 */
	public String getDesc(){
		return desc_simp;
	}
	
	/**
	 * 概要内容繁体中国語表記の説明を取得する。
	 * @return 概要内容繁体中国語表記の説明。
	 */
	public String getDesc_(){
		return desc_orig;
	}
	/**
	 * 概要内容日本語表記の説明を取得する。
	 * @return 概要内容日本語表記の説明。
	 */
	public String getDesc_jap(){
		return desc_jap;
	}
	
	/**
	 * 概要内容英語表記の説明を取得する。
	 * @return 概要内容英語表記の説明。
	 */
	public String getDesc_eng(){
		return desc_eng;
	}
}
