package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.game.qianyou.skzm.aligames.MainActivity;
import com.gamePlatform.gamesdk.UserDeclare;
import com.gamePlatform.gamesdk.manager.UserManager;
import com.gamePlatform.server.PlatformServer;
import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.dexutils.ShwoActivity;
import com.obmebex.sdkall.entity.*;

import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UCRequestTest {

	/**
	 * defaultSdk always returns one shared object, so the tests read sid and received and set paid
	 * or failLogin on it.
	 */
	private final UCGameSdk sdk = UCGameSdk.defaultSdk();
	/**
	 * Static so that each start can stop the previous server first; binding port 18765 again while
	 * it still listens would throw.
	 */
	private static PlatformServer server;
	private ActivityController<MainActivity> game;

	private UCRequest start(String apexl, String apexp, Intent launch) throws Exception {
		ReflectionHelpers.setStaticField(UCRequest.class, "instance", null);
		if (server != null) {
			server.stop();
		}
		server = new PlatformServer(18765, apexl, apexp, "yy");
		// setup runs create, start and resume, so onCreate runs here, but any server answer waits
		// until the main looper is idled.
		game = Robolectric.buildActivity(MainActivity.class, launch).setup();
		return UCRequest.getInstance(game.get());
	}

	private UCRequest login(String apexl, String apexp) throws Exception {
		UCRequest request = start(apexl, apexp, new Intent().putExtra("data", "pull"));
		String user = await("onLoginSuccess");
		assertEquals("onLoginSuccess " + (apexl.equals("1") ? "qy_" + UserDeclare.user.getUserid() : "uc_" + sdk.sid), user);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Cleared because await returns the first matching line, and stale login lines would
		// satisfy later waits.
		ShadowLog.clear();
		return request;
	}

	/**
	 * Retries up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
	 * round; the value is checked before the first idle.
	 */
	private <T> T idleUntil(Supplier<T> result) throws InterruptedException {
		T value = null;
		for (int i = 0; i < 500 && (value = result.get()) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(value);
		return value;
	}

	private String await(String prefix) throws InterruptedException {
		return idleUntil(() -> ShadowLog.getLogsForTag(MainActivity.TAG).stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith(prefix)).findFirst().orElse(null));
	}

	@Test
	public void startInitsAndLogsInInBothModes() throws Exception {
		ShadowLog.stream = System.out;
		login("0", "0");
		ParamInfo game = (ParamInfo) sdk.received.get("gameParams");
		assertEquals("1152135 PORTRAIT pull", game.getGameId() + " " + game.getOrientation() + " " + sdk.received.get("pullup_info"));
		login("1", "0");
		assertEquals("160068 yy", Constants.channel + " " + Constants.testStr);
	}

	@Test
	public void failuresReachTheGame() throws Exception {
		UCRequest request = login("0", "0");
		sdk.failLogin = true;
		request.sdkLogin();
		assertEquals("onLoginFail 登录失败! -26", await("onLoginFail"));
		ShadowLog.clear();
		Args refused = new Args();
		// An empty sid skips the server's channel branch, and an empty Sign cannot match a
		// 32-character MD5 hex string, so the server answers code 16, token refused.
		refused.args = "{\"sid\":\"\"}";
		request.checkTokenByServer(refused);
		assertEquals("onLoginFail token refused 16", await("onLoginFail"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		sdk.initSdk(game.get(), new SDKParams());
		assertEquals("onInitFail 初始化失败! -12", await("onInitFail"));
	}

	@Test
	public void channelPayHandsTheServersOrderToTheSdk() throws Exception {
		UCRequest request = login("0", "0");
		request.sdkPay(new QYPayInfo(6, "cb"));
		// The prefix onPay matches both outcomes; this first pay is expected to fail with -36
		// because paid is not set.
		assertEquals("onPayFail 支付失败！ -36", await("onPay"));
		String account = "uc_" + sdk.sid, order = (String) sdk.received.get("cpOrderId");
		// sign is expected to equal the server's ext unchanged, the md5 of orderId, account, money
		// and callback concatenated, here order + account + "6cb".
		assertEquals(Map.of("amount", "6", "callbackInfo", "cb", "accountId", account, "signType", "MD5", "cpOrderId", order,
				"notifyUrl", "http://127.0.0.1:18765/notify", "sign", PlatformServer.md5(order + account + "6cb")), sdk.received);
		sdk.paid = true;
		request.sdkPay(new QYPayInfo(6, "cb"));
		String paid = await("onPaySuccess");
		assertEquals("onPaySuccess " + sdk.received.get("cpOrderId"), paid);
	}

	@Test
	public void apexPayShowsThePlatformsPayPage() throws Exception {
		UCRequest request = login("1", "1");
		request.sdkRoleInfo(new RoleInfos(0, "s1", "server1", "r1", "role1", "9", "100"));
		request.sdkPay(new QYPayInfo(6, "cb"));
		Intent pay = idleUntil(() -> shadowOf(game.get()).getNextStartedActivity());
		String data = "qy_" + UserDeclare.user.getUserid() + "#skzm#s1#160068#r1#role1#6#cb#1";
		assertEquals(data, pay.getStringExtra("data"));
		ViewGroup page = Robolectric.buildActivity(ShwoActivity.class, pay).setup().get().findViewById(android.R.id.content);
		assertEquals("http://127.0.0.1:18765/pay?data=" + Uri.encode(data), shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void logoutExitAndSwitchUserReachTheGame() throws Exception {
		login("0", "1").sdkLogout();
		assertEquals("onLogoutSuccess", await("onLogout"));
		assertNull(sdk.sid);
		login("0", "0").sdkExit();
		assertEquals("onExitSuccess", await("onExit"));
		login("1", "0").sdkExit();
		assertEquals("onExitSuccess", await("onExit"));
		login("0", "0").sdkSwitchUser();
		// The prefix on takes the first callback of any kind, which must be the logout that
		// switching user begins with.
		assertEquals("onLogoutSuccess", await("on"));
		assertEquals("onLoginSuccess uc_" + sdk.sid, await("onLogin"));
	}

	@Test
	public void roleInfoReachesThePlatformOrTheChannel() throws Exception {
		UCRequest request = login("1", "0");
		request.sdkRoleInfo(new RoleInfos(0, "s1", "server1", "r1", "role1", "9", "100"));
		request.sdkRoleInfo(new RoleInfos(1, "s2", "server2", "r2", "role2", "9", "100"));
		request.sdkRoleInfo(new RoleInfos(2, "s2", "server2", "r2", "role2", "10", "100"));
		// Each infoType updates only its own part: the role fields keep r1 and role1 from type 0,
		// the server fields come from type 1, and rank 10 comes from type 2.
		assertEquals("r1 role1 s2 server2 10", String.join(" ", UserManager.roleId, UserManager.roleName,
				UserManager.serverId, UserManager.serverName, UserManager.rank));
		login("0", "0").sdkRoleInfo(new RoleInfos(0, "s1", "server1", "r1", "role1", "9", "100"));
		assertEquals(Map.of("roleId", "r1", "roleName", "role1", "roleLevel", "9", "roleCTime", "100", "zoneId", "s1",
				"zoneName", "server1"), sdk.received);
	}

	@Test
	public void destroyUnregistersAndABroughtToFrontLaunchFinishes() throws Exception {
		login("0", "0");
		game.destroy();
		// Re-sends init with params that would succeed; an empty log means the destroyed game
		// heard nothing.
		sdk.initSdk(game.get(), sdk.received);
		assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).isEmpty());
		start("0", "0", new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		assertTrue(game.get().isFinishing());
	}
}
