package com.honeywell.aidc;

public class DebugLog {
	/**
	 * Package-private, so only classes in this package can create one.
	 */
	DebugLog() {}
	/**debug logging hook; does nothing in this build
	 * @param msg message string to be logged
	 */
	public static void d(String msg) {
	}
}
