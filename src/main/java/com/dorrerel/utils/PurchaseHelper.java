/*
 * Forwards puchase calls to the wrapped PurchaseInterface, doing nothing when it was built with
 * null.
 */
package com.dorrerel.utils;

public class PurchaseHelper implements PurchaseInterface {

	PurchaseInterface purchase;

	public PurchaseHelper(PurchaseInterface purchase) {
		this.purchase = purchase;
	}

	@Override
	public void puchase(int idPurchase) {
		if (!isNull())
			purchase.puchase(idPurchase);
	}

	private boolean isNull() {
		return purchase == null;
	}

}
