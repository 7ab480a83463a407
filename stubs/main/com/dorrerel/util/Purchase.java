/*
 * Stand-in for the in-app billing helper's purchase record.
 */
package com.dorrerel.util;

/**
 * Holds a purchase's SKU, order id, time and payload exactly as passed in, with no JSON parsed and
 * no signature kept.
 */
public class Purchase {
	private final String sku;
	private final String orderId;
	private final long purchaseTime;
	private final String developerPayload;

	Purchase(String sku, String orderId, long purchaseTime, String developerPayload) {
		this.sku = sku;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	@Override
	public String toString() {
		return "Purchase " + sku + " " + orderId;
	}
}
