package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/*
 * Stand-in for MM billing (part of a sign-in and billing service, not rebuilt here). Init answers
 * INIT_OK once an app id is set (the key is kept, not checked); every order answers UNPAID unless
 * a test set paid.
 */
public class Purchase {
	public static final int INIT_OK = 0;
	public static final int INIT_FAILED = 1;
	public static final int PAID = 0;
	public static final int UNPAID = 1;
	/** Set only by a test's own call. */
	public static boolean paid;
	public static String appId;
	public static String appKey;
	/** The last order: product and cp param. */
	public static String lastProductId;
	public static String lastCpParam;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null ? INIT_FAILED : INIT_OK);
	}

	public void order(Context context, String productId, int count, String cpParam, boolean repeated,
			OnPurchaseListener listener) {
		lastProductId = productId;
		lastCpParam = cpParam;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("productId", productId);
		listener.onBillingFinish(paid ? PAID : UNPAID, result);
	}
}
