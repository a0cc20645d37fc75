/*
 * Base for a channel adapter. The game calls sdkInit, sdkLogin, sdkPay and the rest, which either
 * post JSON to the server named by the com_game_server meta-data or delegate to abstract hooks
 * that a subclass implements. Init and order answers are parsed into platformInfo and a
 * ChargeResult and handed to doThridInit and doThirdPay, while token answers go to loadData2 or
 * loadEmptyData2. Each request runs on its own thread, and its answer is posted back to the main
 * looper. sdkInit must come first, since it stores the listener that every later call passes on.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.*;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.*;
import com.obmebex.sdkall.utils.Utils;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONObject;

/** The SDK frame: the game's calls, the platform server's answers, and the channel's part in between. */
public abstract class AllMainRequest {

	protected Context mCtx;
	/**
	 * Null until sdkInit stores it; calls made earlier hand null to their hooks.
	 */
	private OnThirdSdkListener listener;
	private final PlatformInfo platformInfo = new PlatformInfo();
	private final CallbackInfo session = new CallbackInfo();
	/**
	 * Starts with every field null, so an order sent before sdkRoleInfo carries no serverId or
	 * roleId keys.
	 */
	private RoleInfos roleInfo = new RoleInfos();
	private ProgressDialog dialog;
	/**
	 * Main-looper handler, so each Answer runs on the UI thread even though its request ran on a
	 * worker thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private interface Answer {
		void on(int code, String message, JSONObject data);
	}

	public AllMainRequest(Context mCtx) {
		this.mCtx = mCtx;
	}

	public abstract String getSDKVersionName();
	public abstract String getTargetPlatgormId();
	public abstract void doThridInit(OnThirdSdkListener listener);
	public abstract void doThirdLogin(OnThirdSdkListener listener);
	public abstract void loadEmptyData2(int what, Response response);
	public abstract void loadData2(int what, Response response);
	public abstract void doThridLogout(OnThirdSdkListener listener);
	public abstract void showFlaot(Activity currentAct);
	public abstract void hideFlaot(Activity currentAct);
	public abstract void doThirdPay(QYPayInfo payInfo, ChargeResult chargeResult, OnThirdSdkListener listener);
	public abstract void doThridExit(OnThirdSdkListener listener);
	public abstract boolean isexitbyExitView();
	public abstract void sdkSwitchUser();
	public abstract void setcurrentmCtx(Activity activity);
	public abstract void onResume(Activity activity);
	public abstract void onPause(Activity activity);
	public abstract void sdkDestroy();
	public abstract void onReStart(Activity activity);
	public abstract void onStart(Activity activity);
	public abstract void onStop(Activity activity);
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Activity activity, Intent intent);

	public OnThirdSdkListener getTargetsdkListener() {
		return listener;
	}

	public PlatformInfo getplatformInfo() {
		return platformInfo;
	}

	public CallbackInfo getSession() {
		return session;
	}

	public void sdkInit(OnThirdSdkListener listener) {
		this.listener = listener;
		// Success is judged by the presence of a data object, not by code; this class never calls
		// onInitSucces itself and leaves that to doThridInit.
		request("init", null, (code, message, data) -> {
			if (data == null) {
				listener.onInitFail(message, code);
				return;
			}
			platformInfo.apexl = data.optString("apexl");
			platformInfo.apexp = data.optString("apexp");
			platformInfo.yysqp = data.optString("yysqp");
			doThridInit(listener);
		}, "platformId", getTargetPlatgormId(), "sdkVersion", getSDKVersionName(), "channel", Constants.channel);
	}

	public void sdkLogin() {
		doThirdLogin(listener);
	}

	public void sdkPay(QYPayInfo payInfo) {
		request("order", null, (code, message, data) -> {
			if (data == null) {
				listener.onPayFail(message, code);
				return;
			}
			ChargeResult order = new ChargeResult();
			order.orderId = data.optString("orderId");
			order.notifyUrl = data.optString("notifyUrl");
			order.ext = data.optString("ext");
			order.qyPy = data.optString("qyPy");
			doThirdPay(payInfo, order, listener);
		}, "userId", session.userId, "money", String.valueOf(payInfo.getMoney()), "callback", payInfo.getCallBackStr(),
				"serverId", roleInfo.getServerId(), "roleId", roleInfo.getRoleId(), "channel", Constants.channel);
	}

	public void sdkLogout() {
		doThridLogout(listener);
	}

	public void sdkExit() {
		// If isexitbyExitView returns false, nothing runs and no exit callback is made from here.
		if (isexitbyExitView()) {
			doThridExit(listener);
		}
	}

	public void sdkRoleInfo(RoleInfos roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void checkTokenByServer(Args args) {
		dialog = ProgressDialog.show(mCtx, "", "登录中...");
		// args.args is the body's base, and null means an empty object; text that is not a JSON
		// object throws on the worker and ends as code -1 with null data, then loadEmptyData2.
		request("token", args.args, (code, message, data) -> {
			JSONObject user = data == null ? null : data.optJSONObject("args");
			LoginResponse response = new LoginResponse(code, message,
					user == null ? null : new ActionsResponse(new UserInfos(user.optString("accountId"))));
			// The check is on the args object, not on code: a code 16 answer with an empty args
			// object still reaches loadData2, with accountId "" and the session left unchanged.
			if (user == null) {
				loadEmptyData2(1, response);
			} else {
				if (code == 15) {
					session.userId = session.platformUserId = user.optString("accountId");
				}
				loadData2(1, response);
			}
		}, "channel", Constants.channel);
	}

	public void hideDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/** Posts json (or {}) with the name / value pairs to the platform server, off the main thread. */
	private void request(String path, String json, Answer answer, String... fields) {
		new Thread(() -> {
			try {
				JSONObject body = new JSONObject(json == null ? "{}" : json);
				// fields are name, value pairs laid over json, replacing same-named keys; a null
				// value removes the key, and an odd count throws and is reported as -1.
				for (int i = 0; i < fields.length; i += 2) {
					body.put(fields[i], fields[i + 1]);
				}
				// Without com_game_server meta-data the address begins with "null", fails to parse
				// and is likewise reported as -1.
				URLConnection conn = new URL(Utils.getMeTaData(mCtx, "com_game_server") + path).openConnection();
				conn.setDoOutput(true);
				conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
				// Reads the whole body at once. An empty body, text that is not JSON or an HTTP
				// error status throws into the catch, and a missing code reads as 0.
				JSONObject result = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
				handler.post(() -> answer.on(result.optInt("code"), result.optString("message"), result.optJSONObject("data")));
			} catch (Exception e) {
				handler.post(() -> answer.on(-1, e.toString(), null));
			}
		}).start();
	}
}
