/*
 * Manifest meta-data lookup: getNOXMeTaData gives the raw value, or null when the key, the bundle
 * or the lookup fails, and getMeTaData turns that value into a string.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	public static Object getNOXMeTaData(Context ctx, String name) {
		try {
			return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMeTaData(Context ctx, String name) {
		Object value = getNOXMeTaData(ctx, name);
		return value == null ? null : value.toString();
	}
}
