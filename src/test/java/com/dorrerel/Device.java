package com.dorrerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.HeadlessGdxDriver;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorrerel.screens.PanelUnits;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Plays the device for the game: launches MainActivity under Robolectric, gives it the stand-in
 * GL surface (stubs/device), pumps frames 1/30 s apart, passes taps, drags and keys in as Android
 * events (stage y is 480 - screen y) and prints the game's log. Run as a test
 * (mvn test -Dtest=Device), it starts the game and plays frames until the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Device {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	private HeadlessGdxDriver driver;
	private long time = SystemClock.uptimeMillis();

	/**
	 * Starts the app; the game's static flags that it leaves set when it ends are put back as a new
	 * process has them. The key-value pairs given are a save to import, which the game completes
	 * with its defaults.
	 */
	public static Device launch(Object... save) throws ReflectiveOperationException {
		Assume.assumeTrue("libGDX 0.9.9 ships its JVM natives for x86_64 only (PROJECT.md)",
				"amd64".equals(System.getProperty("os.arch")));
		ShadowLog.stream = System.out;
		// Robolectric's MediaPlayer refuses unknown data sources: every one is a 1 s clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GdxGame.battle = GdxGame.isShowPause = GdxGame.isShowUpgrade = GdxGame.isShowShop = false;
		PanelUnits.pause = false;
		JsonObject imported = new JsonObject();
		for (int i = 0; i < save.length; i += 2) {
			imported.addProperty((String) save[i], save[i + 1].toString());
		}
		if (save.length > 0) {
			RuntimeEnvironment.getApplication().getSharedPreferences("progress-parameters", 0).edit()
					.putString("progress-parameters-temp", imported.toString()).commit();
		}
		Device device = new Device();
		device.controller = Robolectric.buildActivity(MainActivity.class).setup();
		device.activity = device.controller.get();
		device.driver = new HeadlessGdxDriver((AndroidGraphics) device.activity.getGraphics());
		device.driver.surface(800, 480);
		return device;
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			driver.frame();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Plays frames until the condition holds, for at most 30 s of real time, since atlases load on
	 * libGDX's loader thread; says whether it held.
	 */
	public boolean until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(2);
		}
		return condition.getAsBoolean();
	}

	public boolean showing(Object screen) {
		return screen != null && GameScreen.rootPanel.getChildren().contains((Actor) screen, true);
	}

	/** Whether what is drawn after the panels in a frame finds the batch's matrix as it was. */
	public boolean panelsLeaveTheBatchUnmoved() {
		Matrix4 seen = new Matrix4();
		Actor probe = new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				seen.set(batch.getTransformMatrix());
			}
		};
		GameScreen.rootPanel.addActor(probe);
		frames(1);
		probe.remove();
		return Arrays.equals(new Matrix4().val, seen.val);
	}

	/** A field of the game that it keeps to itself, such as the music chosen. */
	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner instanceof Class ? null : owner);
	}

	/** The saved progress, as the game keeps it in the progress-parameters preferences. */
	public JsonObject progress() {
		return JsonParser.parseString(activity.getSharedPreferences("progress-parameters", 0)
				.getString("progress-parameters", null)).getAsJsonObject();
	}

	private void touch(int action, float x, float y) {
		time += 20;
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 480 - y, 0));
		frames(1);
	}

	/** A tap at stage coordinates. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A drag in stage coordinates, in steps of 10 px. */
	public void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		int steps = (int) Math.max(1, Math.hypot(toX - x, toY - y) / 10);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / steps, y + (toY - y) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** Android pauses the app (home key, a call) and brings it back, with a new GL surface. */
	public void leaveAndReturn() throws InterruptedException {
		driver.pumping(() -> controller.pause().stop());
		controller.restart().start().resume();
		driver.surface(800, 480);
		frames(1);
	}

	/** Ends the app as Android does once it is finishing. */
	public void close() throws InterruptedException {
		activity.finish();
		driver.pumping(() -> controller.pause().stop().destroy());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() throws Exception {
		Device device = launch();
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		device.close();
	}
}
