/*
 * Adapts the shared request framework to the UC game SDK, with a second route selected when
 * server-supplied flags equal "1". A singleton is built on the launching activity and registers an
 * event receiver; doThridInit then reads the flags and either initialises UC or reports success at
 * once and later uses the platform's LoginActivity, ExitActivity and UserManager. Login from
 * either route becomes a JSON args string passed to checkTokenByServer, and loadData2 turns a
 * LoginResponse with code 15 into a login success. Until doThridInit runs the flags are empty
 * strings, so every branch takes the UC route.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.gamePlatform.gamesdk.ExitActivity;
import com.gamePlatform.gamesdk.LoginActivity;
import com.gamePlatform.gamesdk.UserDeclare;
import com.gamePlatform.gamesdk.entity.User;
import com.gamePlatform.gamesdk.interfa.IExitEventsListener;
import com.gamePlatform.gamesdk.interfa.ITopSDKEventsListener;
import com.gamePlatform.gamesdk.manager.UserManager;
import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.dexutils.ShwoActivity;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.ActionsResponse;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process via getInstance; the stored context is cast to Activity throughout, so
 * it must be an Activity.
 */
public class UCRequest extends AllMainRequest {

	public static final String TAG = UCRequest.class.getSimpleName();

	private static UCRequest instance;
	/**
	 * orderId is stored on each pay call; uid is set from a platform login user, overwritten by
	 * the accountId in loadData2, and sent as accountId in UC pay.
	 */
	private String orderId, uid;
	/**
	 * Starts empty so doThirdPay can read server and role values before any role report arrives;
	 * replaced by each non-null roleInfo.
	 */
	private RoleInfos roleInfos = new RoleInfos();

	private UCRequest(Context mCtx) {
		super(mCtx);

		Constants.getInstance().setDebug(false);
		Constants.getInstance().setLogFalg(false);
		Constants.channel = Utils.getMeTaData(mCtx, "com_game_channel");

		// A launch that only brought an existing task to the front counts as a duplicate: the
		// activity is finished and no receiver is registered.
		Intent intent = ((Activity) mCtx).getIntent();
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

			Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			// 防止重复创建
			mRepeatCreate = true;
			((Activity) mCtx).finish();
		} else {
			// Launch data comes from the intent's data URI, else from the "data" extra; initUcSdk
			// passes it as pullup_info.
			pullupInfo = intent.getDataString();
			if (TextUtils.isEmpty(pullupInfo)) {
				pullupInfo = intent.getStringExtra("data");
				LogUtil.log("pullupInfo----->>>" + pullupInfo);
			}
			// Registered before doThridInit so init success and failure events from initUcSdk
			// reach the receiver.
			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		}
	}

	// 防止重复创建
	public boolean mRepeatCreate = false;
	private User user;
	/**
	 * Result of the platform LoginActivity; a User extra named "user" becomes the six-field token
	 * check, and a missing user is ignored with no failure reported.
	 */
	ITopSDKEventsListener loginCallBack = new ITopSDKEventsListener() {

		@Override
		public void onEventDispatch(int eventId, Intent data) {
			LogUtil.log("------ loginCallBack 1 ------");
			user = (User) data.getSerializableExtra("user");
			if (user != null) {
				LogUtil.log("Sdk-user-->" + user.toString());
				// 初始化数据
				String openuid = user.getOpenuid();
				String nickname = user.getNickname();
				String sex = user.getSex();
				String logintime = user.getLogintime();
				String sign = user.getSign();
				uid = user.getUserid();
				checkToken(uid, openuid, nickname, sex, logintime, sign);
			}
		}
	};

	/**
	 * Lazy singleton without synchronisation; later calls ignore their argument and return the
	 * first instance.
	 */
	public static UCRequest getInstance(Context mCtx) {
		Log.e(TAG,
				"----------------------- UCRequest getInstance -------------------------");
		if (instance == null) {
			instance = new UCRequest(mCtx);
		}
		return instance;
	}

	@Override
	public String getSDKVersionName() {
		return UCConstants.SDK_VERSION;
	}

	/**
	 * Empty until doThridInit copies them from getplatformInfo; any value other than "1" selects
	 * the UC route.
	 */
	private String apexLoginFlag = "", apexPayFlag = "";

	@Override
	public String getTargetPlatgormId() {
		return UCConstants.PLATFORM_ID;
	}

	@Override
	public void doThridInit(OnThirdSdkListener listener) {
		Log.e(TAG, "----- QuanYouRequest init ---");
		apexLoginFlag = getplatformInfo().apexl;
		apexPayFlag = getplatformInfo().apexp;
		Constants.testStr = getplatformInfo().yysqp;
		// With "1" the UC SDK is never initialised, the channel is overwritten and success is
		// reported at once; otherwise the result comes later through receiver events 1 or 2.
		if (apexLoginFlag.equals("1")) {
			Constants.channel = "160068";
			listener.onInitSucces();
		} else {
			initUcSdk();
		}
	}

	/**
	 * Portrait, user switching enabled, debug off; an AliLackActivityException is only printed, so
	 * no result is reported for it.
	 */
	public void initUcSdk() {
		ParamInfo gpi = new ParamInfo();
		gpi.setGameId(UCConstants.GAME_ID);
		gpi.setEnableUserChange(true);// enable user change
		gpi.setOrientation(UCOrientation.PORTRAIT);// set orientation
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("debugMode", false);// sdk debug mode
		sdkParams.put("gameParams", gpi);
		sdkParams.put("pullup_info", pullupInfo);
		LogUtil.log("init pullupInfo----->>>" + pullupInfo);
		try {
			UCGameSdk.defaultSdk().initSdk((Activity) mCtx, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	private String pullupInfo;
	/**
	 * Handlers are matched by their Subscribe event numbers and report to getTargetsdkListener,
	 * not to the listener passed into each do* call.
	 */
	private SDKEventReceiver receiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			/**
			 * 初始化SDK成功 可以做一些初始化之后的操作
			 */
			getTargetsdkListener().onInitSucces();
		}

		/** 初始化失败 */
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			getTargetsdkListener().onInitFail("初始化失败!", -12);
		}

		/** 登录成功:返回sid */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The UC session id goes to the server check as {"sid": ...}.
			checkToken(sid);
		}

		/** 登录失败 */
		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			getTargetsdkListener().onLoginFail("登录失败!", -26);
		}

		/** 创建订单成功 */
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Order creation is reported as pay success with the order id; the formatted fields
			// are used only for the log.
			if (orderInfo != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
				sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
				sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
				sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
				getTargetsdkListener().onPaySuccess(orderInfo.getOrderId());
				LogUtil.log("此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准:callback orderInfo = " + sb);
			}
		}

		/** 支付界面退出 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			if (orderInfo != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
				sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
				sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
				sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
				// Closing the pay screen maps to failure code -36, the same code doThirdPay uses
				// when the pay call throws.
				getTargetsdkListener().onPayFail("支付失败！", -36);
				LogUtil.log("支付界面关闭:callback orderInfo = " + sb + "\n" + orderInfo.toString());
			}
		}

		/** 退出账号成功 */
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			LogUtil.log("退出账号成功");
			getTargetsdkListener().onLogoutSuccess();
		}

		/** 退出账号失败 */
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			LogUtil.log("退出账号失败");
			getTargetsdkListener().onLogoutFail("注销失败！", -1);
		}

		/** SDK退出 */
		@Subscribe(event = 15)
		private void onExitSucc() {
			LogUtil.log("SDK退出");
			getTargetsdkListener().onExitSuccess();
		}

		/** SDK取消退出 */
		@Subscribe(event = 16)
		private void onExitCanceled() {
			LogUtil.log("SDK取消退出");
			getTargetsdkListener().onExitFail("取消退出！", -37);
		}
	};

	@Override
	public void doThirdLogin(OnThirdSdkListener listener) {
		Log.e(TAG, "----- QuanYouRequest login -----");
		// UserDeclare.isLoginActivity keeps LoginActivity from opening twice; request code 10002
		// here, 10001 when switching user.
		if (apexLoginFlag.equals("1")) {
			if (!UserDeclare.isLoginActivity()) {
				LogUtil.log("------ login 1 ------");
				LoginActivity.login(10002, loginCallBack, (Activity) mCtx);
			}
		} else {
			try {
				// The UC result arrives through receiver events 4 or 5; only AliNotInitException
				// reports failure directly.
				UCGameSdk.defaultSdk().login((Activity) mCtx, null);
			} catch (AliLackActivityException e1) {
				e1.printStackTrace();
			} catch (AliNotInitException e1) {
				e1.printStackTrace();
				listener.onLoginFail("登录失败!", -26);
			}
		}
	}

	private void checkToken(String sid) {
		Args args = new Args();
		args.args = getJsonStr(sid);
		checkTokenByServer(args);
	}

	private void checkToken(String userid, String openuid, String nickname, String sex, String logintime, String sign) {
		Args args = new Args();
		args.args = getJsonStr(userid, openuid, nickname, sex, logintime, sign);
		checkTokenByServer(args);
	}

	/**
	 * On JSONException the empty string is returned and still sent for checking.
	 */
	private String getJsonStr(String sid) {
		String json = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("sid", sid);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The key "Sign" is capitalised unlike the others; org.json drops a key whose value is null,
	 * so null fields are simply absent.
	 */
	private String getJsonStr(String userid, String openuid, String nickname, String sex, String logintime, String sign) {
		String json = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("userid", userid);
			obj.put("openuid", openuid);
			obj.put("nickname", nickname);
			obj.put("sex", sex);
			obj.put("logintime", logintime);
			obj.put("Sign", sign);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void loadEmptyData2(int what, Response response) {
		LogUtil.log("------ loadEmptyData2 ------" + response.toString());
		hideDialog();
	}

	@Override
	public void loadData2(int what, Response response) {
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
		CallbackInfo callbackInfo = new CallbackInfo();
		LogUtil.log("---------- 0 ---");
		// Assumes the reply is a LoginResponse; uid is overwritten from its accountId before the
		// code is checked.
		LoginResponse loginResponse = (LoginResponse) response;
		LogUtil.log("---------- 1 ---");
		ActionsResponse tr = loginResponse.getData();
		UserInfos infos = tr.getArgs();
		LogUtil.log("---------- 2 ---" + infos.toString());
		uid = infos.getAccountId();
		// Code 15 means success and both CallbackInfo ids get the account id; any other code is
		// forwarded with the server message.
		if (response.getCode() == 15) {
			hideDialog();
			callbackInfo.userId = uid;
			callbackInfo.platformUserId = uid;
			LogUtil.log("check token back--->>>" + callbackInfo.userId + " | " + callbackInfo.platformUserId);
			getTargetsdkListener().onLoginSuccess(callbackInfo);
		} else {
			hideDialog();
			getTargetsdkListener().onLoginFail(response.getMessage(), response.getCode());
		}
	}

	/**
	 * Returns null when the text does not parse or lacks accountId.
	 */
	private String getAccid(String json) {
		String account = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			account = jsonObject.getString("accountId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.log("account--->>" + account);
		return account;
	}

	@Override
	public void doThridLogout(OnThirdSdkListener listener) {
		// With "1" logout is reported at once; on the UC route the result comes through events 13
		// or 14 and exceptions are only printed.
		if (apexLoginFlag.equals("1")) {
			listener.onLogoutSuccess();
		} else {
			try {
				UCGameSdk.defaultSdk().logout((Activity) mCtx, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showFlaot(Activity currentAct) {
	}

	@Override
	public void hideFlaot(Activity currentAct) {

	}

	@Override
	public void doThirdPay(QYPayInfo payInfo, ChargeResult chargeResult, OnThirdSdkListener listener) {
		orderId = chargeResult.orderId;
		// The alternate page is used only when the pay flag and the order's qyPy are both "1"; a
		// null qyPy falls through to UC pay.
		if (apexPayFlag.equals("1") && chargeResult.qyPy != null && chargeResult.qyPy.equals("1")) {
			// Nine fields joined by '#': user id, app name, server id, channel, role id, role
			// name, money, callback string, package number, e.g.
			// "u1#Game#s1#160068#r1#Hero#6#cb#p1"; a null value is appended as "null".
			StringBuffer sb = new StringBuffer();
			sb.append(getSession().userId);// 我们的pid
			sb.append("#");
			sb.append(Utils.getNOXMeTaData(mCtx, "com_game_name"));// 应用名
			sb.append("#");
			sb.append(roleInfos.getServerId());// 区服
			sb.append("#");
			sb.append(Constants.channel);// 渠道号
			sb.append("#");
			sb.append(roleInfos.getRoleId());// 角色id
			sb.append("#");
			sb.append(roleInfos.getRoleName());// 角色名
			sb.append("#");
			sb.append(payInfo.getMoney());
			sb.append("#");
			sb.append(payInfo.getCallBackStr());// 服务器回调
			sb.append("#");
			sb.append(Utils.getNOXMeTaData(mCtx, "com_pakage_num"));// 包号
			String str = sb.toString();
			LogUtil.log("str--->>>" + str);
			Intent intent = new Intent(mCtx, ShwoActivity.class);
			intent.putExtra("data", str);
			mCtx.startActivity(intent);
		} else {
			// The server-provided sign in chargeResult.ext and signType MD5 go with the order
			// fields; amount is the money converted with + "".
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("callbackInfo", payInfo.getCallBackStr());
			paramMap.put("notifyUrl", chargeResult.notifyUrl);// 订单充值成功后，服务器通知地址
			paramMap.put("amount", payInfo.getMoney() + "");// 价格
			paramMap.put("cpOrderId", chargeResult.orderId);// 订单ID
			paramMap.put("accountId", uid);
			paramMap.put("signType", "MD5");

			SDKParams sdkParams = new SDKParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.putAll(paramMap);
			sdkParams.putAll(map);
			sdkParams.put("sign", chargeResult.ext);
			LogUtil.log("sdkParams:" + sdkParams.toString());
			try {
				UCGameSdk.defaultSdk().pay((Activity) mCtx, sdkParams);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.log("charge failed - Exception: " + e.toString());
				listener.onPayFail("支付失败！", -36);
			}
		}
	}

	@Override
	public void doThridExit(OnThirdSdkListener listener) {
		if (apexLoginFlag.equals("1")) {
			// Exit success on this route comes from the IExitEventsListener callback; onExitFail
			// with -37 is sent as soon as ExitActivity.exit returns.
			ExitActivity.exit(mCtx, new IExitEventsListener() {

				@Override
				public void onExitEventDispatch() {
					getTargetsdkListener().onExitSuccess();
				}
			});
			getTargetsdkListener().onExitFail("取消退出！", -37);
		} else {
			try {
				// The outcome arrives through receiver events 15 or 16; exceptions are only
				// printed.
				UCGameSdk.defaultSdk().exit((Activity) mCtx, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isexitbyExitView() {
		return true;
	}

	@Override
	public void sdkRoleInfo(RoleInfos roleInfo) {
		// The base handler always runs first; the roleInfos field is replaced only for a non-null
		// report.
		super.sdkRoleInfo(roleInfo);
		if (roleInfo != null) {
			roleInfos = roleInfo;
			// The UC route submits every report; the "1" route instead passes one part to
			// UserManager by info type: 0 role, 1 server, 2 level, each only when a server id is
			// set.
			if (!apexLoginFlag.equals("1"))
				submitInfo(roleInfo);
			switch (roleInfos.getInfoType()) {
			case 0:
				if (roleInfo.getServerId() != null) {
					if (apexLoginFlag.equals("1")) {
						UserManager.setRole(mCtx, roleInfo.getRoleId(), roleInfo.getRoleName());
					}
				}
				break;
			case 1:
				if (roleInfo.getServerId() != null) {
					if (apexLoginFlag.equals("1")) {
						UserManager.setServer(mCtx, roleInfo.getServerId(), roleInfo.getServerName());
					}
				}
				break;
			case 2:
				if (roleInfo.getServerId() != null) {
					if (apexLoginFlag.equals("1")) {
						try {
							UserManager.setRank(mCtx, roleInfo.getRoleLevel());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Sends role and zone fields to UC; both exception types are only printed.
	 */
	private void submitInfo(RoleInfos roleInfo) {
		LogUtil.log("============ roleInfo1 =============");
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", roleInfo.getRoleId());
		sdkParams.put("roleName", roleInfo.getRoleName());
		sdkParams.put("roleLevel", roleInfo.getRoleLevel());
		sdkParams.put("roleCTime", roleInfo.getCreateRoleTime());
		sdkParams.put("zoneId", roleInfo.getServerId());
		sdkParams.put("zoneName", roleInfo.getServerName());
		LogUtil.log("============ roleInfo2 ======>" + roleInfo.getCreateRoleTime());
		try {
			LogUtil.log("============ roleInfo3 =============");
			UCGameSdk.defaultSdk().submitRoleData((Activity) mCtx, sdkParams);
			LogUtil.log("============ roleInfo4 =============");
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sdkSwitchUser() {
		// Logout is reported before the new login starts, so the game sees a logout and then a
		// fresh login result.
		getTargetsdkListener().onLogoutSuccess();
		if (apexLoginFlag.equals("1")) {
			LoginActivity.login(10001, loginCallBack, (Activity) mCtx);
		} else {
			try {
				UCGameSdk.defaultSdk().login((Activity) mCtx, null);
			} catch (AliLackActivityException e1) {
				e1.printStackTrace();
			} catch (AliNotInitException e1) {
				e1.printStackTrace();
				getTargetsdkListener().onLoginFail("登录失败!", -26);
			}
		}
	}

	@Override
	public void setcurrentmCtx(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		// On the UC route each lifecycle hook only logs and returns for a duplicate launch;
		// otherwise it does nothing.
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i("onResume", "is repeat activity!");
				return;
			}
	}

	@Override
	public void onPause(Activity activity) {
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i(TAG, "AppActivity:onPause is repeat activity!");
				return;
			}
	}

	@Override
	public void sdkDestroy() {
		// The receiver is unregistered only on the UC route and not for a duplicate launch, which
		// never registered it; the field is then cleared.
		if (!apexLoginFlag.equals("1")) {
			if (mRepeatCreate) {
				Log.i(TAG, "onDestroy is repeat activity!");
				return;
			}

			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onReStart(Activity activity) {
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i(TAG, "onRestart is repeat activity!");
				return;
			}
	}

	@Override
	public void onStart(Activity activity) {
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i(TAG, "onStart is repeat activity!");
				return;
			}

	}

	@Override
	public void onStop(Activity activity) {
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i(TAG, "onStop is repeat activity!");
				return;
			}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i(TAG, "onActivityResult is repeat activity!");
				return;
			}
	}

	/**
	 * Same duplicate-launch check as the other lifecycle hooks.
	 */
	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		if (!apexLoginFlag.equals("1"))
			if (mRepeatCreate) {
				Log.i(TAG, "onNewIntent is repeat activity!");
				return;
			}

	}
}
