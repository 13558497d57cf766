package cn.draritro.commonsdk.impl;

import static testkit.Host.until;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.server.PlatformApiServer;
import testkit.Host.Result;

/** What the channel tests share: the platform API stand-in, an activity, a charge and a role. */
abstract class ChannelTest {
	PlatformApiServer api;
	Activity activity;
	Result result = new Result();

	@Before
	public void start() throws IOException {
		api = new PlatformApiServer().start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		api.stop();
	}

	static CommonSdkChargeInfo charge(int amount) {
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		info.setAmount(amount);
		info.setServerId("7");
		info.setRoleId("r-77");
		info.setProductId("6");
		info.setProductName("元宝");
		return info;
	}

	static CommonSdkExtendData role() {
		CommonSdkExtendData data = new CommonSdkExtendData();
		data.setRoleId("r-77");
		data.setRoleName("hero");
		data.setRoleLevel("30");
		return data;
	}

	/** The last request with this action for this channel, once it arrived. */
	Map<String, String> await(String action, String channel) {
		until(() -> api.last(action) != null && channel.equals(api.last(action).get("channel")));
		return api.last(action);
	}
}
