/*
 * Token answer: code, message and account, with data null when no args object came back.
 */
package com.obmebex.sdkall.response;

public class LoginResponse extends Response {

	private final ActionsResponse data;

	public LoginResponse(int code, String message, ActionsResponse data) {
		super(code, message);
		this.data = data;
	}

	public ActionsResponse getData() {
		return data;
	}
}
