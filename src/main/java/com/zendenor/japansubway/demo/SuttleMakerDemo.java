package com.zendenor.japansubway.demo;

/**
 * A shuttle-bus marker on the map.
 */
public class SuttleMakerDemo {
}
