/*
 * Sums a combination's price from the unit buttons listed by type index, computing it once and
 * caching the result in price.
 */
package com.dorrerel.utils;

import com.dorrerel.GameScreen;

import java.util.ArrayList;

public class ComtinationObject {

	private ArrayList<Integer> types = new ArrayList<Integer>();
	int price;
	int index;

	public void addType(int type){
		types.add(type);
	}
	
	/**
	 * A positive price acts as a cache, so setPrice(0) is needed to force a recompute. For
	 * example, types [0, 2] priced 10 and 25 give 35.
	 */
	public void updatePrice(){
		if(price > 0){
			return;
		}
		price = 0;
		
		for (index = 0; index < types.size(); index++) {
			price +=GameScreen.panelUnits.buttonUnit.get(types.get(index)).initGraphicsObject.getPrice();
		}
		
	}

	public ArrayList<Integer> getTypes() {
		return types;
	}

	public void setTypes(ArrayList<Integer> types) {
		this.types = types;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
	
}
