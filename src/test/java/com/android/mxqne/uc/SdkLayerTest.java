/*
 * Starts the game with local update and platform API servers, resets static login state, then
 * drives RequestGameSDK and CommonSdkManger and checks what reaches the engine, the Mi platform
 * and the server. The work runs asynchronously, so steps wait with until, which idles the main
 * looper and polls. Each test gets new servers, so api.last sees only that test's requests.
 */
package com.android.mxqne.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testkit.Host.click;
import static testkit.Host.idle;
import static testkit.Host.until;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.sdk.SdkCenterManger;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.server.PlatformApiServer;
import stubs.server.UpdateServer;
import testkit.Host;

/** What RequestGameSDK does for the engine, with the manifest's channel (Xiaomi) behind CommonSdkManger. */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest {
	UpdateServer update;
	PlatformApiServer api;
	EngineActivity activity;
	RequestGameSDK sdk;

	@Before
	public void startGame() throws IOException {
		update = new UpdateServer().start();
		api = new PlatformApiServer().start();
		activity = GameShellTest.start().get();
		// These flags, MiCommplatform's fields and the adapter's accountInfo are static, so
		// without this reset a login from one test would carry into the next.
		RequestGameSDK.isLogin = false;
		RequestGameSDK.isInit = false;
		MiCommplatform.account = "10001";
		MiCommplatform.lastBuy = null;
		ReflectionHelpers.setStaticField(cn.draritro.commonsdk.impl.XiaomiSdkAdapter.class, "accountInfo", null);
		// Server 007 named S7, role hero, level 30, id r-77; the extend report echoes these.
		Engine.userInfo = Engine.role("007", "S7", "hero", "30", "r-77");
		sdk = new RequestGameSDK();
	}

	@After
	public void stop() throws IOException {
		update.stop();
		api.stop();
	}

	void login() {
		sdk.Login();
		until(() -> RequestGameSDK.isLogin);
	}

	@Test
	public void constructionInitsTheChannelAndARelogingLogsTheEngineOut() {
		assertTrue(RequestGameSDK.isInit);
		login();
		int logouts = Engine.logouts;
		// Logging out at the channel clears isLogin and logs the engine out once.
		CommonSdkManger.getInstance().logOut(activity, (text, code) -> {
		});
		assertFalse(RequestGameSDK.isLogin);
		assertEquals(logouts + 1, Engine.logouts);
	}

	@Test
	public void loginHandsTheUidToTheEngineAndACancelLeavesItLoggedOut() {
		// With no account the login fails like a cancel, and isLogin stays false after the looper
		// idles.
		MiCommplatform.account = null;
		sdk.Login();
		idle();
		assertFalse(RequestGameSDK.isLogin);
		MiCommplatform.account = "10001";
		login();
		// The engine gets the uid joined to uc by <br>.
		assertEquals("10001<br>uc", Engine.login);
		until(() -> api.last("uid") != null);
		assertEquals("10001", api.last("uid").get("uid"));
	}

	@Test
	public void loginWhileLoggedInLogsOutThenReopensLoginWithTheSameCallback() {
		login();
		// A second Login logs out of the Mi platform once but leaves the engine logged in.
		int logouts = Engine.logouts, miLogouts = MiCommplatform.logouts;
		sdk.Login();
		idle();
		assertEquals(miLogouts + 1, MiCommplatform.logouts);
		assertEquals(logouts, Engine.logouts);
		// The adapter kept in CommonSdkManger's sdk field must still hold RequestGameSDK's
		// loginBack callback.
		Object channel = ReflectionHelpers.getField(CommonSdkManger.getInstance(), "sdk");
		assertSame(ReflectionHelpers.getField(sdk, "loginBack"), ReflectionHelpers.getField(channel, "callback"));
	}

	@Test
	public void payCreatesAnOrderForTheRoleAndChargesItOnTheChannel() {
		login();
		// Amount 6 is sent as 600 and miBi stays 6; a new server's first mi order is mi-1, which
		// becomes cpOrderId.
		sdk.Pay(6, "127.0.0.1", 9049, "hero", "r-77");
		until(() -> MiCommplatform.lastBuy != null);
		Map<String, String> order = api.last("order");
		assertEquals("mi", order.get("channel"));
		assertEquals("600", order.get("amount"));
		assertEquals("7", order.get("server_id"));
		assertEquals("r-77", order.get("role_id"));
		assertEquals("10001", order.get("uid"));
		assertEquals("mi-1", MiCommplatform.lastBuy.cpOrderId);
		assertEquals(6, MiCommplatform.lastBuy.miBi);
	}

	@Test
	public void chargeWithoutAnOrderIdFails() {
		int[] result = { 1 };
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		// Empty charge info with nobody logged in fails with -1 before any order is posted.
		CommonSdkManger.getInstance().showChargeView(activity, info, (text, code) -> result[0] = code);
		until(() -> result[0] != 1);
		assertEquals(-1, result[0]);
		assertNull(api.last("order"));

		// With the API server down no order is made, so the logged-in charge also fails.
		api.stop();
		MiCommplatform.account = "10001";
		login();
		result[0] = 1;
		CommonSdkManger.getInstance().showChargeView(activity, info, (text, code) -> result[0] = code);
		until(() -> result[0] != 1);
		assertEquals(-1, result[0]);
		assertNull(MiCommplatform.lastBuy);
	}

	@Test
	public void backKeyConfirmedFinishesAndSendsTheRoleDataCancelledStays() {
		login();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back opens the dialog with this title; its negative button keeps the activity, its
		// positive one finishes it and posts an extend report.
		click("退出游戏", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click("退出游戏", DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		until(() -> api.last("extend") != null);
		Map<String, String> extend = api.last("extend");
		assertEquals("10001", extend.get("uid"));
		assertEquals("hero", extend.get("role_name"));
		assertEquals("30", extend.get("role_level"));
		assertEquals("007", extend.get("server_id"));
	}

	@Test
	public void windowsForegroundAndEscReachTheChannel() {
		// Switching the channel_adapter setting and building a new RequestGameSDK routes the
		// window, foreground and Esc calls to SdkCenterManger.
		Host.setting("channel_adapter", "cn.draritro.commonsdk.impl.ThreeKCommonSdkImpl");
		sdk = new RequestGameSDK();
		RequestGameSDK.ShowWindows(false);
		assertFalse(SdkCenterManger.flowViewShown);
		RequestGameSDK.isAppOnForeground(true);
		assertTrue(SdkCenterManger.flowViewShown);
		SdkCenterManger.released = false;
		RequestGameSDK.Esc();
		assertTrue(SdkCenterManger.released);
	}
}
