package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * One sound effect from data/audio/<name>.mp3 with the time it last played and the least gap in
 * milliseconds between two plays.
 */
public class SoundObject {

	private int id;
	private Sound sound;
	private long time;
	private long delay;

	public SoundObject(int id, String name, long time, long delay) {
		this.id = id;
		this.sound = Gdx.audio.newSound(Gdx.files.internal("data/audio/" + name + ".mp3"));
		this.time = time;
		this.delay = delay;
	}

	public int getId() {
		return id;
	}

	public Sound getSound() {
		return sound;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getDelay() {
		return delay;
	}

	public void dispose() {
		sound.dispose();
	}
}
