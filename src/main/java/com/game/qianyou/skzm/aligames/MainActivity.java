/*
 * Game entry activity that registers itself with the shared UCRequest as the listener for its
 * results. onCreate fetches the request and starts SDK init unless mRepeatCreate is set. A
 * successful init at once asks for login, and every other result callback only writes a line to
 * the log. Resume, pause, start, stop, restart, activity-result, new-intent and destroy are each
 * passed on to the request after the superclass call, so the SDK follows the activity's lifecycle.
 */
package com.game.qianyou.skzm.aligames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.sdk.request.UCRequest;

/** The game's start. */
public class MainActivity extends Activity implements OnThirdSdkListener {

	/**
	 * Public because the tests read this tag's log lines and match each callback by the name that
	 * begins its message.
	 */
	public static final String TAG = "MainActivity";

	private UCRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = UCRequest.getInstance(this);
		if (!request.mRepeatCreate) {
			request.sdkInit(this);
		}
	}

	private void log(String result) {
		Log.i(TAG, result);
	}

	/**
	 * Login is chained to init success, so it is never requested from here before init has
	 * reported back.
	 */
	public void onInitSucces() {
		log("onInitSucces");
		request.sdkLogin();
	}

	public void onInitFail(String message, int code) {
		log("onInitFail " + message + " " + code);
	}

	public void onLoginSuccess(CallbackInfo info) {
		log("onLoginSuccess " + info.userId);
	}

	public void onLoginFail(String message, int code) {
		log("onLoginFail " + message + " " + code);
	}

	public void onPaySuccess(String orderId) {
		log("onPaySuccess " + orderId);
	}

	public void onPayFail(String message, int code) {
		log("onPayFail " + message + " " + code);
	}

	public void onLogoutSuccess() {
		log("onLogoutSuccess");
	}

	public void onLogoutFail(String message, int code) {
		log("onLogoutFail " + message + " " + code);
	}

	public void onExitSuccess() {
		log("onExitSuccess");
	}

	public void onExitFail(String message, int code) {
		log("onExitFail " + message + " " + code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		request.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		request.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		request.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		request.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		request.onReStart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		request.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		request.onNewIntent(this, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		request.sdkDestroy();
	}
}
