package com.dorrerel.utils;

/**
 * An atlas waiting to be loaded: the unit type it belongs to and its file name.
 */
public class EntyLoading {

	private int type;
	private String name;

	public EntyLoading(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
