package testkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Waiting on the host's main looper, dialogs and settings, for the tests. */
public class Host {
	/** A callback that keeps its last answer. */
	public static class Result implements cn.draritro.commonsdk.api.CommonSdkCallBack {
		public volatile String text;
		public volatile Integer code;

		@Override
		public void onFinish(String text, int code) {
			this.text = text;
			this.code = code;
		}

		/** The answer's code once there is one; it is then cleared. */
		public int await() {
			until(() -> code != null);
			int answer = code;
			code = null;
			return answer;
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The latest alert dialog once it has this title. */
	public static AlertDialog dialog(String title) {
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a button of the dialog with this title and lets its handler run. */
	public static void click(String title, int which) {
		dialog(title).getButton(which).performClick();
		idle();
	}

	/** Changes an application meta-data setting; null removes it. */
	public static void setting(String key, String value) {
		Context context = RuntimeEnvironment.getApplication();
		android.os.Bundle metaData = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		if (value == null)
			metaData.remove(key);
		else
			metaData.putString(key, value);
	}
}
