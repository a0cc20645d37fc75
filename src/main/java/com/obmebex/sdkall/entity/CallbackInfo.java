/*
 * Session ids; a token check answering code 15 sets both to its accountId.
 */
package com.obmebex.sdkall.entity;

public class CallbackInfo {
	public String userId, platformUserId;
}
