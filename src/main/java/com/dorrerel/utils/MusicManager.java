/*
 * Keeps one looping background track at a time. setMusic picks the menu theme, the loading track
 * or a random battle theme, disposing the current track before creating the next. The last
 * non-loading track is remembered so setLastMusic can return to it. updateVolume, called per
 * frame, fades the volume from its start toward 1 over about three seconds, or down to 0 when the
 * music option is off.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.screens.PanelUnits;

import java.util.ArrayList;

public class MusicManager {

	// main menu
	String nameMenu = "data/audio/menutheme.mp3";
	// load menu
	String nameLoading = "data/audio/load.mp3";
	private Music music;

	String nameLast;
	private ArrayList<String> nameBattle = new ArrayList<String>();

	public MusicManager() {
		initMusic();
	}

	public void initMusic() {
		nameBattle.add("data/audio/battletheme1.mp3");
		nameBattle.add("data/audio/battletheme2.mp3");
	}

	public void pause() {
		if (music != null)
			music.pause();
	}

	public void resume() {
		if (music != null) {
			// The fade restarts from 0.2; with music off, updateVolume then lowers it to 0.
			volume = 0.2f;
			music.setVolume(volume);
			if (!music.isPlaying())
				music.play();
		}
	}

	public void dispose() {
		if (music != null)
			music.dispose();
	}

	/**
	 * Falls back to the menu theme before anything has played, and pauses again when
	 * PanelUnits.pause is set, because setPlay always starts playback.
	 */
	public void setLastMusic() {
		if (nameLast == null)
			nameLast = nameMenu;
		setPlay(nameLast);
		
		if(PanelUnits.pause){
			pause();
		}
	}

	private void setPlay(String name) {
		try {
			// The loading track is never stored, so setLastMusic returns to the track before it.
			if(!name.equals(nameLoading))
			nameLast = name;
			if (this.music != null)
				music.dispose();
			this.music = Gdx.audio.newMusic(Gdx.files.internal(name));
			this.music.setLooping(true);
			this.music.play();
			if(GdxGame.soundOptions == Constants.SELECTER_ID_ON){
				volume = 0.2f;
			} else {
				volume = 0;
			}
			this.music.setVolume(volume);
			volumeStart = volume;
			volumeEnd = 1f;
			duration = 3f;
		} catch (Exception e) {
		}
	}

	public void setMusic(int musicType) {
		switch (musicType) {
		case Constants.MUSIC_MENU:
			setPlay(nameMenu);
			break;
		case Constants.MUSIC_GAME:
			int random = (int) (Math.random() * nameBattle.size());
			setPlay(nameBattle.get(random));
			break;
		case Constants.MUSIC_LOADING:
			setPlay(nameLoading);
			break;
		}
		
		
	}

	public boolean isPlaing(){
		return true;
	}
	float volume = 0;
	float volumeStart;
	float volumeEnd;
	float duration;
	public void updateVolume() {
		try {
			if (GdxGame.soundOptions == Constants.SELECTER_ID_ON) {
				if (volume >= volumeEnd)
					return;
				// Frames over 0.3 s skip the step so that a stall does not make the volume jump.
				if (Gdx.graphics.getDeltaTime() > 0.3f)
					return;
				volume += ((volumeEnd - volumeStart) / duration)
						* Gdx.graphics.getDeltaTime();
				this.music.setVolume(volume);
			} else {
				if (volume <= 0)
					return;
				if (Gdx.graphics.getDeltaTime() > 0.3f)
					return;
				
				// Fades down three times as fast as the fade in, for example 0.8 per second for a
				// 0.2 to 1 ramp.
				volume -= (((volumeEnd - volumeStart) / duration)
						* Gdx.graphics.getDeltaTime() * 3f);
				if(volume < 0){
					volume = 0;
				}
				music.setVolume(volume);
			}
		} catch (Exception e) {
		}
	}

}
