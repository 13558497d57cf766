package cn.draritro.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testkit.Host.until;

import android.preference.PreferenceManager;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.util.AppInfoUtil;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.sdk.SdkCenterManger;

import com.xunlei.niux.mobilegame.sdk.platform.NiuxMobileGame;
import com.yayawan.sdk.main.YayaWan;
import com.yw.platform.YWPlatform;

import java.util.Map;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testkit.Host;
import testkit.Host.Result;

/** 3K, YW, Xunlei and YayaWan, called as CommonSdkManger and their listeners call them. */
@RunWith(RobolectricTestRunner.class)
public class ThreeKYwXunleiYayaWanTest extends ChannelTest {
	@Test
	public void threeKInitPlacesTheFloatAndPicksChannelAndBilling() {
		ThreeKCommonSdkImpl sdk = new ThreeKCommonSdkImpl();
		CommonSdkInitInfo info = new CommonSdkInitInfo();
		// Location 4 puts the float at the right edge, halfway down: x is the screen width and y
		// half the screen height.
		info.setLocation(4);
		// Channel 16 turns union on, fromId3k 5 becomes fromId "5", and MM pay gives Purchase an
		// app id.
		info.setChanleId(16);
		info.setFromId3k(5);
		info.setMMPay(true);
		Purchase.appId = null;
		sdk.init(activity, info, result);
		assertEquals(0, result.await());
		int[] screen = AppInfoUtil.getScreenSize(activity);
		assertEquals(screen[0], SdkCenterManger.initInfo.xLocation);
		assertEquals(screen[1] / 2, SdkCenterManger.initInfo.yLocation);
		assertEquals("5", SdkCenterManger.initInfo.fromId);
		assertEquals("game-1001", SdkCenterManger.initInfo.gameId);
		assertTrue(SdkCenterManger.initInfo.uion);
		assertEquals("mm-300008", Purchase.appId);

		// A default init info overwrites the shared initInfo: fromId becomes from-13 and union
		// goes off.
		sdk.init(activity, new CommonSdkInitInfo(), result);
		assertEquals("from-13", SdkCenterManger.initInfo.fromId);
		assertFalse(SdkCenterManger.initInfo.uion);
	}

	@Test
	public void threeKLoginAndReloginSaveTheAccountOrPassTheCodeOn() {
		ThreeKCommonSdkImpl sdk = new ThreeKCommonSdkImpl();
		// Login with a center account answers 0, keeps the uid, stamps statTime and reports the
		// uid under 3k.
		SdkCenterManger.account = "k1";
		sdk.login(activity, null, result);
		assertEquals(0, result.await());
		assertTrue(result.text.contains("\"userId\":\"k1\""));
		assertEquals("k1", ThreeKCommonSdkImpl.uid);
		assertTrue(ThreeKCommonSdkImpl.statTime > 0);
		assertEquals("k1", await("uid", "3k").get("uid"));
		SdkCenterManger.account = "k2";
		sdk.reLogin(activity, null, result);
		assertEquals(0, result.await());
		assertEquals("k2", ThreeKCommonSdkImpl.uid);
		// A relogin with no center account passes the center's CANCEL code on.
		SdkCenterManger.account = null;
		sdk.reLogin(activity, null, result);
		assertEquals(SdkCenterManger.CANCEL, result.await());
	}

	@Test
	public void threeKOrderIdComesFromFieldSavedUidOrCenterElseNull() {
		ThreeKCommonSdkImpl sdk = new ThreeKCommonSdkImpl();
		// DoRelease with no center account empties any 3k_uid left in the default preferences, so
		// the lookups below start empty.
		SdkCenterManger.account = null;
		sdk.DoRelease(activity);
		ThreeKCommonSdkImpl.uid = "";
		// An empty uid field and no saved uid give the string "null".
		assertEquals("null", sdk.getOderId(charge(600), activity));
		// A saved 3k_uid is used for the order when the field is empty.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("3k_uid", "saved").commit();
		assertEquals("3k-1", sdk.getOderId(charge(600), activity));
		assertEquals("saved", api.last("order").get("uid"));
		// DoRelease marks the center released and leaves 3k_uid as an empty string.
		sdk.DoRelease(activity);
		assertTrue(SdkCenterManger.released);
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("3k_uid", null));
		// With the field and the saved uid both empty, the order goes out with the center's
		// logged-in account, and the order counter moves on to 3k-2.
		ThreeKCommonSdkImpl.uid = "";
		SdkCenterManger.account = "center";
		sdk.login(activity, null, result);
		ThreeKCommonSdkImpl.uid = "";
		assertEquals("3k-2", sdk.getOderId(charge(600), activity));
		assertEquals("center", api.last("order").get("uid"));
	}

	@Test
	public void threeKChargeRoutesMmFirstPayCenterAndUnion() {
		ThreeKCommonSdkImpl sdk = new ThreeKCommonSdkImpl();
		CommonSdkInitInfo init = new CommonSdkInitInfo();
		init.setMMPay(true);
		sdk.init(activity, init, result);
		result.await();
		// The uid is set directly so that getOderId can make orders.
		ThreeKCommonSdkImpl.uid = "k9";
		CommonSdkChargeInfo info = charge(600);
		// An MM charge hands the order id to Purchase as its cp parameter. Unpaid answers -2 and
		// paid answers 0.
		info.setIsMMPay(true);
		info.setOrderId(sdk.getOderId(info, activity));
		Purchase.paid = false;
		sdk.charge(activity, info, result);
		assertEquals(-2, result.await());
		assertEquals(info.getOrderId(), Purchase.lastCpParam);
		Purchase.paid = true;
		sdk.charge(activity, info, result);
		assertEquals(0, result.await());

		// With a fresh order id, the charge goes to the pay center. The amount 600 goes out as 6,
		// and callbackInfo holds the order id.
		info.setOrderId(sdk.getOderId(info, activity));
		sdk.charge(activity, info, result);
		assertEquals("center", SdkCenterManger.lastRoute);
		assertEquals(6, SdkCenterManger.lastPay.amount);
		assertEquals(info.getOrderId(), SdkCenterManger.lastPay.callbackInfo);

		// Channel 16 sends the charge the union way, carrying product id 6.
		init.setChanleId(16);
		sdk.init(activity, init, result);
		sdk.charge(activity, info, result);
		assertEquals("union", SdkCenterManger.lastRoute);
		assertEquals("6", SdkCenterManger.lastPay.producId);
		// Channel 3 sends the charge no route at all.
		init.setChanleId(3);
		sdk.init(activity, init, result);
		SdkCenterManger.lastRoute = null;
		sdk.charge(activity, info, result);
		assertNull(SdkCenterManger.lastRoute);
	}

	@Test
	public void threeKReportsFlowViewAndDebug() {
		ThreeKCommonSdkImpl sdk = new ThreeKCommonSdkImpl();
		ThreeKCommonSdkImpl.uid = "k5";
		// statTime set 61.5 seconds back is reported as online_time 61, in whole seconds.
		ThreeKCommonSdkImpl.statTime = System.currentTimeMillis() - 61500;
		sdk.submitExtendData(activity, role());
		assertEquals("61", await("extend", "3k").get("online_time"));
		// sendGolds works off the adapter's activity field, so the field is set here.
		sdk.activity = activity;
		sdk.sendGolds(120);
		assertEquals("120", await("golds", "3k").get("golds"));
		sdk.controlFlow(activity, false);
		assertFalse(SdkCenterManger.flowViewShown);
		// setDebug switches both the center's debuggable flag and Logger.debug.
		sdk.setDebug(true);
		assertTrue(SdkCenterManger.debuggable && Logger.debug);
		sdk.setDebug(false);
		assertFalse(SdkCenterManger.debuggable || Logger.debug);
	}

	@Test
	public void ywLogsInAfterInitSwitchesAccountsAndLogsOut() {
		CommonSdkImplYW sdk = new CommonSdkImplYW();
		CommonSdkInitInfo init = new CommonSdkInitInfo();
		init.setLandScape(true);
		// A landscape init sets the platform orientation to 1.
		sdk.init(activity, init, result);
		assertEquals(1, YWPlatform.orientation);
		YWPlatform.account = "y1";
		// Login after init answers 0. Init has handed the app id and key to the platform, and
		// login keeps the uid.
		sdk.login(activity, null, result);
		assertEquals(0, result.await());
		assertEquals("app-2882303761", YWPlatform.appInfo.appId);
		assertEquals("key-5571739", YWPlatform.appInfo.appKey);
		assertEquals("y1", CommonSdkImplYW.uid);
		// The init listener turns codes -101 and -3 into toasts naming the code and the reason.
		new YwInitListener(sdk, activity).onComplete(-101, "");
		assertEquals("code = -101 | init fail", ShadowToast.getTextOfLatestToast());
		new YwInitListener(sdk, activity).onComplete(-3, "");
		assertEquals("code = -3 | init network fail", ShadowToast.getTextOfLatestToast());
		YWPlatform.account = "y2";
		// Relogin answers from another thread with the account-switched text, so the test waits
		// for that text.
		sdk.reLogin(activity, null, result);
		until(() -> "切换账号成功".equals(result.text));
		assertEquals("y2", CommonSdkImplYW.uid);
		// Logout answers 0 and leaves the platform logged out.
		sdk.logout(activity, result);
		assertEquals(0, result.await());
		assertFalse(YWPlatform.getInstance().isLogined(activity));
	}

	@Test
	public void ywChargesFixedOrOpenAmountsAndMapsTheirCodes() {
		CommonSdkImplYW sdk = new CommonSdkImplYW();
		YWPlatform.paid = false;
		// An amount of 600 goes out as a fixed amount of 6 with YwPaymentResultListener. An amount
		// of 50 goes out as 0, an open amount, with YwPaymentListener.
		sdk.charge(activity, charge(600), result);
		assertEquals(-2, result.await());
		assertEquals(6, YWPlatform.lastAmount);
		assertTrue(YWPlatform.lastPayListener instanceof YwPaymentResultListener);
		YWPlatform.paid = true;
		sdk.charge(activity, charge(50), result);
		assertEquals(0, result.await());
		assertEquals(0, YWPlatform.lastAmount);
		assertTrue(YWPlatform.lastPayListener instanceof YwPaymentListener);
		// The open-amount listener maps code -105 to 0.
		YWPlatform.lastPayListener.finishPayProcess(-105);
		assertEquals(0, result.await());
	}

	@Test
	public void ywOrdersAndReportsGoUnderYaowan() {
		CommonSdkImplYW sdk = new CommonSdkImplYW();
		// With a null uid, getOderId returns the string "null".
		CommonSdkImplYW.uid = null;
		assertEquals("null", sdk.getOderId(charge(600), activity));
		sdk.init(activity, new CommonSdkInitInfo(), result);
		CommonSdkImplYW.uid = "y7";
		assertEquals("yaowan-1", sdk.getOderId(charge(600), activity));
		sdk.submitExtendData(activity, role());
		assertEquals("hero", await("extend", "yaowan").get("role_name"));
		sdk.sendGolds(9);
		assertEquals("y7", await("golds", "yaowan").get("uid"));
		// sendAction sends a uid request under yaowan.
		sdk.sendAction("y7");
		assertEquals("y7", await("uid", "yaowan").get("uid"));
	}

	@Test
	public void xunleiInitLoginReloginAndLogout() {
		CommonSdkImplXunlei sdk = new CommonSdkImplXunlei();
		sdk.init(activity, new CommonSdkInitInfo(), result);
		assertEquals(0, result.await());
		NiuxMobileGame.account = "x1";
		sdk.login(activity, null, result);
		assertEquals(0, result.await());
		assertEquals("x1", CommonSdkImplXunlei.uid);
		assertEquals("x1", await("uid", "xunlei").get("uid"));
		// A relogin with no account answers -1 and logs out of the platform once.
		NiuxMobileGame.account = null;
		int logouts = NiuxMobileGame.logouts;
		sdk.reLogin(activity, null, result);
		assertEquals(-1, result.await());
		assertEquals(logouts + 1, NiuxMobileGame.logouts);
		sdk.logout(activity, result);
		assertEquals(0, result.await());
		// Without app_id in the settings, init fails with -1.
		Host.setting("app_id", null);
		sdk.init(activity, new CommonSdkInitInfo(), result);
		assertEquals(-1, result.await());
	}

	@Test
	public void xunleiChargesWholeYuanOrdersReportsAndFloatView() {
		CommonSdkImplXunlei sdk = new CommonSdkImplXunlei();
		sdk.init(activity, new CommonSdkInitInfo(), result);
		// Only whole yuan are charged: 250 goes out as 2.
		sdk.charge(activity, charge(250), result);
		assertEquals(Integer.valueOf(2), NiuxMobileGame.lastAmount);
		// Clearing lastAmount lets the next assertion show that the charge never reached the
		// platform.
		NiuxMobileGame.lastAmount = null;
		// An amount of 50 makes 0 yuan, so a toast is shown instead of a charge.
		sdk.charge(activity, charge(50), result);
		assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
		assertNull(NiuxMobileGame.lastAmount);
		CommonSdkImplXunlei.uid = "x3";
		assertEquals("xunlei-1", sdk.getOderId(charge(600), activity));
		sdk.submitExtendData(activity, role());
		assertEquals("x3", await("extend", "xunlei").get("uid"));
		sdk.sendGolds(4);
		assertEquals("4", await("golds", "xunlei").get("golds"));
		// controlFlow shows and hides the platform's float view.
		sdk.controlFlow(activity, true);
		assertTrue(NiuxMobileGame.floatViewShown);
		sdk.controlFlow(activity, false);
		assertFalse(NiuxMobileGame.floatViewShown);
	}

	@Test
	public void yayaWanAnimationLoginLogoutAndAccountManager() {
		CommonSdkImplYayaWan sdk = new CommonSdkImplYayaWan();
		sdk.init(activity, null, result);
		assertEquals(0, result.await());
		CommonSdkImplYayaWan.showAnimation(activity, result);
		assertEquals(0, result.await());
		// A login with no account answers 2. The callback's onError is what gives -1.
		YayaWan.account = null;
		sdk.login(activity, null, result);
		assertEquals(2, result.await());
		new YayaWanLoginCallback(sdk, activity).onError(7);
		assertEquals(-1, result.await());
		YayaWan.account = "w1";
		// A successful login answers 0, keeps the uid, runs one update check and reports the uid.
		int checks = YayaWan.updateChecks;
		sdk.login(activity, null, result);
		assertEquals(0, result.await());
		assertEquals("w1", sdk.uid);
		assertEquals(checks + 1, YayaWan.updateChecks);
		assertEquals("w1", await("uid", "yayawan").get("uid"));
		// The platform's logout callback reaches the relogin listener as code 0, with the same
		// account-switched text that the YW relogin ends with.
		Result relogin = new Result();
		sdk.setReloginLisentener(relogin);
		YayaWan.userCallback.onLogout();
		assertEquals(0, relogin.await());
		assertEquals("切换账号成功", relogin.text);
		// showPersonView opens the platform's account manager.
		sdk.showPersonView(activity, result);
		assertTrue(YayaWan.accountManagerShown);
	}

	@Test
	public void yayaWanChargesReportsWithAUidAndStartsStops() {
		CommonSdkImplYayaWan sdk = new CommonSdkImplYayaWan();
		YayaWan.paid = false;
		sdk.charge(activity, charge(600), result);
		assertEquals(-2, result.await());
		// YayaWan gets the amount as given, 600, unlike the division seen for YW and Xunlei.
		assertEquals(600, YayaWan.lastOrder.money);
		YayaWan.paid = true;
		sdk.charge(activity, charge(600), result);
		assertEquals(0, result.await());
		// The payment listener's onError answers -2.
		new YayaWanPaymentListener(sdk).onError(3);
		assertEquals(-2, result.await());
		// A fresh adapter that never logged in sends neither golds nor extend data. The count of 3
		// below holds only the logged-in adapter's uid, golds and extend requests.
		CommonSdkImplYayaWan loggedOut = new CommonSdkImplYayaWan();
		loggedOut.activity = activity;
		loggedOut.sendGolds(5);
		loggedOut.submitExtendData(activity, role());
		YayaWan.account = "w2";
		// Taking the time before login bounds online_time by the whole seconds since then.
		long loggedInBy = System.currentTimeMillis();
		sdk.login(activity, null, result);
		assertEquals(0, result.await());
		await("uid", "yayawan");
		sdk.sendGolds(8);
		assertEquals("8", await("golds", "yayawan").get("golds"));
		sdk.submitExtendData(activity, role());
		Map<String, String> extend = await("extend", "yayawan");
		assertEquals("w2", extend.get("uid"));
		long online = Long.parseLong(extend.get("online_time"));
		assertTrue(online >= 0 && online <= (System.currentTimeMillis() - loggedInBy) / 1000);
		assertEquals(3, api.requests.size());
		// controlFlow starts and stops the platform.
		sdk.controlFlow(activity, true);
		assertTrue(YayaWan.started);
		sdk.controlFlow(activity, false);
		assertFalse(YayaWan.started);
	}
}
