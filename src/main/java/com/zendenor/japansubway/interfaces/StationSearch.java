/*
 * Operations for turning typed start and end station names into a route search.
 */
package com.zendenor.japansubway.interfaces;

public interface StationSearch {
	void setStartKeyword(String start);
	void setEndKeyWord(String end);
	void setStartStation();
	void setEndStation();
	void enquiryLine(final boolean containNarita);
}
