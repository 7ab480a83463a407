/*
 * Single callback for requesting a purchase by its integer id.
 */
package com.dorrerel.utils;

public interface PurchaseInterface {

	public  void puchase(int purchaseID);
	
}
