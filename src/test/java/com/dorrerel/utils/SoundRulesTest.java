/*
 * Tests SoundManager's per-id delay and the effects option, and MusicManager's fades, after a
 * launch to the main menu. A sound's stored time is unchanged when a play is refused, and 310 ms
 * sleeps get past the 300 ms delay. Music is stepped in frames of 1/30 s and checked by volume.
 */
package com.dorrerel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrerel.Device;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SoundManager's throttle per sound id and the effects option; MusicManager's fade by the music option. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SoundRulesTest {
	Device device;

	@Before
	public void start() throws Exception {
		device = Device.launch();
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
	}

	@After
	public void close() throws Exception {
		device.close();
	}

	/**
	 * Looks a sound up by its id, which has its own timer even when it shares a file with another
	 * id.
	 */
	SoundObject sound(int id) {
		for (SoundObject sound : GdxGame.soundManager.sounds) {
			if (sound.getId() == id) {
				return sound;
			}
		}
		throw new AssertionError(id);
	}

	@Test
	public void eachSoundIdWaitsItsOwnDelayAndEffectsOffSilenceAll() throws Exception {
		// Makes any play of sound 1 during start-up more than 300 ms old.
		Thread.sleep(310);
		GdxGame.soundManager.playSound(1);
		long played = sound(1).getTime();
		GdxGame.soundManager.playSound(1); // within 300 ms: dropped
		assertEquals(played, sound(1).getTime());
		long other = sound(2).getTime();
		GdxGame.soundManager.playSound(2); // the same file under another id has its own timer
		assertNotEquals(other, sound(2).getTime());
		Thread.sleep(310);
		GdxGame.soundManager.playSound(1);
		assertNotEquals(played, sound(1).getTime());

		// Effects option 2 silences all effects: no play is recorded, and clickButtonSound leaves
		// the musicMenuChange object in place.
		GdxGame.soundEffectOptions = 2;
		played = sound(3).getTime();
		Thread.sleep(310);
		GdxGame.soundManager.playSound(3);
		assertEquals(played, sound(3).getTime());
		Object click = Device.field(MusicEffect.class, "musicMenuChange");
		MusicEffect.clickButtonSound();
		assertEquals(click, Device.field(MusicEffect.class, "musicMenuChange"));
	}

	@Test
	public void musicFadesInWhenOnAndThreeTimesFasterOutWhenOff() throws Exception {
		GdxGame.musicManager.setMusic(1);
		// A new track starts at 0.2 and fades in over 3 seconds: after 30 frames it is 0.2 + 0.8 /
		// 3, about 0.47.
		assertEquals(0.2f, GdxGame.musicManager.volume, 0.001f);
		device.frames(30); // one second: 0.8 / 3 per second
		assertEquals(0.2f + 0.8f / 3, GdxGame.musicManager.volume, 0.02f);
		device.frames(90);
		assertEquals(1f, GdxGame.musicManager.volume, 0.01f);
		// Music option 2 fades out at 0.8 per second: 15 frames take 1 to 0.6, and 30 more reach 0
		// and stop there.
		GdxGame.soundOptions = 2;
		device.frames(15); // half a second: 0.8 per second
		assertEquals(0.6f, GdxGame.musicManager.volume, 0.02f);
		device.frames(30);
		assertEquals(0f, GdxGame.musicManager.volume, 0f);
		Object menu = Device.field(GdxGame.musicManager, "music");
		GdxGame.musicManager.setMusic(2); // a new track starts silent while the music is off
		assertEquals(0f, GdxGame.musicManager.volume, 0f);
		// Once another track is set, the previous track's player field is null.
		assertNull(Device.field(menu, "player")); // the track left is released
	}
}
