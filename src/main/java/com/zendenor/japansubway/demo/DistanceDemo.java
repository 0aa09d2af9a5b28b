/*
 * Pairs a StationDemo with a float distance, both fixed in the constructor because no setters
 * exist.
 */
package com.zendenor.japansubway.demo;

public class DistanceDemo {
	float distanceNum = 0;
	StationDemo sDemo = null;

	public DistanceDemo(float distance, StationDemo demo) {
		this.distanceNum = distance;
		this.sDemo = demo;

	}

	public float getDistanceNum() {
		return this.distanceNum;
	}

	public StationDemo getStationDemo() {
		return this.sDemo;
	}
}
