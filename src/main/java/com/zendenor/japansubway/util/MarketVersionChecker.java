package com.zendenor.japansubway.util;

/**
 * Looks up the version of the app that the market offers.
 */
public class MarketVersionChecker {

	/**
	 * The market's version of the package, or null when it cannot be had: the app knows no market
	 * address to ask.
	 */
	public String getMarketVersion(String packageName) {
		// Callers have to handle null; this never contacts the market.
		return null;
	}
}
