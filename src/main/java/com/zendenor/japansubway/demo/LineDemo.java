package com.zendenor.japansubway.demo;

import java.util.List;

/**
 * A line (LINE_NO) and the lines that can be reached from it by one transfer.
 */
public class LineDemo {
	private String line;
	/**
	 * Holds the list that was passed in, not a copy; it is null until set.
	 */
	private List<String> canTransferLine;

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public List<String> getCanTransferLine() {
		return canTransferLine;
	}

	public void setCanTransferLine(List<String> canTransferLine) {
		this.canTransferLine = canTransferLine;
	}
}
