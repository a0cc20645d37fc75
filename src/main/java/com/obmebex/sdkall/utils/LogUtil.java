/*
 * Logs at debug level under tag sdkall, only while Constants' logFlag is set.
 */
package com.obmebex.sdkall.utils;

import android.util.Log;

import com.obmebex.sdkall.constants.Constants;

public class LogUtil {

	public static void log(String msg) {
		if (Constants.getInstance().logFlag) {
			Log.d("sdkall", msg);
		}
	}
}
