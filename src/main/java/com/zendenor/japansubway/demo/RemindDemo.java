/*
 * Mutable record for a reminder on a line, with a station position, time, alarm type and count,
 * and names in four languages; every member only stores or returns one field.
 */
package com.zendenor.japansubway.demo;

public class RemindDemo {
	private String id;
	private int position;//駅平行移動位置
	/**
	 * Kept as a String, with no format checked here.
	 */
	private String time;
	private int alarmType;//exchangeした場合に、アラームタイプ
	private int number;//アラーム回数
	private String line;
	private String simpleChinese;
	private String tradChinese;
	private String japanese;
	private String english;
	/**
	 * An int, zero until setMmid is called.
	 */
	private int mmid;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getSimpleChinese() {
		return simpleChinese;
	}

	public void setSimpleChinese(String simpleChinese) {
		this.simpleChinese = simpleChinese;
	}

	public String getTradChinese() {
		return tradChinese;
	}

	public void setTradChinese(String tradChinese) {
		this.tradChinese = tradChinese;
	}

	public String getJapanese() {
		return japanese;
	}

	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	/**
	 * The accessors for position, alarmType and number start in lower case, for example
	 * getposition and setalarmType, so callers must use those exact names.
	 */
	public int getposition() {
		return position;
	}

	public void setposition(int position) {
		this.position = position;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getalarmType() {
		return alarmType;
	}

	public void setalarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	public int getnumber() {
		return number;
	}

	public void setnumber(int number) {
		this.number = number;
	}
	public int getMmid() {
		return mmid;
	}

	public void setMmid(int mmid) {
		this.mmid = mmid;
	}

}
