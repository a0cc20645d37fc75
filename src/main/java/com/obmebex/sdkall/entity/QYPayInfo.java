/*
 * Immutable pay request; sdkPay sends money as a decimal string and callBackStr as callback.
 */
package com.obmebex.sdkall.entity;

public class QYPayInfo {

	private final int money;
	private final String callBackStr;

	public QYPayInfo(int money, String callBackStr) {
		this.money = money;
		this.callBackStr = callBackStr;
	}

	public int getMoney() {
		return money;
	}

	public String getCallBackStr() {
		return callBackStr;
	}
}
