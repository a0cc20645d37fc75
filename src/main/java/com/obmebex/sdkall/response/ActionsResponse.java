/*
 * Wraps the UserInfos built from a token answer's args object.
 */
package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.UserInfos;

public class ActionsResponse {

	private final UserInfos args;

	public ActionsResponse(UserInfos args) {
		this.args = args;
	}

	public UserInfos getArgs() {
		return args;
	}
}
