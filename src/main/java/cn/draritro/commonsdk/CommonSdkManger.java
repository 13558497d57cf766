/*
 * Routes every game call to one channel adapter, a CommonSdk built by reflection from the class
 * name in the manifest's meta-data. initCommonSdk always builds a fresh adapter, and any other
 * call builds one on first use if init has not run. Each adapter gets reloginForward, which reads
 * reloginListener at call time, so the game may set its listener before or after init. A charge
 * runs in two steps: getOderId on a worker thread, then charge on the UI thread.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdk;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.AppInfoUtil;

/**
 * The game's one door to the channel: it creates the adapter that the settings name
 * ("channel_adapter") and hands each call to it.
 */
public class CommonSdkManger {
	private static CommonSdkManger instance;

	/**
	 * Null until initCommonSdk or the first call through sdk(activity); replaced on each
	 * initCommonSdk.
	 */
	private CommonSdk sdk;
	private CommonSdkCallBack reloginListener;

	/** Handed to the adapter once, so a later setCommonReloginLisentener still reaches it. */
	private final CommonSdkCallBack reloginForward = new CommonSdkCallBack() {
		@Override
		public void onFinish(String data, int code) {
			if (reloginListener != null)
				reloginListener.onFinish(data, code);
		}
	};

	public static synchronized CommonSdkManger getInstance() {
		if (instance == null)
			instance = new CommonSdkManger();
		return instance;
	}

	private CommonSdk sdk(Activity activity) {
		if (sdk == null)
			setCommonSdk(createSdk(activity));
		return sdk;
	}

	/**
	 * The meta-data value must name a class that implements CommonSdk and has a public no-argument
	 * constructor; any exception, including an unset name or a failed cast, becomes an
	 * IllegalStateException carrying the name.
	 */
	private static CommonSdk createSdk(Activity activity) {
		String name = AppInfoUtil.getChannelAdapter(activity);
		try {
			return (CommonSdk) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("No channel adapter " + name, e);
		}
	}

	private void setCommonSdk(CommonSdk commonSdk) {
		sdk = commonSdk;
		// Done for every new adapter, because the listener is held by the adapter and a replaced
		// one starts without it.
		sdk.setReloginLisentener(reloginForward);
	}

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack back) {
		setCommonSdk(createSdk(activity));
		sdk.init(activity, info, back);
	}

	public void setCommonReloginLisentener(CommonSdkCallBack back) {
		reloginListener = back;
	}

	/** Logs out; when the channel answers 0, the relogin listener is told too. */
	public void logOut(Activity activity, final CommonSdkCallBack back) {
		sdk(activity).logout(activity, new CommonSdkCallBack() {
			@Override
			public void onFinish(String data, int code) {
				back.onFinish(data, code);
				// The caller hears the result first; only a 0 then also goes through the
				// forwarder, which skips a null listener.
				if (code == 0)
					reloginForward.onFinish(data, code);
			}
		});
	}

	public void showLoginView(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack back) {
		sdk(activity).login(activity, info, back);
	}

	public void showReLogionView(Activity activity, CommonSdkLoginInfo info, CommonSdkCallBack back) {
		sdk(activity).reLogin(activity, info, back);
	}

	/** Gets the order id off the UI thread, then charges on it; no order id fails the charge. */
	public void showChargeView(final Activity activity, final CommonSdkChargeInfo info,
			final CommonSdkCallBack back) {
		// Captured before the thread starts, so both steps use the same adapter even if
		// initCommonSdk replaces sdk in between.
		final CommonSdk channel = sdk(activity);
		new Thread() {
			public void run() {
				// Called on the new thread, so a slow answer does not hold the UI thread.
				final String orderId = channel.getOderId(info, activity);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// null, "" and the text "null" all fail the charge with -1 and charge is
						// never called; a logged-out player, whose order id is "null", never
						// reaches the pay view.
						if (TextUtils.isEmpty(orderId) || "null".equals(orderId)) {
							CommonBackChargeInfo fail = new CommonBackChargeInfo();
							fail.statusCode = -1;
							fail.desc = "获取订单号失败";
							back.onFinish(fail.toString(), fail.statusCode);
						} else {
							info.setOrderId(orderId);
							channel.charge(activity, info, back);
						}
					}
				});
			}
		}.start();
	}

	/** The channel's exit view, then a confirmation: its confirm answers 0, its cancel -1. */
	public void ShowExitView(final Activity activity, final CommonSdkCallBack back) {
		// back is handed to the channel's exit view and also to the dialog buttons below.
		sdk(activity).showExitView(activity, back);
		// Posted to the UI thread, where the dialog must be built and shown.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								back.onFinish("退出游戏", 0);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								back.onFinish("取消退出", -1);
							}
						}).show();
			}
		});
	}

	public void DoRelease(Activity activity) {
		sdk(activity).DoRelease(activity);
	}

	public void controlFlowView(Activity activity, boolean open) {
		sdk(activity).controlFlow(activity, open);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		sdk(activity).submitExtendData(activity, data);
	}
}
