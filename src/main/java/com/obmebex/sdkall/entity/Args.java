/*
 * Raw JSON object text that checkTokenByServer posts as the token request body.
 */
package com.obmebex.sdkall.entity;

public class Args {
	public String args;
}
