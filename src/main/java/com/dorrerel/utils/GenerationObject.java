package com.dorrerel.utils;

/**
 * A planned enemy spawn: the index of the enemy type and how long it may wait for mana, with the
 * time it has waited so far.
 */
public class GenerationObject {

	private int type;
	private float delay;
	private float time = 0;

	public GenerationObject(int type, float delay) {
		this.type = type;
		this.delay = delay;
	}

	public int getType() {
		return type;
	}

	public float getDelay() {
		return delay;
	}

	public float getTime() {
		return time;
	}

	public void addTime(float time) {
		this.time += time;
	}
}
