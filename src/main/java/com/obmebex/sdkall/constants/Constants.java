/*
 * Shared settings: static channel and testStr strings, plus debug and log switches on the one
 * instance LogUtil checks.
 */
package com.obmebex.sdkall.constants;

public class Constants {

	private static final Constants instance = new Constants();

	public static String channel;
	public static String testStr;

	public boolean debug, logFlag;

	public static Constants getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setLogFalg(boolean logFlag) {
		this.logFlag = logFlag;
	}
}
