/*
 * Search history entry with a type, two station names and a city; the fields are public, so the
 * setters and getters are optional.
 */
package com.zendenor.japansubway.demo;

public class SearchHistoryDemo {
	/**
	 * Stays 0 until set.
	 */
	public int type = 0;
	public String station1, station2;
	public String city;

	public void setType(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	public void setStation1(String value) {
		station1 = value;
	}

	public String getStation1() {
		return station1;
	}

	public void setStation2(String value) {
		station2 = value;
	}

	public String getStation2() {
		return station2;
	}

	public void setCity(String value) {
		city = value;
	}

	public String getCity() {
		return city;
	}
}
