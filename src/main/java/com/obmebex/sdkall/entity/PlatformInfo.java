/*
 * Init answer switches; before init, apexl and apexp are empty and yysqp null.
 */
package com.obmebex.sdkall.entity;

public class PlatformInfo {
	public String apexl = "", apexp = "", yysqp;
}
