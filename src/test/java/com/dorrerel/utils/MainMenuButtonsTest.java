package com.dorrerel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The main menu's four areas: 1 new game, 2 continue, 3 info, 4 options, -1 none. */
public class MainMenuButtonsTest {
	MainMenuButtons buttons = new MainMenuButtons();

	@Test
	public void pointsFallInTheirAreaEdgesCountAndGapsMiss() {
		assertEquals(1, buttons.buttonID(280, 300));
		assertEquals(2, buttons.buttonID(520, 335));
		assertEquals(3, buttons.buttonID(290, 190));
		assertEquals(4, buttons.buttonID(520, 235));
		assertEquals(1, buttons.buttonID(387, 280)); // on new game's right edge
		assertEquals(4, buttons.buttonID(415, 250)); // on options' left edge
		assertEquals(-1, buttons.buttonID(400, 246)); // between the four
		assertEquals(-1, buttons.buttonID(100, 100));
		assertEquals(-1, buttons.buttonID(650, 352));
	}
}
