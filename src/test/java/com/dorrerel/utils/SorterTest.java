/*
 * Checks Sorter's three sorts on random lists of every size from 0 to 59. shellSort and
 * shellSortEnemy must order by body x (x plus body position) ascending, and shellSortPositionY by
 * y descending. The seeded Random gives the same lists on each run, and comparing neighbours is
 * enough to prove the order of the whole list.
 */
package com.dorrerel.utils;

import static org.junit.Assert.assertTrue;

import com.dorrerel.graphicsObject.GraphicsObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Random;

/** Background sorts units by their body's x to find the front ones, and by y to draw them. */
public class SorterTest {
	Sorter sorter = new Sorter();
	Random random = new Random(7);

	ArrayList<GraphicsObject> objects(int count) {
		ArrayList<GraphicsObject> list = new ArrayList<GraphicsObject>();
		for (int i = 0; i < count; i++) {
			GraphicsObject object = new GraphicsObject();
			// x runs from 0 to 2399, y from 150 to 179, and the body position from 0 to 99.
			object.setPosition(random.nextInt(2400), random.nextInt(30) + 150);
			object.setBodyPosition(random.nextInt(100));
			list.add(object);
		}
		return list;
	}

	@Test
	public void sortsByBodyXAscendingAndByYDescendingForEverySize() {
		// Sizes 0 and 1 check nothing in the inner loop; there the sorts must only not fail.
		for (int count = 0; count < 60; count++) {
			ArrayList<GraphicsObject> units = objects(count), enemies = objects(count), drawn = objects(count);
			sorter.shellSort(units);
			sorter.shellSortEnemy(enemies);
			sorter.shellSortPositionY(drawn);
			for (int i = 1; i < count; i++) {
				assertTrue(units.get(i - 1).getX() + units.get(i - 1).getBodyPosition() <= units.get(i).getX() + units.get(i).getBodyPosition());
				assertTrue(enemies.get(i - 1).getX() + enemies.get(i - 1).getBodyPosition() <= enemies.get(i).getX() + enemies.get(i).getBodyPosition());
				assertTrue(drawn.get(i - 1).getY() >= drawn.get(i).getY());
			}
		}
	}
}
