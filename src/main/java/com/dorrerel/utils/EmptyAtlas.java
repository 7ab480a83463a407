package com.dorrerel.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A loaded atlas with the file name it was loaded from.
 */
public class EmptyAtlas {

	private String name;
	private TextureAtlas atlas;

	public EmptyAtlas(String name, TextureAtlas atlas) {
		this.name = name;
		this.atlas = atlas;
	}

	public String getName() {
		return name;
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}
}
