package com.zendenor.japansubway.exception;

/**
 * Thrown when CommonUtil is used before CommonUtil.init() has given it a context.
 */
public class InitNotSetException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers of CommonUtil need not declare it.
	 */
	public InitNotSetException() {
		super("CommonUtil.init(Context) has not been called");
	}
}
