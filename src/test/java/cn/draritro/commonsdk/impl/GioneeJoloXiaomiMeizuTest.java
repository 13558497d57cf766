package cn.draritro.commonsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Host.idle;

import android.content.Intent;

import cn.draritro.commonsdk.HtcRequstActvity;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.util.Logger;

import com.gionee.gsp.AmigoPayer;
import com.gionee.gsp.GnCommplatform;
import com.gionee.gsp.GnEFloatingBoxPositionModel;
import com.jolo.sdk.JoloSDK;
import com.meizu.gamecenter.sdk.MzAccountInfo;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testkit.Host;

/** Gionee, Jolo, Xiaomi and Meizu, called as CommonSdkManger and their listeners call them. */
@RunWith(RobolectricTestRunner.class)
public class GioneeJoloXiaomiMeizuTest extends ChannelTest {
	/**
	 * Init with location 5 and a platform account: login answers 0, a relogin with no account
	 * answers 2, and the relogin listener's onError answers -1.
	 */
	@Test
	public void gioneeInitLoginAndRelogin() {
		GioneeChannel gionee = new GioneeChannel();
		CommonSdkInitInfo init = new CommonSdkInitInfo();
		// Init turns this location into the right-bottom float position asserted below.
		init.setLocation(5);
		gionee.init(activity, init, result);
		assertEquals(0, result.await());
		assertEquals("api-7F3C21", GnCommplatform.apiKey);
		assertEquals(GnEFloatingBoxPositionModel.RIGHT_BOTTOM, GnCommplatform.floatPosition);
		GnCommplatform.account = "g1";
		gionee.login(activity, null, result);
		assertEquals(0, result.await());
		assertTrue(result.text.contains("\"userName\":\"gn-g1\""));
		assertEquals("pid-g1", GioneeChannel.pid);
		assertEquals("g1", await("uid", "jinli").get("uid"));
		// With no account the relogin answers 2, not 0. The listener's onError is what turns it
		// into -1.
		GnCommplatform.account = null;
		gionee.reLogin(activity, null, result);
		assertEquals(2, result.await());
		new GioneeReloginListener(gionee).onError(new Exception());
		assertEquals(-1, result.await());
	}

	/**
	 * An order needs both the uid and the pid. With pid null, getOderId returns the string "null"
	 * and the charge below would have no order.
	 */
	@Test
	public void gioneeOrdersNeedUidAndPidAndChargeWithTheKeptSubmitTime() throws Exception {
		GioneeChannel gionee = new GioneeChannel();
		gionee.init(activity, new CommonSdkInitInfo(), result);
		GioneeChannel.uid = "g2";
		GioneeChannel.pid = null;
		assertEquals("null", gionee.getOderId(charge(600), activity));
		// A pid holding a space and a plus must reach the API unchanged in user_id.
		GioneeChannel.pid = "pid a+b";
		CommonSdkChargeInfo info = charge(600);
		info.setProductName("月卡");
		info.setOrderId(gionee.getOderId(info, activity));
		assertEquals("jinli-1", info.getOrderId());
		Map<String, String> order = api.last("order");
		assertEquals("pid a+b", order.get("user_id"));
		// The product name goes out twice, as subject and as product_name.
		assertEquals("月卡", order.get("subject"));
		assertEquals("月卡", order.get("product_name"));
		AmigoPayer.paid = false;
		gionee.charge(activity, info, result);
		assertEquals(-2, result.await());
		JSONObject pay = new JSONObject(AmigoPayer.lastJson);
		assertEquals("api-7F3C21", pay.getString("api_key"));
		assertEquals("jinli-1", pay.getString("out_order_no"));
		// The payer's JSON must carry the same submit_time as the order request, so the adapter
		// keeps the time taken in getOderId until charge.
		assertEquals(order.get("submit_time"), pay.getString("submit_time"));
		assertNotNull(AmigoPayer.lastIcon);
		AmigoPayer.paid = true;
		gionee.charge(activity, info, result);
		assertEquals(0, result.await());
		AmigoPayer payer = new AmigoPayer(activity);
		// payEnd with this code is expected to hand no code to the Result at all.
		new GioneePayCallback(gionee, payer).payEnd("6003");
		assertNull(result.code);
		// Reports use the kept uid g2 and go to the API under jinli.
		gionee.submitExtendData(activity, role());
		assertEquals("g2", await("extend", "jinli").get("uid"));
		gionee.sendGolds(3);
		assertEquals("3", await("golds", "jinli").get("golds"));
	}

	/**
	 * Takes the activity the adapter started, checks its type extra and runs it as
	 * HtcRequstActvity. The Jolo login, relogin and pay results only arrive once this activity has
	 * run.
	 */
	HtcRequstActvity request(String type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type, intent.getStringExtra("type"));
		return Robolectric.buildActivity(HtcRequstActvity.class, intent).setup().get();
	}

	@Test
	public void joloInitAndLoginThroughItsRequestActivity() {
		JoloChannel jolo = new JoloChannel();
		// Jolo init takes no init info and answers 0 with the app id handed to the SDK.
		jolo.init(activity, null, result);
		assertEquals(0, result.await());
		assertEquals("app-2882303761", JoloSDK.appId);
		JoloSDK.account = "j1";
		jolo.login(activity, null, result);
		// The request activity finishes itself once it has done its step.
		assertTrue(request("login").isFinishing());
		assertEquals(0, result.await());
		assertEquals("j1", JoloChannel.userInfo.getUserId());
		JoloSDK.account = "j2";
		jolo.reLogin(activity, null, result);
		request("relogin");
		assertEquals(0, result.await());
		assertEquals("j2", JoloChannel.userInfo.getUserId());
		// Without app_id in the settings, init fails with -1.
		Host.setting("app_id", null);
		jolo.init(activity, null, result);
		assertEquals(-1, result.await());
	}

	@Test
	public void joloChargesOncePerSecondOrdersReportsAndReleases() {
		JoloChannel jolo = new JoloChannel();
		jolo.init(activity, null, result);
		// With no user info, getOderId returns the string "null".
		JoloChannel.userInfo = null;
		assertEquals("null", jolo.getOderId(charge(600), activity));
		JoloSDK.account = "j3";
		jolo.login(activity, null, result);
		request("login");
		CommonSdkChargeInfo info = charge(600);
		info.setOrderId(jolo.getOderId(info, activity));
		assertEquals("jolo-1", info.getOrderId());
		jolo.charge(activity, info, result);
		assertTrue(request("pay").isFinishing());
		assertEquals("jolo-1", JoloSDK.lastOrderId);
		assertEquals(600, JoloSDK.lastAmount);
		// A second charge straight after the first starts no request activity, because charges are
		// held to one per second.
		jolo.charge(activity, info, result);
		assertNull(shadowOf(activity).getNextStartedActivity());
		jolo.submitExtendData(activity, role());
		assertEquals("j3", await("extend", "jolo").get("uid"));
		jolo.sendGolds(2);
		assertEquals("j3", await("golds", "jolo").get("uid"));
		// DoRelease releases the Jolo SDK.
		jolo.DoRelease(activity);
		assertTrue(JoloSDK.released);
	}

	@Test
	public void xiaomiInitLoginAndLogout() {
		XiaomiSdkAdapter mi = new XiaomiSdkAdapter();
		CommonSdkInitInfo init = new CommonSdkInitInfo();
		// A landscape init becomes the horizontal orientation in the platform's app info.
		init.setLandScape(true);
		mi.init(activity, init, result);
		assertEquals(0, result.await());
		assertEquals(ScreenOrientation.horizontal, MiCommplatform.appInfo.orientation);
		MiCommplatform.account = "m1";
		mi.login(activity, null, result);
		assertEquals(0, result.await());
		assertTrue(result.text.contains("\"userName\":\"mi-m1\""));
		assertEquals("m1", await("uid", "mi").get("uid"));
		// A login finish with -102 answers -1.
		new XiaomiLoginListener(mi).finishLoginProcess(-102, null);
		assertEquals(-1, result.await());
		mi.logout(activity, result);
		assertEquals(0, result.await());
		// Without app_key in the settings, init fails with -1.
		Host.setting("app_key", null);
		mi.init(activity, init, result);
		assertEquals(-1, result.await());
	}

	@Test
	public void xiaomiChargesThroughItsHandlerAndReports() {
		XiaomiSdkAdapter mi = new XiaomiSdkAdapter();
		MiCommplatform.account = "m2";
		mi.login(activity, null, result);
		result.await();
		CommonSdkChargeInfo info = charge(600);
		info.setOrderId(mi.getOderId(info, activity));
		// An unpaid charge answers -2, and the bundle handed to the platform carries the role id
		// of the charge info.
		MiCommplatform.paid = false;
		mi.charge(activity, info, result);
		assertEquals(-2, result.await());
		assertEquals("r-77", MiCommplatform.lastBundle.getString("roleId"));
		MiCommplatform.paid = true;
		mi.charge(activity, info, result);
		assertEquals(0, result.await());
		// The pay listener maps its codes as follows: -18003 gives -2, -18006 gives 0 and -18005
		// gives -2.
		new XiaomiPayListener(mi).finishPayProcess(-18003);
		assertEquals(-2, result.await());
		new XiaomiPayListener(mi).finishPayProcess(-18006);
		assertEquals(0, result.await());
		new XiaomiPayListener(mi).finishPayProcess(-18005);
		assertEquals(-2, result.await());
		mi.submitExtendData(activity, role());
		assertEquals("m2", await("extend", "mi").get("uid"));
		mi.sendGolds(11);
		assertEquals("11", await("golds", "mi").get("golds"));
	}

	@Test
	public void xiaomiPersonViewAndExitView() {
		XiaomiSdkAdapter mi = new XiaomiSdkAdapter();
		// If the entrance page is unavailable, a toast is shown and no activity is started.
		MiCommplatform.entrancePage = false;
		mi.showPersonView(activity, result);
		assertEquals("入口不可用,请升级小米游戏安全插件到最新版本", ShadowToast.getTextOfLatestToast());
		MiCommplatform.entrancePage = true;
		mi.showPersonView(activity, result);
		// When the page is available, it starts an activity with the platform's window action.
		assertEquals("com.xiaomi.sdk.window.SHOW_ACTIVITY", shadowOf(activity).getNextStartedActivity().getAction());
		// The exit view, with a logout listener set, must neither log out nor call back, even
		// after the main looper has run.
		int logouts = MiCommplatform.logouts;
		mi.setLogoutListener(result);
		mi.showExitView(activity, result);
		idle();
		assertEquals(logouts, MiCommplatform.logouts);
		assertNull(result.code);
	}

	@Test
	public void meizuLoginIsCheckedWithThePlatform() {
		MeizuSdkAdapter mz = new MeizuSdkAdapter();
		mz.init(activity, null, result);
		// Init hands the app id and app key to the platform.
		assertEquals("app-2882303761", MzGameCenterPlatform.appId);
		assertEquals("login-9D2E", MzGameCenterPlatform.appKey);
		// With no account, login answers -1.
		MzGameCenterPlatform.account = null;
		mz.login(activity, null, result);
		assertEquals(-1, result.await());
		// Relogin checks the session with the API's verify action before answering 0, sending
		// session-z1 and the app id, and then reports the uid under mz.
		MzGameCenterPlatform.account = "z1";
		mz.reLogin(activity, null, result);
		assertEquals(0, result.await());
		Map<String, String> verify = api.last("verify");
		assertEquals("session-z1", verify.get("session"));
		assertEquals("app-2882303761", verify.get("app_id"));
		assertEquals("z1", await("uid", "mz").get("uid"));
		// The listener answers -1 for this result, which comes with code 0 and a different
		// account.
		new MzLoginListenerImpl(mz).onLoginResult(0, new MzAccountInfo("z9", "mz-z9", ""), "ok");
		assertEquals(-1, result.await());
		// With the API stopped the session can't be verified, so login answers -1.
		api.stop();
		mz.login(activity, null, result);
		assertEquals(-1, result.await());
	}

	@Test
	public void meizuChargesWithThePlatformSignAndReports() throws Exception {
		MeizuSdkAdapter mz = new MeizuSdkAdapter();
		mz.init(activity, null, result);
		MeizuSdkAdapter.uid = "z2";
		CommonSdkChargeInfo info = charge(600);
		info.setOrderId(mz.getOderId(info, activity));
		assertEquals("mz-1", info.getOrderId());
		// The order id goes inside the json sent to the API's paysign action. The buy fields come
		// back with a 32-character sign, the length of a hex MD5, and sign_type md5.
		MzGameCenterPlatform.paid = false;
		mz.charge(activity, info, result);
		assertEquals(-2, result.await());
		assertEquals("mz-1", new JSONObject(api.last("paysign").get("json")).getString("cp_order_id"));
		assertEquals(32, MzGameCenterPlatform.lastBuy.fields.get("sign").toString().length());
		assertEquals("md5", MzGameCenterPlatform.lastBuy.fields.get("sign_type"));
		MzGameCenterPlatform.paid = true;
		mz.charge(activity, info, result);
		assertEquals(0, result.await());
		mz.submitExtendData(activity, role());
		assertEquals("z2", await("extend", "mz").get("uid"));
		// MzExtendDataTask run on its own thread must end within five seconds.
		Thread report = new Thread(new MzExtendDataTask(mz, activity, role()));
		report.start();
		report.join(5000);
		assertFalse(report.isAlive());
		mz.sendGolds(6);
		assertEquals("6", await("golds", "mz").get("golds"));
		// DoRelease logs out of the platform exactly once.
		int logouts = MzGameCenterPlatform.logouts;
		mz.DoRelease(activity);
		assertEquals(logouts + 1, MzGameCenterPlatform.logouts);
		// setDebug switches the static Logger.debug, so it is set back to false for the other
		// tests.
		mz.setDebug(true);
		assertTrue(Logger.debug);
		mz.setDebug(false);
	}
}
