/*
 * Builds a fixed list of ComtinationObject entries for each level, chosen by the openEnemy number
 * given to the constructor. The constructor creates an empty list, stores the number, then calls
 * initCombination. That method switches on the number and, for each entry, creates a new
 * ComtinationObject, feeds it a sequence of type numbers through addType, calls updatePrice, and
 * appends it. Cases 1 to 6 add 2, 4, 6, 10, 14 and 19 entries. In each case the highest type
 * number used is openEnemy minus one, so case 3 uses only 0, 1 and 2.
 */
package com.dorrerel.utils;

import java.util.ArrayList;

public class CombinationEnemy {

	/**
	 * Holds the entries in the order they were added; each is a separate object, even when two
	 * entries have the same type sequence.
	 */
	private ArrayList<ComtinationObject> combination;
	/**
	 * Selects which case initCombination builds; changing it after construction does not alter the
	 * list unless initCombination runs again.
	 */
	int openEnemy;

	public CombinationEnemy(int openEnemy) {
		// Created before initCombination runs, because every case appends to this list and would
		// fail on a null field.
		combination = new ArrayList<ComtinationObject>();
		this.openEnemy = openEnemy;
		initCombination();
	}

	/**
	 * Appends to the current list without clearing it, so a second call adds another full set of
	 * entries; with openEnemy 2, two calls leave eight entries.
	 */
	public void initCombination() {
		ComtinationObject comb = new ComtinationObject();
		switch (openEnemy) {
		case 1:
			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(0);
			// updatePrice is called only after every addType call for the entry, so it runs on the
			// complete sequence before the entry joins the list.
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);
			break;
		case 2:
			// Case 2 brings in type 1 alongside 0; its four entries are 1-0-1, 1-0, 0 and 1.
			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(0);
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);
			break;
		case 3:

			// Case 3 adds type 2: two entries with a single type each, then four mixed sequences
			// of two or three types.
			comb = new ComtinationObject();
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(1);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(1);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(2);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);
			break;

		case 4:

			comb = new ComtinationObject();
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			// This entry and the next both hold only type 3; as separate list elements, type 3 on
			// its own appears twice in this case's list.
			comb = new ComtinationObject();
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			// The only four-type entry in case 4, running 3, 2, 1, 0.
			comb = new ComtinationObject();
			comb.addType(3);
			comb.addType(2);
			comb.addType(1);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(3);
			comb.addType(2);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(1);
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(3);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(3);
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			break;

		case 5:

			// Case 5 begins with five entries of a single type each: 2, then 3 twice and 4 twice,
			// before the mixed sequences.
			comb = new ComtinationObject();
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(3);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			// Places type 4 between two type-0 items, the same shape as the 0-3-0 entry of case 4
			// and the 0-5-0 entry of case 6.
			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(4);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(3);
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			break;
		case 6:

			// Case 6 opens with eight entries of a single type each: 2 once, 3 once, 4 three times
			// and 5 three times.
			comb = new ComtinationObject();
			comb.addType(2);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(5);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(5);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(5);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(3);
			comb.addType(4);
			comb.addType(5);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(3);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(4);
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			// One of two four-type entries in case 6; type 2 is repeated inside the sequence.
			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(2);
			comb.addType(2);
			comb.addType(3);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(4);
			comb.addType(1);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(5);
			comb.addType(0);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(4);
			comb.addType(1);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(1);
			comb.addType(3);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(5);
			comb.updatePrice();
			combination.add(comb);

			comb = new ComtinationObject();
			comb.addType(2);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			// Last of the nineteen entries in case 6, a two-type sequence of 0 then 4.
			comb = new ComtinationObject();
			comb.addType(0);
			comb.addType(4);
			comb.updatePrice();
			combination.add(comb);

			break;

		// Any openEnemy below 1 or above 6, including 0 and negatives, adds nothing, so
		// getCombination returns an empty list.
		default:
			break;

		}
	}

	/**
	 * Returns the list object itself, so changes a caller makes to it are seen by this instance.
	 */
	public ArrayList<ComtinationObject> getCombination() {
		return combination;
	}

	/**
	 * Stores the caller's list object as given; a later initCombination call would append to that
	 * object.
	 */
	public void setCombination(ArrayList<ComtinationObject> combination) {
		this.combination = combination;
	}
}
