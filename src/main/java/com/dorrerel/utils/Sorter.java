/*
 * Sorts lists of GraphicsObject in place with shell sort, using gaps from increment. The first two
 * methods order by getX plus getBodyPosition ascending, the last two by getY descending, and each
 * pair sorts the same way.
 */
package com.dorrerel.utils;

import com.dorrerel.graphicsObject.GraphicsObject;

import java.util.ArrayList;

public class Sorter {

	/**
	 * Fills inc with gaps 1, 5, 19, 41, 109 and so on until three times a gap reaches size, then
	 * returns the index of the gap before that one, or 0. For size 20, the gaps 1, 5 and 19 are
	 * built, 57 >= 20 stops the loop, and the result is 1, so the gaps used are 5 then 1.
	 */
	int increment(int[] inc, int size) {
		int p1 = 1;
		int p2 = 1;
		int p3 = 1;
		int s = -1;
		do {
			if (++s % 2 == 1) {
				inc[s] = 8 * p1 - 6 * p2 + 1;
			} else {
				inc[s] = 9 * p1 - 9 * p3 + 1;
				p2 *= 2;
				p3 *= 2;
			}
			p1 *= 2;
		} while (3 * inc[s] < size);
		return s > 0 ? --s : 0;
	}

	public void shellSort(ArrayList<GraphicsObject> a) {
		int[] seq = new int[32];
		int s;
		for (s = increment(seq, a.size());s >= 0; --s) {
			int h = seq[s], i, j;
			for (i = h; i < a.size(); i++) {
				GraphicsObject temp = a.get(i);
				// Insertion step over elements h apart: larger keys shift up one gap until temp's
				// slot is found.
				for (j = i - h; j >= 0
						&& (a.get(j).getX() + a.get(j).getBodyPosition()) > (temp
								.getX() + temp.getBodyPosition()); j -= h)
					a.set(j + h, a.get(j));

				a.set(j + h, temp);

			}
		}
	}

	public void shellSortEnemy(ArrayList<GraphicsObject> a) {
		int[] seq = new int[32];
		int s;
		for (s = increment(seq, a.size());s >= 0; --s) {
			int h = seq[s], i, j;
			for (i = h; i < a.size(); i++) {
				GraphicsObject temp = a.get(i);
				for (j = i - h; j >= 0
						&& (a.get(j).getX() + a.get(j).getBodyPosition()) > (temp
								.getX() + temp.getBodyPosition()); j -= h)
					a.set(j + h, a.get(j));
				
				a.set(j + h, temp);
				
			}
		}
	}

	public void shellSortPositionY(ArrayList<GraphicsObject> a) {
		int[] seq = new int[32];
		int s;
		for (s = increment(seq, a.size());s >= 0; --s) {
			int h = seq[s], i, j;
			for (i = h; i < a.size(); i++) {
				GraphicsObject temp = a.get(i);
				// The reversed comparison puts larger y first.
				for (j = i - h; j >= 0 && a.get(j).getY() < temp.getY(); j -= h)
					a.set(j + h, a.get(j));

				a.set(j + h, temp);
			}
		}
	}

	public void shellSortPositionYEnemy(ArrayList<GraphicsObject> a) {
		int[] seq = new int[32];
		for (int s = increment(seq, a.size()); s >= 0; --s) {
			int h = seq[s], i, j;
			for (i = h, j = 0; i < a.size() && (j != a.size() || i != a.size()); i++) {
				GraphicsObject temp = a.get(i);

				for (j = i - h; j >= 0 && a.get(j).getY() < temp.getY(); j -= h)
					a.set(j + h, a.get(j));

				a.set(j + h, temp);
			}
		}
	}
}
