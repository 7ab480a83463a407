/*
 * Shows a loading screen with a background and progress bar while it loads, frame by frame through
 * one AssetManager, first the main texture atlas and then one atlas per unit type. draw drives
 * every step. From the third frame it builds the unit atlas list, then polls the main atlas until
 * it is done, then loads the unit atlases one at a time into the shared GdxGame.unitAtlas table.
 * The bar runs 0–40 for the main atlas, 40–95 for units, then 100. When the last unit atlas is
 * stored, type and GdxGame.fistStart decide between starting a new game, building the menus behind
 * a transition screen, or resuming the existing screens.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.EmptyAtlas;
import com.dorrerel.utils.EntyLoading;
import com.dorrerel.utils.JsonLoader;
import com.dorrerel.utils.LoadingProgress;
import com.dorrerel.utils.RegionGroup;

import java.util.ArrayList;
import java.util.Hashtable;

public class Loading extends Group {

    ArrayList<EntyLoading> nameUnitAtlas = new ArrayList<EntyLoading>();
    /**
     * Loaded synchronously as a field initializer, so it is ready before the constructor body
     * calls initRegion.
     */
    TextureAtlas atlasLoading = new TextureAtlas("data/texture/loading");
    RegionGroup regionBackground;

    int count = 0;
    boolean init = false, loadingInterface = false;
    AssetManager assetManager = new AssetManager();
    /**
     * Largest queue size seen, used as the divisor of the main-atlas progress so the bar does not
     * shrink as queued assets finish.
     */
    int maxTextureLoading = 0;
    /**
     * True while no unit atlas is queued; loadingUnit clears it when queueing and sets it when the
     * manager reports the queue done, so at most one unit atlas is in flight.
     */
    boolean loadinNext = true;
    int index = 0;
    int type;
    float percent, lastPercent, timeLoading;
    /**
     * The same table object as GdxGame.unitAtlas, keyed by unit type, so entries put here are
     * visible game-wide.
     */
    Hashtable<Integer, EmptyAtlas> unitAtlas = GdxGame.unitAtlas;
    LoadingProgress loadingObject;
    String loadingAtlas;
    private Hashtable<String, Object> parameters;

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        updatekeyDown();

        timeLoading += Gdx.graphics.getDeltaTime();
        count++;
        // Only rising values reach the bar, so it never moves backward.
        if (lastPercent < percent) {
            loadingObject.setPercent(percent);
            lastPercent = percent;
        }

        regionBackground.draw(batch, parentAlpha);
        loadingObject.draw(batch, parentAlpha);

        // Loading starts on the third drawn frame (count 3), once the background and bar have
        // already been drawn twice.
        if (count > 2 && !init) {
            initName();
            init = true;
        }

        if (init && !loadingInterface) {
            loadingInterface();
        }

        if (loadingInterface) {
            loadingUnit();
        }

    }

    public Loading() {

        initRegion();
        loadingAtlas = "data/texture/textureatlas";
        assetManager.load(loadingAtlas, TextureAtlas.class);
        GdxGame.musicManager.setMusic(Constants.MUSIC_LOADING);
        timeLoading = 0;
        // A loading that replaces one the app left keeps its type, so a new game's still starts it.
        if (GameScreen.loading != null) {
            type = GameScreen.loading.type;
        }

        for (Texture texture : atlasLoading.getTextures()) {
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }

    }

    /**
     * Starts a fresh load: this screen takes over the panel and the previous main and unit atlases
     * are disposed. this() only queued the new main atlas, so disposing the old GdxGame.atlas does
     * not touch it; GdxGame.atlas is reassigned when that load finishes.
     */
    public Loading(int type) {
        this();
        this.type = type;
        GameScreen.setScreenPanel(this);

        disposeAtlas(GdxGame.atlas);

        for (EmptyAtlas atlas : GdxGame.unitAtlas.values()) {
            disposeAtlas(atlas.getAtlas());
        }
    }

    public void initRegion() {
        regionBackground = new RegionGroup("logo-1", atlasLoading);
        loadingObject = new LoadingProgress(349, 110, atlasLoading);
    }

    /**
     * Exiting needs a fresh press: isTouch becomes true only on a frame with no key held, so a
     * Delete or Back already held when the screen appears does nothing until it is released and
     * pressed again.
     */
    public void updatekeyDown() {
        if (Gdx.input.isKeyPressed(Input.Keys.ANY_KEY) == false)
            GdxGame.isTouch = true;

        if (GdxGame.isTouch) {
            if (Gdx.input.isKeyPressed(Input.Keys.DEL) || Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                GdxGame.fistStart = true;
                Gdx.app.exit();
                GdxGame.isTouch = false;
            }
        }
    }

    /**
     * Builds 13 entries, types 1–7 then 1001–1006; loadingUnit loads them in this order.
     */
    public void initName() {
        for (int i = 1; i <= 7; i++) {
            initNameUnit(i);
        }

        for (int i = 1001; i <= 1006; i++) {
            initNameUnit(i);
        }

    }

    public void loadingInterface() {

        // update() returns true only once the queue is empty, so the main atlas can be fetched
        // here.
        if (assetManager.update()) {
            GdxGame.atlas = assetManager.get(loadingAtlas, TextureAtlas.class);

            for (int i = 0; i < (GdxGame.atlas.getTextures().size()); i++) {
            }
            loadingInterface = true;
        }

        if (maxTextureLoading < assetManager.getQueuedAssets()) {
            maxTextureLoading = assetManager.getQueuedAssets();
        }

        // Maps loaded/max to 0–40: with 1 of 1 loaded, 1 × 400 × 0.1 = 40.
        percent = ((assetManager.getLoadedAssets() / (float) maxTextureLoading)) * 400;
        percent *= 0.1f;
    }

    private void disposeAtlas(TextureAtlas atlas) {
        if (atlas != null) {
            atlas.dispose();
        }
    }

    /**
     * For each entry in turn, queues its atlas; once it is loaded, sets linear filtering, wraps it
     * with its path in an EmptyAtlas and stores it under the unit type.
     */
    public void loadingUnit() {

        if (loadinNext) {
            loadinNext = false;
            assetManager.load(nameUnitAtlas.get(index).getName(), TextureAtlas.class);
        }

        if (assetManager.update()) {
            loadinNext = true;
            TextureAtlas textureAtlasUit = assetManager.get(nameUnitAtlas.get(index).getName(), TextureAtlas.class);

            for (Texture texture : textureAtlasUit.getTextures()) {
                texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }

            EmptyAtlas emptyAtlas = new EmptyAtlas(nameUnitAtlas.get(index).getName(),
                    assetManager.get(nameUnitAtlas.get(index).getName(), TextureAtlas.class));

            unitAtlas.put(nameUnitAtlas.get(index).getType(), emptyAtlas);
            index++;
        }

        // Maps unit progress to 40–95: with 13 entries and 6 loaded, 6/13 × 550 × 0.1 + 40 ≈ 65.4.
        percent = ((index / (float) nameUnitAtlas.size())) * 550;
        percent *= 0.1f;
        percent += 40;

        // Reached on the frame the last atlas is stored, since that same step sets loadinNext.
        if (index == nameUnitAtlas.size() && loadinNext) {

            if (type == Constants.NEW_GAME) {
                GameScreen.mainMenu = new MainMenu();
                GameScreen.gameMenu = new GameMenu();
                GameScreen.infoScreen = new InfoScreen();
                percent = 100;
                GameScreen.optionsScreen = new Options();
                GameScreen.pauseScreen = new PauseScreen();
                GameScreen.upgradeScreen = new Upgrade();
                GameScreen.panelUnits = new PanelUnits();
                GameScreen.backgroundScreen = new Background();
                GameScreen.winScreen = new WinScreen();
                GameScreen.shopScreen = new Shop();

                GameScreen.clearScreen();
                GameScreen.setScreenMap(GameScreen.backgroundScreen);
                GameScreen.setScreenPanel(GameScreen.panelUnits);
                GdxGame.battle = true;
                GdxGame.fistStart = false;
                // Resetting type means a Loading that later copies it in the constructor no longer
                // takes the new-game branch.
                type = 0;
                // Sent in milliseconds: 2.5 seconds of loading gives 2500.
                GdxGame.gaTrackerHelper.sendTime("Loading", (long) (timeLoading * 1000), "Loading new game", null);

                GdxGame.musicManager.setMusic(Constants.MUSIC_GAME);

                for (Texture texture : GdxGame.atlas.getTextures()) {
                    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                }
            } else {
                // Outside a new game, the screens are created only on a first start; otherwise the
                // existing screen objects are resumed.
                if (GdxGame.fistStart) {
                    GameScreen.mainMenu = new MainMenu();
                    GameScreen.gameMenu = new GameMenu();
                    GameScreen.infoScreen = new InfoScreen();
                    percent = 100;
                    GameScreen.optionsScreen = new Options();
                    GameScreen.pauseScreen = new PauseScreen();
                    GameScreen.upgradeScreen = new Upgrade();
                    GameScreen.panelUnits = new PanelUnits();
                    GameScreen.backgroundScreen = new Background();
                    GameScreen.winScreen = new WinScreen();
                    GameScreen.shopScreen = new Shop();

                    // The menus are built here but shown through the transition screen, which
                    // switches to the main menu when its animation ends.
                    GameScreen.setScreenPanel(new LoadingToMainScreenScreen());
                    GdxGame.fistStart = false;
                    GdxGame.gaTrackerHelper.sendTime("Loading", (long) (timeLoading * 1000), "Loading", null);
                    GdxGame.log("delay = " + (long) (timeLoading * 1000));

                    for (Texture texture : GdxGame.atlas.getTextures()) {
                        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                    }
                } else {
                    GameScreen.mainMenu.resume();
                    GameScreen.gameMenu.resume();
                    GameScreen.infoScreen.resume();
                    percent = 100;
                    GameScreen.optionsScreen.resume();
                    GameScreen.pauseScreen.resume();
                    GameScreen.upgradeScreen.resume();
                    GameScreen.panelUnits.resume();
                    GameScreen.shopScreen.resume();
                    GameScreen.backgroundScreen.resume();
                    GameScreen.winScreen.resume();

                    // This branch removes the screen itself, whereas the others replace the panel
                    // contents through GameScreen.
                    GameScreen.rootPanel.removeActor(this);

                    refreshScreen();
                    GdxGame.gaTrackerHelper.sendTime("Loading", (long) (timeLoading * 1000), "Loading resume", null);
                    GdxGame.musicManager.setLastMusic();

                    for (Texture texture : GdxGame.atlas.getTextures()) {
                        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                    }
                }
            }
            // This screen has been drawn for the last time: what it queued is drawn before its
            // atlas is released.
            GdxGame.stagePanel.getSpriteBatch().flush();
            atlasLoading.dispose();
        }
    }

    /**
     * Sends one analytics view for each known screen among the root panel's children. Any other
     * child sends nothing. Exceptions are swallowed so a failed report cannot interrupt the
     * resume.
     */
    public void refreshScreen() {
        try {
            for (Actor actor : GameScreen.rootPanel.getChildren()) {
                if (actor == GameScreen.mainMenu) {
                    GdxGame.gaTrackerHelper.sendView("Main menu");
                } else if (actor == GameScreen.gameMenu) {
                    GdxGame.gaTrackerHelper.sendView("Game menu");
                } else if (actor == GameScreen.infoScreen) {
                    GdxGame.gaTrackerHelper.sendView("Info");
                } else if (actor == GameScreen.optionsScreen) {
                    GdxGame.gaTrackerHelper.sendView("Options");
                } else if (actor == GameScreen.pauseScreen) {
                    GdxGame.gaTrackerHelper.sendView("Pause menu");
                } else if (actor == GameScreen.upgradeScreen) {
                    GdxGame.gaTrackerHelper.sendView("Upgrade");
                } else if (actor == GameScreen.winScreen) {
                    GdxGame.gaTrackerHelper.sendView("Win screen");
                } else if (actor == GameScreen.shopScreen) {
                    GdxGame.gaTrackerHelper.sendView("Shop screen");
                }
            }
        } catch (Exception e) {

        }

    }

    public void initNameUnit(int type) {
        parameters = JsonLoader.getParameters(type);
        String nameAnimationNew = (String) parameters.get("name-animation");
        nameUnitAtlas.add(new EntyLoading(type, "data/texture/" + nameAnimationNew + "atlas"));
    }
}
