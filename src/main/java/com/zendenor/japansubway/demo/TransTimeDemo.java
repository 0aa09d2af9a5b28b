/*
 * Holds one record pairing a station with the next one, built once from six strings and exposed
 * only through getters, so an instance never changes after construction.
 */
package com.zendenor.japansubway.demo;

/**
 * 
 * 역별 하행 상행 시간 데이터
 *
 */
public class TransTimeDemo {
	
	private String station_id = null;
	private String next_station_id = null;
	private String elapsed_time = null;
	private String station_name = null;
	private String next_station_name = null;
	private String distance = null;
	
	public TransTimeDemo(String $station_id, 
						String $next_station_id, 
						String $elapsed_time, 
						String $station_name, 
						String $next_station_name, 
						String $distance) {
		this.station_id = $station_id;
		this.next_station_id = $next_station_id;
		this.elapsed_time = $elapsed_time;
		this.station_name = $station_name;
		this.next_station_name = $next_station_name;
		this.distance = $distance;
	}
	
	public String getStation_id() {
		return this.station_id;
	}
	
	public String getNext_station_id() {
		return this.next_station_id;
	}
	
	/**
	 * Parses elapsed_time on every call rather than in the constructor, so bad input fails here.
	 * For example, "3" returns 3, while null, "" or "3.5" throw NumberFormatException.
	 */
	public int getElapsed_time() {
		return Integer.parseInt(this.elapsed_time);
	}
	
	public String getStation_name() {
		return this.station_name;
	}
	
	public String getNext_station_name() {
		return this.next_station_name;
	}
	
	public String getDistance() {
		return this.distance;
	}
}
