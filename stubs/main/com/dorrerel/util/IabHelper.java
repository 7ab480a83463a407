/*
 * Stand-in for the in-app billing helper and the store behind it (billing services are not
 * rebuilt here). Set-up succeeds and nothing is paid: the inventory is empty and a purchase flow
 * ends in failure, unless a test's own call to markBought says the store holds a paid, unconsumed
 * SKU. Such a SKU is listed in the inventory, its purchase flow succeeds, and consuming it takes
 * it out of the store. Listeners are called at once, on the caller's thread.
 */
package com.dorrerel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	static final String TAG = "IabHelper";

	private static final Map<String, Purchase> store = new LinkedHashMap<String, Purchase>();

	private boolean debugLog;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** Test hook: the store now holds a paid, unconsumed purchase of this SKU. */
	public static void markBought(String sku) {
		synchronized (store) {
			store.put(sku, new Purchase(sku, "order-" + sku + "-" + store.size(), System.currentTimeMillis(), ""));
		}
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void logDebug(String message) {
		if (debugLog) {
			Log.d(TAG, message);
		}
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("Setup: no billing service here, answering as a store with nothing paid.");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		synchronized (store) {
			for (Purchase purchase : store.values()) {
				inventory.addPurchase(purchase);
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase purchase;
		synchronized (store) {
			purchase = store.get(sku);
		}
		logDebug("Purchase flow for " + sku + (purchase == null ? ": not paid." : ": paid."));
		if (purchase == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid: " + sku), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean owned;
		synchronized (store) {
			owned = store.remove(purchase.getSku()) != null;
		}
		listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Not owned: " + purchase.getSku()));
	}

	/** No purchase activity is started here, so no result is ever pending. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		logDebug("Disposing.");
	}
}
