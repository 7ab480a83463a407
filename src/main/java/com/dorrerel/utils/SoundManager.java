/*
 * Plays short sound effects by numeric id and limits how often each one can repeat. The
 * constructor fills a list of SoundObject entries, each built from a sound constant, an asset
 * name, the construction time and a number chosen per sound. playSound finds the first entry whose
 * id matches, and play starts it only if enough milliseconds have passed since the entry's stored
 * time, then the new time is written back. setPause stops every sound, and dispose calls dispose
 * on every entry.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.audio.Sound;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;

import java.util.ArrayList;

public class SoundManager {
	ArrayList<SoundObject> sounds;
	/**
	 * index is a field rather than a local, so the loops in playSound, setPause and dispose all
	 * overwrite the same counter.
	 */
	int index = 0;
	long currentTime = 0;
	/**
	 * Handle returned by the latest play, used right away to set that playing instance's priority.
	 */
	long soundId;

	public SoundManager() {

		sounds = new ArrayList<SoundObject>();
		initSounds();
	}

	private void initSounds() {

		// Every entry starts with this same timestamp.
		currentTime = System.currentTimeMillis();
		sounds.add(new SoundObject(Constants.SOUND_UNIT_1, "unit1", currentTime, 300));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_1_2, "unit1", currentTime, 300));

		sounds.add(new SoundObject(Constants.SOUND_UNIT_2, "unit2", currentTime, 220));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_2_1, "unit2upg1", currentTime, 160));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_2_4, "unit2upg4", currentTime, 280));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_2_5, "unit2upg5", currentTime, 400));

		sounds.add(new SoundObject(Constants.SOUND_UNIT_3, "unit3", currentTime, 160));

		sounds.add(new SoundObject(Constants.SOUND_UNIT_4, "unit4", currentTime, 300));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_4_1, "unit4upg1", currentTime, 350));

		sounds.add(new SoundObject(Constants.SOUND_UNIT_5, "unit5", currentTime, 160));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_5_1, "unit5upg1", currentTime, 270));

		sounds.add(new SoundObject(Constants.SOUND_UNIT_6, "unit6", currentTime, 200));
		sounds.add(new SoundObject(Constants.SOUND_UNIT_6_1, "unit6upg1", currentTime, 400));

		sounds.add(new SoundObject(Constants.SOUND_ENEMY_1, "unit1enemy", currentTime, 200));

		sounds.add(new SoundObject(Constants.SOUND_ENEMY_2, "unit2enemy", currentTime, 130));
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_3, "unit3enemy", currentTime, 160));
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_3_1, "unit3upg1enemy", currentTime, 450));
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_4, "unit4enemy", currentTime, 220));

		// Several constants share the name string unit3upg1enemy, but each has its own list entry
		// and therefore its own last-played time.
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_5, "unit3upg1enemy", currentTime, 450));
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_5_2, "unit5upg2enemy", currentTime, 350));
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_5_3, "unit5upg3enemy", currentTime, 450));

		sounds.add(new SoundObject(Constants.SOUND_ENEMY_6, "unit3upg1enemy", currentTime, 450));
		sounds.add(new SoundObject(Constants.SOUND_ENEMY_6_1, "unit4enemy", currentTime, 400));

		// ids
		// 1,2 unit1
		// 3,4,5,6 unit2
		// 7 unit3
		// 8,9 unit4
		// 10,11 unit5
		// 12,13 unit6

	}

	public void playSound(int id) {
		// option 2 means sound effects are off
		if (GdxGame.soundEffectOptions == Constants.SELECTER_ID_OFF)
			return;

		// Must be set before play runs, because play compares against this field rather than
		// against a parameter.
		currentTime = System.currentTimeMillis();
		for (index = 0; index < sounds.size(); index++) {
			// Stops at the first match; an id with no entry plays nothing.
			if (id == sounds.get(index).getId()) {
				SoundObject sound = sounds.get(index);
				// The returned time is stored back whether or not the sound actually played.
				sound.setTime(play(sound.getTime(), sound.getSound(),
						sound.getDelay()));
				break;
			}
		}
	}

	private long play(long time, Sound sound, long delay) {
		// With a stored time of 1000 and a delay of 300, a call at 1200 returns 1000 unchanged and
		// plays nothing, while a call at 1300 plays the sound and returns 1300.
		if (currentTime - time >= delay) {
			time = currentTime;
			soundId = sound.play();
			sound.setPriority(soundId, 1);
		}
		return time;
	}

	public void setPause() {

		for (index = 0; index < sounds.size(); index++) {
			sounds.get(index).getSound().stop();
		}
	}

	public void setResume() {

	}

	public void dispose() {
		for (index = 0; index < sounds.size(); index++) {
			sounds.get(index).dispose();
		}
	}
}
