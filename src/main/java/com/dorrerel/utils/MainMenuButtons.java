/*
 * Maps a touch point to a main-menu button id by testing it against four fixed five-corner
 * outlines, one per button. buttonID tries them in the order new game, info, continue, options and
 * returns the first hit, or -1 when none contains the point.
 */
package com.dorrerel.utils;

import com.dorrerel.constants.Constants;

import java.util.ArrayList;

public class MainMenuButtons {

	ArrayList<Position> positionNewGame = new ArrayList<Position>();
	ArrayList<Position> positionInfo = new ArrayList<Position>();
	ArrayList<Position> positionContinue = new ArrayList<Position>();
	ArrayList<Position> positionOptions = new ArrayList<Position>();

	public MainMenuButtons() {
		initPosition();
	}

	/**
	 * A point on an edge shared by two outlines goes to the earlier button, since the search stops
	 * at the first hit.
	 */
	public int buttonID(float x, float y) {

		if (checkInsight(positionNewGame, x, y)) {
			return Constants.BUTTON_NEW_GAME;
		} else if (checkInsight(positionInfo, x, y)) {
			return Constants.BUTTON_INFO;
		} else if (checkInsight(positionContinue, x, y)) {
			return Constants.BUTTON_CONTINUE;
		} else if (checkInsight(positionOptions, x, y)) {
			return Constants.BUTTON_OPTIONS;
		}
		return -1;
	}

	public void initPosition() {
		// Corners run clockwise with y growing upward; checkInsight relies on that order, and a
		// reversed list would reject every interior point.
		positionNewGame.add(new Position(194, 279));
		positionNewGame.add(new Position(170, 318));
		positionNewGame.add(new Position(194, 352));
		positionNewGame.add(new Position(387, 322));
		positionNewGame.add(new Position(387, 249));

		positionInfo.add(new Position(198, 145));
		positionInfo.add(new Position(170, 185));
		positionInfo.add(new Position(198, 217));
		positionInfo.add(new Position(387, 244));
		positionInfo.add(new Position(387, 143));

		positionContinue.add(new Position(413, 283));
		positionContinue.add(new Position(413, 355));
		positionContinue.add(new Position(605, 386));
		positionContinue.add(new Position(632, 352));
		positionContinue.add(new Position(605, 313));

		positionOptions.add(new Position(415, 210));
		positionOptions.add(new Position(415, 281));
		positionOptions.add(new Position(605, 255));
		positionOptions.add(new Position(631, 223));
		positionOptions.add(new Position(605, 183));
	}

	// Point-in-pentagon test: the point must lie on the same side of all five edges
	private boolean checkInsight(ArrayList<Position> area, float x,
			float y) {
		// Each cross is the 2D cross product of the edge from corner k to k+1 with the vector from
		// corner k to the point; zero or less means on or right of the edge. For example, (280,
		// 300) against the first new-game edge gives 86 * -39 - 21 * 24 = -3858, so the test goes
		// on.
		float cross1 = (x - area.get(0).getX())
				* (area.get(0).getY() - area.get(1)
						.getY())
				- (y - area.get(0).getY())
				* (area.get(0).getX() - area.get(1)
						.getX());

		if (cross1 <= 0) {
			float cross2 = (x - area.get(1).getX())
					* (area.get(1).getY() - area.get(2)
							.getY())
					- (y - area.get(1).getY())
					* (area.get(1).getX() - area.get(2)
							.getX());

			if (cross2 <= 0) {
				float cross3 = (x - area.get(2).getX())
						* (area.get(2).getY() - area.get(3)
								.getY())
						- (y - area.get(2).getY())
						* (area.get(2).getX() - area.get(3)
								.getX());

				if (cross3 <= 0) {
					float cross4 = (x - area.get(3).getX())
							* (area.get(3).getY() - area.get(4)
									.getY())
							- (y - area.get(3).getY())
							* (area.get(3).getX() - area.get(4)
									.getX());
					if (cross4 <= 0) {
						// The fifth edge closes the outline from corner 4 back to corner 0. The
						// same-side test equals containment only for convex outlines.
						float cross5 = (x - area.get(4).getX())
								* (area.get(4).getY() - area.get(0)
										.getY())
								- (y - area.get(4).getY())
								* (area.get(4).getX() - area.get(0)
										.getX());
						if (cross5 <= 0) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
