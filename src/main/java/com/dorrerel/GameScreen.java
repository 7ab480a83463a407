/*
 * Holds the one libGDX screen, which draws two stages: a map layer with a panel layer on top. Each
 * stage has a root group, and the actors in that group are tracked in a matching static list.
 * Other code swaps what is shown through the static add, set and clear methods, which keep each
 * group and its list in step. Construction resets both layers and starts with a Loading panel.
 * Pausing frees the texture atlases and sends timing data, and resuming puts a fresh Loading actor
 * on the panel.
 */
package com.dorrerel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorrerel.screens.Background;
import com.dorrerel.screens.GameMenu;
import com.dorrerel.screens.InfoScreen;
import com.dorrerel.screens.Loading;
import com.dorrerel.screens.MainMenu;
import com.dorrerel.screens.Options;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.screens.PauseScreen;
import com.dorrerel.screens.Shop;
import com.dorrerel.screens.Upgrade;
import com.dorrerel.screens.WinScreen;
import com.dorrerel.utils.EmptyAtlas;

import java.util.ArrayList;
import java.util.Iterator;

public class GameScreen implements Screen {
	/**
	 * Actors added through addScreenPanel, in order; clearScreenPanel removes exactly these from
	 * rootPanel.
	 */
	public static ArrayList<Actor> actorPanel;
	public static ArrayList<Actor> actorMap;

	public static GameMenu gameMenu;
	public static MainMenu mainMenu;
	public static PauseScreen pauseScreen;
	public static Upgrade upgradeScreen;
	public static Shop shopScreen;
	public static InfoScreen infoScreen;
	public static Loading loading;
	public static WinScreen winScreen;
	public static Options optionsScreen;
	public static Background backgroundScreen;
	public static PanelUnits panelUnits;

	/**
	 * Copies of GdxGame's logical view size, 800 by 480 unless changed before construction.
	 */
	public static float widthScreen;
	public static float heightScreen;

	/**
	 * Real window size in pixels, captured once at construction and used by setViewport.
	 */
	public static int widthViewport;
	public static int heightViewport;

	/**
	 * Read at construction, so GdxGame must create both stages before building this screen.
	 */
	public Stage stageMap = GdxGame.stageMap;
	public Stage stagePanel = GdxGame.stagePanel;

	public static Group rootMap;
	public static Group rootPanel;

	public GameScreen() {
		// Empties the groups left by an earlier instance before the static fields are replaced.
		if (rootMap != null) {
			rootMap.clear();
		}
		if (rootPanel != null) {
			rootPanel.clear();
		}

		rootMap = new Group();
		rootPanel = new Group();
		clearScreen();
		actorMap = new ArrayList<Actor>();
		actorPanel = new ArrayList<Actor>();

		// A Loading takes over the type of the loading it replaces; this first one replaces none,
		// not even one an earlier start left unfinished.
		loading = null;
		setScreenPanel(new Loading());
		GdxGame.gaTrackerHelper.sendView("Loading");
		widthScreen = GdxGame.widthView;
		heightScreen = GdxGame.heightView;
		GdxGame.timeInGame = System.currentTimeMillis();

		widthViewport = Gdx.graphics.getWidth();
		heightViewport = Gdx.graphics.getHeight();

		stageMap.addActor(rootMap);
		stagePanel.addActor(rootPanel);
	}

	@Override
	public void dispose() {
		// Frees both stages and every atlas; fistStart is set back to true for the next create.
		stageMap.dispose();
		stagePanel.dispose();

		disposeAtlas(GdxGame.atlas);
		Iterator<EmptyAtlas> it = GdxGame.unitAtlas.values().iterator();
		while (it.hasNext()) {
			disposeAtlas(it.next().getAtlas());
		}

		Gdx.app.log("Panel", "Exit-------------");
		GdxGame.fistStart = true;
		Gdx.app.log("Panel", "dispose-------------");
	}

	@Override
	public void render(float dt) {
		GdxGame.musicManager.updateVolume();

		// The map stage acts and draws first, so the panel stage is drawn over it.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stageMap.act(dt);
		stageMap.draw();
		stagePanel.act(dt);
		stagePanel.draw();
	}

	public void setViewport() {
		Gdx.gl20.glViewport(0, 0, widthViewport, heightViewport);
	}

	/**
	 * Ignores the new size and keeps both stages at the logical view size; passing false lets the
	 * stages stretch to the window instead of keeping the aspect ratio.
	 */
	@Override
	public void resize(int width, int height) {
		stageMap.setViewport(GdxGame.widthView, GdxGame.heightView, false);
		stagePanel.setViewport(GdxGame.widthView, GdxGame.heightView, false);
	}

	@Override
	public void pause() {
		GdxGame.gaTrackerHelper.sendView("Pause app");
		// Reports milliseconds since the last start or resume: a timeInGame of 10000 and a pause
		// at 70000 report 60000.
		GdxGame.gaTrackerHelper.sendTime("Game time",
				(System.currentTimeMillis() - GdxGame.timeInGame),
				"Game time", null);

		if (GdxGame.musicManager != null) {
			GdxGame.musicManager.pause();
		}
		// The battle panel is paused only while a battle is running.
		if (panelUnits != null && GdxGame.battle) {
			panelUnits.setPause();
		}
		// Atlases are freed on every pause; resume shows a new Loading actor rather than reusing
		// them.
		disposeAtlas(GdxGame.atlas);
		Iterator<EmptyAtlas> it = GdxGame.unitAtlas.values().iterator();
		while (it.hasNext()) {
			disposeAtlas(it.next().getAtlas());
		}
	}

	private void disposeAtlas(TextureAtlas atlas) {
		if (atlas != null) {
			atlas.dispose();
		}
	}

	@Override
	public void resume() {
		GdxGame.timeInGame = System.currentTimeMillis();

		GdxGame.gaTrackerHelper.sendView("Resume app");
		// Music stays paused while the in-game pause flag is set.
		if (!PanelUnits.pause) {
			GdxGame.musicManager.resume();
		}
		// Removes a loading actor left by an earlier resume, then adds the new one over the
		// current panel without clearing it.
		if (loading != null) {
			rootPanel.removeActor(loading);
		}
		loading = new Loading();
		GdxGame.gaTrackerHelper.sendView("Loading resume");
		addScreenPanel(loading);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// The game shows this one screen for its whole life, so it is hidden only when the game
		// is disposed.
		dispose();
	}

	public static void addScreenMap(Actor actor) {
		rootMap.addActor(actor);
		actorMap.add(actor);
	}

	public static void addScreenPanel(Actor actor) {
		rootPanel.addActor(actor);
		actorPanel.add(actor);
	}

	/**
	 * Replaces everything on the map layer with one actor and resets the map batch tint to opaque
	 * white.
	 */
	public static void setScreenMap(Actor actor) {
		clearScreenMap();
		addScreenMap(actor);
		GdxGame.stageMap.getSpriteBatch().setColor(1, 1, 1, 1);
	}

	public static void setScreenPanel(Actor actor) {
		clearScreenPanel();
		addScreenPanel(actor);
		GdxGame.stagePanel.getSpriteBatch().setColor(1, 1, 1, 1);
	}

	/**
	 * Does nothing before the first construction, while the list is still null.
	 */
	public static void clearScreenMap() {
		if (actorMap != null) {
			for (int i = 0; i < actorMap.size(); i++) {
				rootMap.removeActor(actorMap.get(i));
			}
			actorMap.clear();
		}
	}

	public static void clearScreenPanel() {
		if (actorPanel != null) {
			for (int i = 0; i < actorPanel.size(); i++) {
				rootPanel.removeActor(actorPanel.get(i));
			}
			actorPanel.clear();
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when actorPanel is empty; the removed actor stays in
	 * actorPanel until the next clear.
	 */
	public static void removeLastScreenPanel() {
		rootPanel.removeActor(actorPanel.get(actorPanel.size() - 1));
	}

	/**
	 * Clears the panel first, then the map; both steps skip a null list.
	 */
	public static void clearScreen() {
		clearScreenPanel();
		clearScreenMap();
	}
}
