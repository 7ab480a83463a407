/*
 * Starts the game and holds its shared state as static fields that screens and helpers read and
 * write. create restores saved progress from the progress-parameters preferences and loads
 * data/parameters.json. It then builds the map and panel stages with their cameras, makes the
 * single GameScreen and routes input to both stages. The two constructors differ only in whether
 * the tracking and purchase interfaces are given or null.
 */
package com.dorrerel;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.utils.EmptyAtlas;
import com.dorrerel.utils.FileInit;
import com.dorrerel.utils.GATrackerInterface;
import com.dorrerel.utils.GaTrackerHelper;
import com.dorrerel.utils.MusicManager;
import com.dorrerel.utils.PurchaseHelper;
import com.dorrerel.utils.PurchaseInterface;
import com.dorrerel.utils.SoundManager;

import java.util.Hashtable;

public class GdxGame extends Game {
	public static GameScreen gameScreen;
	public static MusicManager musicManager = null;
	public static SoundManager soundManager = null;
	public static FileInit fileOption;
	public static GaTrackerHelper gaTrackerHelper;
	public static PurchaseHelper purchase;

	public static InputMultiplexer inputMultiplexer;

	private OrthographicCamera cameraMap = null;
	public static OrthographicCamera cameraPanel = null;

	public static Preferences preferences = null;

	public static Stage stageMap;
	public static Stage stagePanel;

	public static TextureAtlas atlas = null;
	/**
	 * Unit atlases keyed by integer; emptied at each create and freed by GameScreen on pause and
	 * dispose.
	 */
	public static Hashtable<Integer, EmptyAtlas> unitAtlas = new Hashtable<Integer, EmptyAtlas>();

	public static float mana = 0;
	public static float manaEnemy = 0;

	public static float manaPerSecond = 0;
	public static int difficultyOptions;

	public static int gold = 0;
	public static int score = 0;
	public static int gems = 0;
	public static int level = 0;

	public static int soundOptions;
	public static int soundEffectOptions;

	public static long timeInGame = System.currentTimeMillis();

	/**
	 * Game data parsed by initJson; the local of the same name in create does not set it.
	 */
	public static JsonObject jsonObject = null;

	/**
	 * Logical view size shared by the stages, cameras and GameScreen's resize, independent of the
	 * window size.
	 */
	public static float widthView = 800;
	public static float heightView = 480;

	public static boolean battle = false;
	/**
	 * Set back to true by GameScreen.dispose.
	 */
	public static boolean fistStart = true;
	public static boolean isTouch = true;
	public static boolean isShowPause = false;
	public static boolean isShowUpgrade = false;
	public static boolean isShowShop = false;

	public GdxGame() {
		gaTrackerHelper = new GaTrackerHelper(null);
		purchase = new PurchaseHelper(null);
	}

	public GdxGame(GATrackerInterface gaTracker, PurchaseInterface purchase) {
		gaTrackerHelper = new GaTrackerHelper(gaTracker);
		GdxGame.purchase = new PurchaseHelper(purchase);
	}

	public static void log(String message) {
		Gdx.app.log("Panel", message);
	}

	@Override
	public void create() {
		// Clears input processors and atlases that static fields still hold from any earlier
		// create.
		if (inputMultiplexer != null) {
			inputMultiplexer.clear();
		}
		unitAtlas.clear();
		musicManager = new MusicManager();
		soundManager = new SoundManager();
		fileOption = new FileInit();

		preferences = Gdx.app.getPreferences("progress-parameters");

		// The stored value must be a JSON object with all seven keys read below; a missing key
		// makes get return null and the next call throw.
		String jsonFile = preferences.getString("progress-parameters");
		JsonParser jp = new JsonParser();
		JsonObject jsonObject = jp.parse(jsonFile).getAsJsonObject();

		level = jsonObject.get("level").getAsInt();
		gold = jsonObject.get("gold").getAsInt();
		score = jsonObject.get("score").getAsInt();
		gems = jsonObject.get("gems").getAsInt();
		difficultyOptions = jsonObject.get("options-difficulty").getAsInt();
		soundOptions = jsonObject.get("options-sound").getAsInt();
		soundEffectOptions = jsonObject.get("options-sound-effect").getAsInt();
		inputMultiplexer = new InputMultiplexer();

		// initJson fills the static jsonObject after the progress fields are set.
		initJson();

		log("Stage exist = " + (stagePanel != null));
		// Stages are built before GameScreen, whose field initialisers read them.
		stageMap = new Stage(widthView, heightView, true);
		stagePanel = new Stage(widthView, heightView, true);
		// Map
		cameraMap = new OrthographicCamera(widthView, heightView);
		// Centres the camera so world (0,0) is the bottom-left corner: with 800 by 480 it sits at
		// (400, 240).
		cameraMap.position.set(widthView / 2f, heightView / 2f, 0);
		// Panel
		cameraPanel = new OrthographicCamera(widthView, heightView);
		cameraPanel.position.set(widthView / 2f, heightView / 2f, 0);

		// The back key is delivered to the game instead of closing the app.
		Gdx.input.setCatchBackKey(true);

		stageMap.setCamera(cameraMap);
		stagePanel.setCamera(cameraPanel);
		gameScreen = new GameScreen();
		setScreen(gameScreen);

		// The panel is added first, so it receives touches before the map stage.
		inputMultiplexer.addProcessor(stagePanel);
		inputMultiplexer.addProcessor(stageMap);
		// Sets the GL viewport to the window size GameScreen recorded.
		gameScreen.setViewport();
		timeInGame = System.currentTimeMillis();

		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	public void initJson() {
		// Read from the internal assets; readString throws if the file is absent.
		FileHandle file = Gdx.files.internal("data/parameters.json");
		String jsonFile = file.readString();

		JsonParser jp = new JsonParser();
		jsonObject = jp.parse(jsonFile).getAsJsonObject();
	}
}
