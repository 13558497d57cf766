package mm.purchasesdk;

import java.util.HashMap;

/*
 * Stand-in for MM billing's listener (part of a sign-in and billing service, not rebuilt here).
 * Init and billing results.
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap<String, String> result);
}
