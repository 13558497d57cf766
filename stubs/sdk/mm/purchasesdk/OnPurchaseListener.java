package mm.purchasesdk;

import java.util.HashMap;

/*
 * Stand-in for MM billing's listener: a sign-in and billing service that is not rebuilt here. No UI: init and billing results.
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap<String, String> result);
}
