package com.obmebex.sdkall.entity;

/** An order the platform server created; ext is its MD5 sign. */
public class ChargeResult {
	public String orderId, notifyUrl, ext, qyPy;
}
