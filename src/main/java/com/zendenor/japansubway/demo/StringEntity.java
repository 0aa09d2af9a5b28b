/*
 * Four strings filled one by one through setters that accept any value, null included; the class
 * declares no getter for them.
 */
package com.zendenor.japansubway.demo;

/**
 * One record parsed by StringHandler.
 */
public class StringEntity {
	private String name;
	private String version;
	private String url;
	private String stationName;

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
