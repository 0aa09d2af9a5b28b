/*
 * Mutable holder for one timetable entry, filled through setters because the class has only the
 * default constructor; each getter returns whatever was last set.
 */
package com.zendenor.japansubway.demo;

public class StationTimeDemo {
	
	private String line;
	private String code;
	private String tostation;
	private String time;

	/**
	 * weektag and iotag start at 0 and the string fields start as null until set; the setters
	 * store values without any range check.
	 */
	private int weektag;
	private int iotag;

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTostation() {
		return tostation;
	}

	public void setTostation(String tostation) {
		this.tostation = tostation;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getWeektag() {
		return weektag;
	}

	public void setWeektag(int weektag) {
		this.weektag = weektag;
	}

	public int getIotag() {
		return iotag;
	}

	public void setIotag(int iotag) {
		this.iotag = iotag;
	}
}
