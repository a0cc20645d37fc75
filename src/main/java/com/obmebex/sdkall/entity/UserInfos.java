/*
 * Holds the accountId read from a token answer's args object.
 */
package com.obmebex.sdkall.entity;

public class UserInfos {

	private final String accountId;

	public UserInfos(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}
}
