/*
 * Starts the libGDX game and connects it to Google Play in-app billing and to analytics. onCreate
 * starts billing setup in the background. When setup succeeds, it sets the purchase flag and
 * queries the inventory, and a gem pack that is still owned gets consumed. The game triggers a
 * purchase through puchase, the PurchaseInterface entry point handed to GdxGame. The billing
 * result comes back through onActivityResult to the helper, and a successful purchase is consumed.
 * Each successful consumption credits the static GdxGame.gems counter, reports the sale through
 * the tracker and saves the gems. The helper is disposed in onDestroy.
 */
package com.dorrerel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorrerel.util.IabHelper;
import com.dorrerel.util.IabResult;
import com.dorrerel.util.Inventory;
import com.dorrerel.util.Purchase;
import com.dorrerel.utils.PurchaseInterface;

public class MainActivity extends AndroidApplication implements PurchaseInterface {

	IabHelper mHelper;
	TrackerHelperAndroid gaTracker;
	/**
	 * False until billing setup reports success, and set only in the setup callback. While it is
	 * false, puchase shows "Purchase unavailable" instead of launching a flow.
	 */
	boolean purchase = false;
	/**
	 * Passed to launchPurchaseFlow so that handleActivityResult can recognise the result that
	 * belongs to the helper.
	 */
	static final int RC_REQUEST = 10001; // arbitrary code

	String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApT1R7/kMhmu/6se5pjtmYoNfNclwzcVIF0C+rOhknADAd76PsWwOafEBxAzbXImYO34d0Fwa8QN01RZts1r+lUKABLVkWZJcx0fAvK/MzGJLJWi+tzjek/kytqVwrfZadYtEpiF+XfrQ6Exm1izspLJpCbenxZJ2RLNIxv3LmOj647j8vujwZuqhu78l9KsnfyHKWyNjYOOS1Vgw2XdqEkEjkQkoUFT3GhsGsUcA9iIMgFrf9qTzM1+EZoUBBFwnzy3Fup2KND7oCEdjaXPrNofxgwmf/y0Y3WaKhqp9TiBdYrn43tkQVCAEIJMo7SMb1TDSZ0FJn0fQF9Eug2zNEQIDAQAB";

	/**
	 * Log tag for every logcat line in this activity.
	 */
	static final String TAG = "Panel";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any tracker use, because sendPurchase in TrackerHelperAndroid gets its
		// tracker from EasyTracker.
		EasyTracker.getInstance().setContext(this);

		gaTracker = new TrackerHelperAndroid(this);

		/* base64EncodedPublicKey is the app-specific public key
		 * from the Google Play developer console. */

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					toast("Problem setting up in-app billing.");
					return;
				}
				purchase = true;
				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				// Results arrive in mGotInventoryListener, which consumes any leftover gem pack.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

		try	{
			// Constructed only for its side effects, with the activity as context. Any exception
			// is caught so that game startup continues.
			new CopyDataFromDB(this);
		} catch(Exception e)
		{

		}


		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Requests an OpenGL ES 2.0 context from the libGDX backend.
		cfg.useGL20 = true;
		// The game receives the tracker for analytics and this activity as its PurchaseInterface.
		initialize(new GdxGame(gaTracker,this), cfg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/** Logs the developer payload of a purchase; every purchase is accepted. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		Log.d(TAG, "payload = " + payload);
		return true;
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Checks the SKUs in the fixed order dollar, dollar2, dollar5, dollar10. Each branch
		// returns after starting one consumption, so only the first owned pack is consumed per
		// query. For example, if both dollar and dollar5 are owned, only dollar is consumed now,
		// and dollar5 waits for a later inventory query.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				toast("Failed to query inventory." + result);
				Log.d(TAG, "Query inventory failed.");
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

		/*
		 * Check for items we own and consume the first one found.
		 */

			Purchase gasPurchase = inventory.getPurchase("dollar");
			if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
				mHelper.consumeAsync(inventory.getPurchase("dollar"), mConsumeFinishedListener);
				return;
			}

			gasPurchase = inventory.getPurchase("dollar2");
			if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
				mHelper.consumeAsync(inventory.getPurchase("dollar2"), mConsumeFinishedListener);
				return;
			}

			gasPurchase = inventory.getPurchase("dollar5");
			if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
				mHelper.consumeAsync(inventory.getPurchase("dollar5"), mConsumeFinishedListener);
				return;
			}

			gasPurchase = inventory.getPurchase("dollar10");
			if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
				mHelper.consumeAsync(inventory.getPurchase("dollar10"), mConsumeFinishedListener);
				return;
			}

			// Reached only when none of the four SKUs is owned.
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success, the gem amount is chosen by SKU: dollar adds 45, dollar2 100, dollar5 300
		// and dollar10 750. An unrecognised SKU adds nothing, but the gems are still saved. On
		// failure the gems are left unchanged and only a toast is shown.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				if(purchase.getSku().equals("dollar")){
					GdxGame.gems+=45;
					// The price goes in as a float for the transaction, while the event label
					// carries the price as text with a comma decimal.
					gaTracker.sendPurchase(purchase,0.99f,"45 gems");
					gaTracker.sendEvent("Purchase","dollar","0,99",purchase.getPurchaseTime());

				}else if(purchase.getSku().equals("dollar2")){
					GdxGame.gems+=100;
					gaTracker.sendPurchase(purchase,1.99f,"100 gems");
					gaTracker.sendEvent("Purchase","dollar2","1,99",purchase.getPurchaseTime());

				}else if(purchase.getSku().equals("dollar5")){
					GdxGame.gems+=300;
					gaTracker.sendPurchase(purchase,4.99f,"300 gems");
					gaTracker.sendEvent("Purchase","dollar5","4,99",purchase.getPurchaseTime());

				}else if(purchase.getSku().equals("dollar10")){
					GdxGame.gems+=750;
					gaTracker.sendPurchase(purchase,9.99f,"750 gems");
					gaTracker.sendEvent("Purchase","dollar10","9,99",purchase.getPurchaseTime());
				}
				// Persists the updated counter after every successful consumption, whichever
				// branch ran.
				GdxGame.fileOption.saveGems();
			}
			else {
				toast("Error while consuming.");
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Gems are not credited here. A purchase that passes the result and payload checks is
		// consumed, and the consume listener credits it.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				toast("Failure purchasing.");
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				toast("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// Consuming lets the same SKU be bought again and triggers the gem credit in
			// mConsumeFinishedListener.
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");

		// Nulling the reference after dispose lets the null check skip a second dispose.
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}

	/**
	 * Shows a short toast. It is used by the billing callbacks and by puchase to report failures.
	 */
	public void toast(String message) {
		Context context = this;
		CharSequence text = message;
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	@Override
	protected void onStart(){
		super.onStart();

		// Pairs with activityStop in onStop so EasyTracker sees the activity lifecycle.
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop(){
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

	}

	@Override
	public void puchase(int idPurchase) {
		// Ids 1 to 4 map to dollar, dollar2, dollar5 and dollar10 in that order. Any other id does
		// nothing.
		if(!purchase){
			toast("Purchase unavailable");
		}else {
			String payload = "";
			switch (idPurchase) {

				case 1:
					mHelper.launchPurchaseFlow(this, "dollar", RC_REQUEST, mPurchaseFinishedListener, payload);
					break;
				case 2:
					mHelper.launchPurchaseFlow(this, "dollar2", RC_REQUEST, mPurchaseFinishedListener, payload);
					break;
				case 3:
					mHelper.launchPurchaseFlow(this, "dollar5", RC_REQUEST, mPurchaseFinishedListener, payload);
					break;
				case 4:
					mHelper.launchPurchaseFlow(this, "dollar10", RC_REQUEST, mPurchaseFinishedListener, payload);
					break;
			}
		}
	}
}
