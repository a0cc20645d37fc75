// Stand-in for the channel game SDK: sign-in hands out a new sid; billing answers unpaid unless a test set paid.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();

	private SDKEventReceiver receiver;
	private boolean inited;
	/** The signed-in player's sid; the last params given. */
	public String sid;
	public SDKParams received;
	/** Set by a test only: the next pay is paid / the next login fails. */
	public boolean paid, failLogin;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = null;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		received = params;
		inited = params.get("gameParams") instanceof ParamInfo && ((ParamInfo) params.get("gameParams")).getGameId() > 0;
		send(inited ? 1 : 2, null);
	}

	/**
	 * Signs in with no login page, unlike the channel SDK, which shows one.
	 */
	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited();
		sid = failLogin ? null : UUID.randomUUID().toString();
		failLogin = false;
		send(sid == null ? 5 : 4, sid);
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited();
		sid = null;
		send(13, null);
	}

	/**
	 * Exits with no dialog, unlike the channel SDK, which first shows its exit dialog.
	 */
	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited();
		send(15, null);
	}

	/**
	 * Answers at once with no pay page, unlike the channel SDK, which shows its own.
	 */
	public void pay(Activity activity, SDKParams params) throws Exception {
		submitRoleData(activity, params);
		send(paid ? 7 : 8, new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"), "wallet",
				paid ? "paid" : "unpaid"));
		paid = false;
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInited();
		received = params;
	}

	private void checkInited() throws AliNotInitException {
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	private void send(int event, Object data) {
		for (Method method : receiver == null ? new Method[0] : receiver.getClass().getDeclaredMethods()) {
			if (method.getAnnotation(Subscribe.class) != null && method.getAnnotation(Subscribe.class).event() == event) {
				method.setAccessible(true);
				try {
					method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[] { data });
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
