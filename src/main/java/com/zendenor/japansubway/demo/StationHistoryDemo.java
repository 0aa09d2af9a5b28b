/*
 * Pairs a station code with a count; the constructor fixes both and they are only read afterwards.
 */
package com.zendenor.japansubway.demo;

/**
 * 功能：使用地点统计 数据模型
 *
 */
public class StationHistoryDemo {
	private String scode = null;
	private int count = 0;
	
	public StationHistoryDemo(String code, int cnt) {
		scode = code;
		count = cnt;
	}
	
	public String getCode() {
		return scode;
	}
	public int getCount() {
		return count;
	}
}
