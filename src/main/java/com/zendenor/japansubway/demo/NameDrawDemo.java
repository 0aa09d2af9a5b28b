package com.zendenor.japansubway.demo;

/**
 * 駅名とそのデータを表すクラス。
 */
public class NameDrawDemo {

	/**
	 * 駅コード。
	 */
	private String code;
	/**
	 * 路線コード。
	 */
	private String frcode;
	/**
	 * 所在都市。
	 */
	private String city;
	/**
	 * 駅の韓国語表記。
	 */
	private String korean;
	/**
	 * 駅の路線記号。
	 */
	private String line;
	/**
	 * 駅の中国簡体語表記。
	 */
	private String simplechinese;
	/**
	 * 駅の中国繁体語表記。
	 */
	private String tradechinese;
	/**
	 * 駅の日本語表記。
	 */
	private String japanese;
	/**
	 * 駅の英語表記。
	 */
	private String english;
	/**
	 * 横列挙書きする場合の方向。
	 */
	private String dir_hor;
	/**
	 * 縦列挙書きする場合の方向。
	 */
	private String dir_ver;
	/**
	 * 英語表記で横列挙書きする場合の方向。
	 */
	private String dir_hor_e;
	/**
	 * 英語表記で縦列挙書きする場合の方向。
	 */
	private String dir_ver_e;
	/**
	 * 駅の座表X。
	 */
	private int posx_k;
	/**
	 * 駅の座表X。
	 */
	private int posx;
	/**
	 * 駅の座表Y。
	 */
	private int posy;
	/**
	 * 英語表記で駅の座表X。
	 */
	private int posx_e;
	/**
	 * 英語表記で駅の座表Y。
	 */
	private int posy_e;
	/**
	 * 連絡駅。
	 */
	private String exchange;
	/**
	 * 主要駅。
	 */
	private String major_statin;
	
	/**
	 * 駅コードの値を設定する。
	 * @param inCode 駅コードの値
	 */
	public void setCode(String inCode) {
		code = inCode;
	}
	/**
	 * 駅コードを取得する。
	 * @return　駅コード
	 */
	public String getCode() {
		return code;
	}
	/**
	 * 路線コードを設定する。
	 * @param inFrCode 路線コードの値
	 */
	public void setFrCode(String inFrCode) {
		frcode = inFrCode;
	}
	/**
	 * 路線コードを取得する。
	 * @return 路線コード
	 */
	public String getFrCode() {
		return frcode;
	}
	/**
	 * 所在都市を設定する。 
	 * @param inCity 所在都市の値
	 */
	public void setCity(String inCity) {
		city = inCity;
	}
	/**
	 * 所在都市を取得する
	 * @return 所在都市
	 */
	public String getCity() {
		return city;
	}
	/**
	 * 駅の韓国語表記を設定する。
	 * @param inKorean 駅の韓国語表記の値
	 */
	public void setKorean(String inKorean) {
		korean = inKorean;
	}
	/**
	 * 駅の韓国語表記を取得する。
	 * @return 駅の韓国語表記
	 */
	public String getKorean() {
		return korean;
	}
	/**
	 * 駅の路線記号を設定する。
	 * @param inLine 駅の路線記号の値
	 */
	public void setLine(String inLine) {
		line = inLine;
	}
	/**
	 * 駅の路線記号を取得する。
	 * @return 駅の路線記号
	 */
	public String getLine() {
		return line;
	}
	/**
	 * 駅の中国簡体語表記を設定する。
	 * @param inSimpleChinese 駅の中国簡体語表記
	 */
	public void setSimpleChinese(String inSimpleChinese) {
		simplechinese = inSimpleChinese;
	}
	/**
	 * 駅の中国簡体語表記を取得する。
	 * @return 駅の中国簡体語表記
	 */
	public String getSimpleChinese() {
		return simplechinese;
	}
	/**
	 * 駅の中国繁体語表記を設定する。
	 * @param inTradeChinese 駅の中国繁体語表記の値
	 */
	public void setTradeChinese(String inTradeChinese) {
		tradechinese = inTradeChinese;
	}
	/**
	 * 駅の中国繁体語表記を取得する。
	 * @return 駅の中国繁体語表記
	 */
	public String getTradeChinese() {
		return tradechinese;
	}
	/**
	 * 駅の日本語表記を設定する。
	 * @param inJapanese 駅の日本語表記の値
	 */
	public void setJapanese(String inJapanese) {
		japanese = inJapanese;
	}
	/**
	 * 駅の日本語表記を取得する。
	 * @return 駅の日本語表記
	 */
	public String getJapanese() {
		return japanese;
	}
	/**
	 * 駅の英語表記を設定する。
	 * @param inEnglish 駅の英語表記の値
	 */
	public void setEnglish(String inEnglish) {
		english = inEnglish;
	}
	/**
	 * 駅の英語表記を取得する。
	 * @return 英語表記
	 */
	public String getEnglish() {
		return english;
	}
	/**
	 * 横列挙書きする場合の方向を設定する。
	 * @param inDirHor　横列挙書きする場合の方向の値
	 */
	public void setDirHor(String inDirHor) {
		dir_hor = inDirHor;
	}
	/**
	 * 横列挙書きする場合の方向を取得する。
	 * @return　横列挙書きする場合の方向
	 */
	public String getDirHor() {
		return dir_hor;
	}
	/**
	 * 縦列挙書きする場合の方向を設定する。
	 * @param inDirVer 縦列挙書きする場合の方向の値
	 */
	public void setDirVer(String inDirVer) {
		dir_ver = inDirVer;
	}
	/**
	 * 縦列挙書きする場合の方向を取得する。
	 * @return 縦列挙書きする場合の方向
	 */
	public String getDirVer() {
		return dir_ver;
	}
	/**
	 * 英語表記で横列挙書きする場合の方向を設定する。
	 * @param inDirHor_e 英語表記で横列挙書きする場合の方向の値
	 */
	public void setDirHor_e(String inDirHor_e) {
		dir_hor_e = inDirHor_e;
	}
	/**
	 * 英語表記で横列挙書きする場合の方向を取得する。
	 * @return 英語表記で横列挙書きする場合の方向
	 */
	public String getDirHor_e() {
		return dir_hor_e;
	}
	/**
	 * 英語表記で縦列挙書きする場合の方向を設定する。
	 * @param inDirVer_e 英語表記で縦列挙書きする場合の方向の値
	 */
	public void setDirVer_e(String inDirVer_e) {
		dir_ver_e = inDirVer_e;
	}
	/**
	 * 英語表記で縦列挙書きする場合の方向を取得する。
	 * @return　英語表記で縦列挙書きする場合の方向
	 */
	public String getDirVer_e() {
		return dir_ver_e;
	}
	/**
	 * 駅の座表Xを設定する。
	 * @param inPosX_k 駅の座表Xの値
	 */
	public void setPosX_k(int inPosX_k) {
		posx_k = inPosX_k;
	}
	/**
	 * 駅の座表Xを取得する。
	 * @return 駅の座表X
	 */
	public int getPosX_k() {
		return posx_k;
	}
	/**
	 * 駅の座表Xを設定する。
	 * @param inPosX 駅の座表Xの値
	 */
	public void setPosX(int inPosX) {
		posx = inPosX;
	}
	/**
	 * 駅の座表Xを取得する。
	 * @return 駅の座表X　
	 */
	public int getPosX() {
		return posx;
	}
	/**
	 * 駅の座表Yを設定する。
	 * @param inPosY　駅の座表Yの値
	 */
	public void setPosY(int inPosY) {
		posy = inPosY;
	}
	/**
	 * 駅の座表Yを取得する。
	 * @return 駅の座表Y
	 */
	public int getPosY() {
		return posy;
	}
	/**
	 * 英語表記での座表Xを設定する。
	 * @param inPosX_e 英語表記での座表Xの値
	 */
	public void setPosX_e(int inPosX_e) {
		posx_e = inPosX_e;
	}
	/**
	 * 英語表記での座表Xを取得する。
	 * @return 英語表記での座表X
	 */
	public int getPosX_e() {
		return posx_e;
	}
	/**
	 * 英語表記での座表Yを設定する。
	 * @param inPosY_e 英語表記での座表Yの値
	 */
	public void setPosY_e(int inPosY_e) {
		posy_e = inPosY_e;
	}
	/**
	 * 英語表記での座表Yを取得する。
	 * @return 英語表記での座表Y
	 */
	public int getPosY_e() {
		return posy_e;
	}
	/**
	 * 連絡駅を設定する。
	 * @param inExchange 連絡駅の値
	 */
	public void setExchange(String inExchange) {
		exchange = inExchange;
	}
	/**
	 * 連絡駅を取得する。
	 * @return 連絡駅
	 */
	public String getExchange() {
		return exchange;
	}
	/**
	 * 主要駅を設定する。
	 * @param inMajor_statin 主要駅の値
	 */
	public void setMajorStation(String inMajor_statin) {
		major_statin = inMajor_statin;
	}
	/**
	 * 主要駅を取得する。
	 * @return 主要駅
	 */
	public String getMajorStation() {
		return major_statin;
	}

}
