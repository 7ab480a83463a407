/*
 * Plays short menu sound effects, one static Music handle per effect, unless the effect option is
 * off. Each play disposes the previous handle on a background thread and loads a fresh one, so a
 * repeated click restarts the sound. setPause records which handles were playing and pauses them;
 * setResume plays those again. Load and play errors are swallowed.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;

import java.util.ArrayList;

public class MusicEffect {

	private static Music musicMenuChange, musicUpradeSelect,
			musicUpgradeButton;

	static ArrayList<Music> pausedMusic = new ArrayList<Music>();

	public static void clickButtonSound() {
		try {
			if (GdxGame.soundEffectOptions != Constants.SELECTER_ID_OFF) {
				// disposeMusic keeps its own reference to the old handle, so replacing the field
				// on the next line does not affect it.
				disposeMusic(musicMenuChange);
				musicMenuChange = Gdx.audio.newMusic(Gdx.files
						.internal("data/audio/menurun.mp3"));
				musicMenuChange.play();
				
			}
		} catch (Exception e) {
		}

	}

	public static void clickUpgradeSelect() {
		try {
			if (GdxGame.soundEffectOptions != Constants.SELECTER_ID_OFF) {
				disposeMusic(musicUpradeSelect);
				musicUpradeSelect = Gdx.audio.newMusic(Gdx.files
						.internal("data/audio/activebutton.mp3"));
				musicUpradeSelect.play();
			
			}
		} catch (Exception e) {
		}

	}

	public static void clickUpgradeButton() {
		try {
			if (GdxGame.soundEffectOptions != Constants.SELECTER_ID_OFF) {
				disposeMusic(musicUpgradeButton);
				musicUpgradeButton = Gdx.audio.newMusic(Gdx.files
						.internal("data/audio/buttonUpgrade.mp3"));
				musicUpgradeButton.play();
				
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Starts a new thread per call; null is ignored and failures are only logged.
	 */
	public static void disposeMusic(final Music music) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (music != null) {
						if (music.isPlaying())
							music.pause();
						music.dispose();
					}
				} catch (Exception e) {
					GdxGame.log("Error stop sound in SoundsEffect");
				}
			}
		}).start();

	}

	public static void setPause() {
		try {
			// Cleared first so that only handles playing at this pause get resumed.
			pausedMusic.clear();
			pause(musicMenuChange);
			pause(musicUpradeSelect);
			pause(musicUpgradeButton);
		} catch (Exception e) {
		}
	}

	public static void setResume() {
		try {
			// The list is not cleared here, so a second call replays the same handles.
			for (int i = 0; i < pausedMusic.size(); i++)
				resume(pausedMusic.get(i));
		} catch (Exception e) {
		}
	}

	private static void pause(Music music) {
		if (music != null)
			if (music.isPlaying()) {
				music.pause();
				pausedMusic.add(music);
			}
	}

	private static void resume(Music music) {
		if (music != null)
			music.play();
	}

	public static void dispose() {
		disposeMusic(musicMenuChange);
		disposeMusic(musicUpradeSelect);
		disposeMusic(musicUpgradeButton);
	}
}
