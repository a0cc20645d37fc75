/*
 * Game-side results for init, login, pay, logout and exit, each as a success method and a failure
 * method taking message then code.
 */
package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

public interface OnThirdSdkListener {

	void onInitSucces();

	void onInitFail(String message, int code);

	void onLoginSuccess(CallbackInfo info);

	void onLoginFail(String message, int code);

	void onPaySuccess(String orderId);

	void onPayFail(String message, int code);

	void onLogoutSuccess();

	void onLogoutFail(String message, int code);

	void onExitSuccess();

	void onExitFail(String message, int code);
}
