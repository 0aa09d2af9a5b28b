/*
 * Mutable record of a landmark with names in several languages, a nearby station, map positions
 * and a city. getName picks one of five short name fields according to the shared
 * SystemConst.language setting, so its result changes whenever that global value changes. Every
 * other member only stores or returns a field.
 */
package com.zendenor.japansubway.demo;

import com.zendenor.japansubway.constant.SystemConst;

public class LandmarkDemo {
	private int id;
	private int order;//順番
	/**
	 * korean and kor are separate fields; getName reads kor, while toString prints korean.
	 */
	private String korean;//韓国語
	private String kor;//韓国語
	/**
	 * simp, trad, eng and jap are the fields getName chooses from. simplechinese, tradchinese,
	 * english and japanese below are separate fields that getName never reads.
	 */
	private String simp;//簡体中国語
	private String trad;//繁体中国語
	private String eng;//英語
	private String jap;//日本語
	private String station_name;//最寄の地下鉄站
	private String scode;//Station Code
	/**
	 * posx and posy are plain ints, zero until set; namex and namey are a second, independent
	 * pair.
	 */
	private int posx;
	private int posy;
	private String product_id;
	private String city;//所在している都市
	private int namex;
	private int namey;
	private String simplechinese;
	private String tradchinese;
	private String english;
	private String japanese;

	/**
	 * Maps the language code to a name field: 2 gives trad, 3 kor, 4 eng and 5 jap, and any other
	 * value, such as 1 or 0, falls through to simp. For example, with language set to 4 the
	 * English name is returned. There is no fallback, so if the chosen field was never set the
	 * result is null even when other languages are filled.
	 */
	public String getName(){
		String name = getSimp();
		if(SystemConst.language == 2) name = getTrad();
		else if(SystemConst.language == 3 ) name = getKor();
		else if(SystemConst.language == 4 ) name = getEng();
		else if(SystemConst.language == 5 ) name = getJap();
		return name;
	}

	public String getSimp() {
		return simp;
	}

	public String getTrad() {
		return trad;
	}

	public String getKor() {
		return kor;
	}

	public String getJap() {
		return jap;
	}

	public String getEng() {
		return eng;
	}

	public void setSimp(String simp) {
		this.simp = simp;
	}

	public void setTrad(String trad) {
		this.trad = trad;
	}

	public void setKor(String kor) {
		this.kor = kor;
	}

	public void setJap(String jap) {
		this.jap = jap;
	}

	public void setEng(String eng) {
		this.eng = eng;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getKorean() {
		return korean;
	}
	public void setKorean(String korean) {
		this.korean = korean;
	}
	public String getSimplechinese() {
		return simplechinese;
	}
	public void setSimplechinese(String simplechinese) {
		this.simplechinese = simplechinese;
	}
	public String getTradchinese() {
		return tradchinese;
	}
	public void setTradchinese(String tradchinese) {
		this.tradchinese = tradchinese;
	}
	public String getEnglish() {
		return english;
	}
	public void setEnglish(String english) {
		this.english = english;
	}
	public String getJapanese() {
		return japanese;
	}
	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}
	public String getStation_name() {
		return station_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
	public String getScode() {
		return scode;
	}
	public void setScode(String scode) {
		this.scode = scode;
	}
	public int getPosx() {
		return posx;
	}
	public void setPosx(int posx) {
		this.posx = posx;
	}
	public int getPosy() {
		return posy;
	}
	public void setPosy(int posy) {
		this.posy = posy;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getNamex() {
		return namex;
	}
	public void setNamex(int namex) {
		this.namex = namex;
	}
	public int getNamey() {
		return namey;
	}
	public void setNamey(int namey) {
		this.namey = namey;
	}
	/**
	 * Prints korean and the long-named language fields, not kor, simp, trad, eng or jap, so the
	 * names getName returns do not appear here.
	 */
	@Override
	public String toString() {
		return "LandmarkDemo [id=" + id + ", order=" + order + ", korean="
				+ korean + ", simplechinese=" + simplechinese
				+ ", tradchinese=" + tradchinese + ", english=" + english
				+ ", japanese=" + japanese + ", station_name=" + station_name
				+ ", scode=" + scode + ", posx=" + posx + ", posy=" + posy
				+ ", product_id=" + product_id + ", city=" + city + ", namex="
				+ namex + ", namey=" + namey + "]";
	}
}
