/*
 * Puts the Google Analytics tracker behind GATrackerInterface so the game can report screen views,
 * timings, events and purchases. Each method posts a Runnable to a Handler created in the
 * constructor. The actual tracker call therefore runs later, on the thread that built this object.
 */
package com.dorrerel;

import android.content.Context;
import android.os.Handler;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import com.dorrerel.util.Purchase;
import com.dorrerel.utils.GATrackerInterface;

public class TrackerHelperAndroid implements GATrackerInterface{

	private Context context;
	private GoogleAnalytics mGaInstance;
	private Tracker tracker;
	private Handler handler;

	public TrackerHelperAndroid(Context context) {
		this.context = context;
		this.mGaInstance = GoogleAnalytics.getInstance(this.context);
		this.tracker = mGaInstance.getDefaultTracker();
		// A no-argument Handler binds to the constructing thread's Looper, so this object must be
		// created on a thread that has one.
		handler = new Handler();
	}
	
	@Override
	public void sendView(final  String nameScreen) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				tracker.sendView(nameScreen);
			}
		});
		
		
	}

	@Override
	public void sendTime(final String category, final long time, final  String name,  final String label) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				tracker.sendTiming(category,time,name,label);
				
			}
		});
		
	}

	@Override
	public void sendEvent(final String category, final String action, final String label, final long value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				tracker.sendEvent(category,action,label,value);
			}
		});
	}

	public void sendPurchase(final Purchase purchase, final float price,final String productName) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Prices are sent in micros. For example, 0.99 times 1E6 gives 990000 before
					// the long cast. The whole price goes on the transaction and again on a single
					// item with quantity 1 in category Gems. The transaction is sent through
					// EasyTracker's tracker, not the tracker field, and any exception while
					// building or sending it is caught and dropped.
					Transaction myTrans = new Transaction.Builder(purchase.getOrderId(),(long)(price*1E6f)).setAffiliation("Google Play").
							setShippingCostInMicros(0L).build();
					myTrans.addItem(new Transaction.Item.Builder(purchase.getSku(), productName,(long)(price*1E6f),1L).
							setProductCategory("Gems").build());
					Tracker myTracker = EasyTracker.getTracker();
					myTracker.sendTransaction(myTrans);
				}catch (Exception e){

				}
			}
		});

	}
}
