package com.zendenor.japansubway.demo;

/**
 * Plain holder for one alarm entry with text in four languages; _id is public and set directly,
 * not through the constructor.
 */
public class Alarm {
	public int _id;
	private String line;
    private String alarm_time;
    private int minute;
    private String simpleChinese;
    private String tradChinese;
    private String japanese;
    private String english;
	
	public Alarm(){
        
    }
	
	/**
	 * Leaves _id at 0, so callers that need an id must set it after construction.
	 */
	public Alarm(String line,String alarm_time,int minute, String simpleChinese,String tradChinese,String japanese,String english){
        this.line = line;
		this.alarm_time = alarm_time;
		// Stored as given, with no range check on the value.
		this.minute = minute;
		this.simpleChinese = simpleChinese;
		this.tradChinese = tradChinese;
		this.japanese = japanese;
		this.english = english;
	}

	/**
	* @return the alarm_time
	*/
	public String getAlarm_time() {
		return alarm_time;
	}

	/**
	* @param alarm_time the alarm_time to set
	*/
	public void setAlarm_time(String alarm_time) {
		this.alarm_time = alarm_time;
	}

	/**
	* @return the minute
	*/
	public int getMinute() {
		return minute;
	}

	/**
	* @param minute the minute to set
	*/
	public void setMinute(int minute) {
		this.minute = minute;
	}
	/**
	 * @return the line
	 */
	public String getLine() {
		return line;
	}

	/**
	 * @param line the line to set
	 */
	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * @return the simpleChinese
	 */
	public String getSimpleChinese() {
		return simpleChinese;
	}

	/**
	 * @param simpleChinese the simpleChinese to set
	 */
	public void setSimpleChinese(String simpleChinese) {
		this.simpleChinese = simpleChinese;
	}

	/**
	 * @return the tradChinese
	 */
	public String getTradChinese() {
		return tradChinese;
	}

	/**
	 * @param tradChinese the tradChinese to set
	 */
	public void setTradChinese(String tradChinese) {
		this.tradChinese = tradChinese;
	}

	/**
	 * @return the japanese
	 */
	public String getJapanese() {
		return japanese;
	}

	/**
	 * @param japanese the japanese to set
	 */
	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}

	/**
	 * @return the english
	 */
	public String getEnglish() {
		return english;
	}

	/**
	 * @param english the english to set
	 */
	public void setEnglish(String english) {
		this.english = english;
	}

}
