/*
 * Shows the end-of-stage board with this stage's kill, gold and score, the running totals, and a
 * stage-clear or you-lose title, then animates the switch to the game menu. The constructor builds
 * the result board, wires the OK button, and then builds a half-scale copy of the game-menu board.
 * refreshToNew resets all of this before each reuse. An OK click or the DEL or BACK key runs
 * setActions once, guarded by isDown: the result board shrinks, the group slides right, and the
 * game-menu board grows to full size before a runnable hands control to GameScreen.gameMenu.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.TextHelper;

public class WinScreen extends Group {

	/**
	 * Text caches for this stage's kill, gold and score and for the running totals, built by the
	 * TextHelpers below.
	 */
	BitmapFontCache goldFont, scoreFont, killFont, totalGoldFont, totalScoreFont;
	/**
	 * Gold, score and level texts drawn on the shrunken game-menu board during the exit animation.
	 */
	BitmapFontCache goldFontGameMenu, scoreFontGameMenu;
	BitmapFontCache levelFont;

	RegionGroup regionMainMenuBackground;
	RegionGroup regionBoard, regionBoardGameScreen;
	RegionGroup regionIcons;
	RegionGroup regionName;
	Button buttonOk;
	Button buttomMainMenu, buttomPlay, buttomUpgrade;

	public TextHelper textHelper = new TextHelper("game-menu-gold");
	/**
	 * Only textHelperLevel gets a value from this declaration; the other four are set in
	 * initRegion.
	 */
	public TextHelper textHelperGold, textHelperScore, textHelperTotalGold,
			textHelperTotalScore, textHelperLevel = new TextHelper(
					"game-menu-score");

	/**
	 * Values for the stage just ended, as passed to refreshToNew.
	 */
	int gold, score, kill;
	boolean refreshGenereter = true;

	int count = 0;

	/**
	 * Order matters: initButton needs the buttonOk built in initRegion, and initRegionGameScreen
	 * reads regionBoard's width and textHelperLevel.
	 */
	public WinScreen() {
		initRegion();
		initButton();
		initRegionGameScreen();
		setSize(GdxGame.widthView, GdxGame.heightView);
	}

	public void initRegion() {
		regionMainMenuBackground = new RegionGroup(0f, 0f,
				"main-menu-background-1");

		regionBoard = new RegionGroup("board");
		regionBoard.setPosition(
				GdxGame.widthView / 2f - regionBoard.getWidth() / 2f, 0f);
		regionBoard.setOrigin(regionBoard.getWidth() / 2f, 0f);

		regionIcons = new RegionGroup(152f, 162f, "win-screen-icon");

		// At construction win still holds its default false, so the you-lose title is loaded here;
		// refreshToNew picks the real one.
		if (win) {
			regionName = new RegionGroup("stage-clear-string");
		} else
			regionName = new RegionGroup("you-lose-string");

		regionName.setPosition(GdxGame.widthView / 2f - regionName.getWidth()
				/ 2f, 353f);

		buttonOk = new Button(0f, 0f, "button-ok");
		buttonOk.setPosition(GdxGame.widthView / 2f - buttonOk.getWidth() / 2f,
				90f);

		textHelperScore = new TextHelper("win-score");
		textHelperGold = new TextHelper("win-gold");
		textHelperTotalGold = new TextHelper("win-total-gold");
		textHelperTotalScore = new TextHelper("win-total-score");

		// The stage numbers are still zero at construction; refreshToNew rebuilds these caches
		// with real values.
		scoreFont = textHelperScore.getBitmapFontCache("" + score, 546, 230,
				true);

		totalScoreFont = textHelperTotalScore.getBitmapFontCache("" + GdxGame.score,
				546, 172, true);

		totalGoldFont = textHelperTotalGold.getBitmapFontCache("" + GdxGame.gold,
				400, 172, true);

		killFont = textHelperGold.getBitmapFontCache("" + kill, 253, 229, true);
		goldFont = textHelperGold.getBitmapFontCache("" + gold, 400, 229, true);
	}

	boolean win;

	/**
	 * Call before each showing: it stores the result and rebuilds the title and text caches from
	 * the new numbers and the current GdxGame totals. It also puts every piece back where the
	 * constructor placed it, undoing the exit animation.
	 */
	public void refreshToNew(boolean win, int kill, int gold, int score) {
		refreshGenereter = true;
		count = 0;

		this.win = win;
		this.kill = kill;
		this.gold = gold;
		this.score = score;
		regionMainMenuBackground.setPosition(0f, 0f);
		regionBoard.setPosition(
				GdxGame.widthView / 2f - regionBoard.getWidth() / 2f, 0f);
		regionBoard.setOrigin(regionBoard.getWidth() / 2f, 0f);

		regionIcons.setPosition(152f, 162f);

		if (win) {
			regionName = new RegionGroup("stage-clear-string");
		} else
			regionName = new RegionGroup("you-lose-string");

		regionName.setPosition(GdxGame.widthView / 2f - regionName.getWidth()
				/ 2f, 353f);

		buttonOk.setPosition(GdxGame.widthView / 2f - buttonOk.getWidth() / 2f,
				90f);

		scoreFont = textHelperScore.getBitmapFontCache("" + score, 546, 230,
				true);

		totalScoreFont = textHelperTotalScore.getBitmapFontCache("" + GdxGame.score,
				546, 172, true);

		totalGoldFont = textHelperTotalGold.getBitmapFontCache("" + GdxGame.gold,
				400, 172, true);

		killFont = textHelperGold.getBitmapFontCache("" + kill, 253, 229, true);
		goldFont = textHelperGold.getBitmapFontCache("" + gold, 400, 229, true);

		regionBoardGameScreen.setPosition(
				GdxGame.widthView / 2f - regionBoard.getWidth() / 2f, 0f);
		regionBoardGameScreen.setOrigin(regionBoard.getWidth() / 2f, 0f);
		regionBoardGameScreen.setScale(.5f);
		buttomMainMenu.setPosition(176f, 109f);
		buttomPlay.setPosition(321f, 108f);
		buttomUpgrade.setPosition(460f, 109f);
		goldFontGameMenu = textHelper.getBitmapFontCache("" + GdxGame.gold, 0f, 0f);
		goldFontGameMenu.setPosition(0f, 0f);
		scoreFontGameMenu = textHelper.getBitmapFontCache("" + GdxGame.score, 0f, 0f);
		scoreFontGameMenu.setPosition(0f, 0f);

		levelFont = textHelperLevel
				.getBitmapFontCache("" + GdxGame.level, 0f, 0f);
		levelFont.setPosition(0f, 0f);

		// The result is one and a half view widths plus half the board width. For example, with
		// widthView 800 and a board 500 wide: 400 - 250 + 500 + 800 = 1450.
		translate = GdxGame.widthView / 2f - regionBoard.getWidth() / 2f
				+ regionBoard.getWidth() + GdxGame.widthView;

		GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);

		// Clearing actions before resetting scale and position stops a leftover exit animation
		// from moving the boards again after the reset.
		regionBoard.clearActions();
		regionBoard.setScale(1f);
		clearActions();
		setPosition(0f, 0f);
		regionBoardGameScreen.clearActions();
		isDown = false;
	}

	/**
	 * listenerClick is already set by its field initializer when this runs. The button's touch
	 * listener is added to the group, so touches on the group reach the button.
	 */
	public void initButton() {
		buttonOk.setPaddingTouch(10f);
		buttonOk.setClickListener(listenerClick);
		addListener(buttonOk.listenerTouch);
	}

	float translate;

	/**
	 * The result board halves in 0.3 s while the group slides right by translate over 0.6 s, which
	 * draw turns into offsets. The game-menu board reaches full size in 0.3 s and then the
	 * runnable shows the game menu, so the switch comes midway through the slide.
	 */
	public void setActions() {
		float duration = .3f;

		translate = GdxGame.widthView / 2f - regionBoard.getWidth() / 2f
				+ regionBoard.getWidth() + GdxGame.widthView;

		regionBoard.addAction(Actions.scaleTo(.5f, .5f, duration));
		addAction(Actions.moveBy(translate, 0f, duration * 2f));

		Runnable runGameScreen = new Runnable() {
			@Override
			public void run() {
				GameScreen.clearScreen();
				GameScreen.gameMenu.refreshToNew(false);
				GameScreen.setScreenPanel(GameScreen.gameMenu);
			}
		};

		regionBoardGameScreen.addAction(Actions.sequence(
				Actions.scaleTo(1f, 1f, duration), Actions.run(runGameScreen)));
	}

	ClickListenerCustom listenerClick = new ClickListenerCustom() {

		@Override
		public void click(Actor actor, float x, float y) {

			// isDown also stops the back key, or a second tap, from starting the switch again.
			if (actor == buttonOk && !isDown)

			{
				isDown = true;
				setActions();
				// The game menu is refreshed at once so its content is current while it animates
				// in; the runnable refreshes it again with false at the switch.
				GameScreen.gameMenu.refreshToNew();
				GdxGame.gaTrackerHelper.sendView("Game menu");
				MusicEffect.clickButtonSound();
			}

		}
	};

	/**
	 * transformMatrixParent keeps a copy of the batch matrix taken on entry to draw. The other two
	 * matrices that get reassigned end up pointing at the batch's own matrix, which is then
	 * changed in place.
	 */
	private Matrix4 transformMatrix = new Matrix4();
	private Matrix4 transformMatrixClear = new Matrix4();
	private Matrix4 transformMatrixGameMenu = new Matrix4();
	private Matrix4 transformMatrixParent = new Matrix4();

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Actions advance here rather than in a stage's act, so the exit animation runs only while
		// this group is drawn.
		act(Gdx.graphics.getDeltaTime());
		updatekeyDown();
		regionMainMenuBackground.draw(batch, parentAlpha);
		// What the batch's own matrix was is put back at the end of draw.
		transformMatrixParent.set(batch.getTransformMatrix());
		// getTransformMatrix returns the batch's matrix itself, so scale and translate edit it in
		// place; that is why a copy was saved first. The x offset is half the slide still to go:
		// -translate/2 at getX() 0, reaching 0 once the group has moved the full translate.
		transformMatrixGameMenu = batch.getTransformMatrix();
		transformMatrixGameMenu.scale(regionBoardGameScreen.getScaleX(),
				regionBoardGameScreen.getScaleY(), 1);
		transformMatrixGameMenu.translate(getX() / 2f - translate / 2f, 0, 0);
		batch.setTransformMatrix(transformMatrixGameMenu);
		regionBoardGameScreen.draw(batch, parentAlpha);

		buttomMainMenu.draw(batch, parentAlpha);
		buttomPlay.draw(batch, parentAlpha);
		buttomUpgrade.draw(batch, parentAlpha);

		// The game-menu texts are placed from the result board's position under the game-menu
		// matrix, and they take the group's colour so any tint on the group reaches them.
		goldFontGameMenu.setPosition(regionBoard.getX() + 118,
				regionBoard.getY() + 203);
		goldFontGameMenu.setColor(getColor());
		goldFontGameMenu.draw(batch, parentAlpha);

		scoreFontGameMenu.setPosition(regionBoard.getX() + 350,
				regionBoard.getY() + 203);
		scoreFontGameMenu.setColor(getColor());
		scoreFontGameMenu.draw(batch, parentAlpha);

		// Centred on board x + 280: a text 40 wide starts at board x + 260.
		levelFont.setPosition(
				regionBoard.getX() + 280 - levelFont.getBounds().width / 2f,
				regionBoard.getY() + 307);
		levelFont.setColor(getColor());
		levelFont.draw(batch, parentAlpha);

		// Scaling by 1 on each axis gives the identity, so the result board is drawn free of the
		// parent and game-menu transforms.
		transformMatrixClear.setToScaling(1f, 1f, 1f);
		batch.setTransformMatrix(transformMatrixClear);

		// The translation is applied after the scale, so the group's x is multiplied by the
		// board's current scale on screen.
		transformMatrix = batch.getTransformMatrix();
		transformMatrix.scale(regionBoard.getScaleX(),
				regionBoard.getScaleY(), 1);
		transformMatrix.translate(getX(), 0, 0);
		batch.setTransformMatrix(transformMatrix);
		
		regionBoard.draw(batch, parentAlpha);
		regionIcons.draw(batch, parentAlpha);
		regionName.draw(batch, parentAlpha);
		buttonOk.draw(batch, parentAlpha);

		killFont.draw(batch, parentAlpha);
		goldFont.draw(batch, parentAlpha);
		scoreFont.draw(batch, parentAlpha);
		totalGoldFont.draw(batch, parentAlpha);
		totalScoreFont.draw(batch, parentAlpha);
		// Puts back the matrix the batch had on entry for whatever draws after this group.
		batch.setTransformMatrix(transformMatrixParent);
	}

	/**
	 * Builds the game-menu board at half scale, with the result board's left edge and
	 * bottom-centre origin so both grow from the same point. Its text caches start at the origin
	 * and are placed in draw.
	 */
	public void initRegionGameScreen() {
		regionBoardGameScreen = new RegionGroup("game-menu-board");
		regionBoardGameScreen.setPosition(
				GdxGame.widthView / 2f - regionBoard.getWidth() / 2f, 0f);
		regionBoardGameScreen.setOrigin(regionBoard.getWidth() / 2f, 0f);
		regionBoardGameScreen.setScale(.5f);
		buttomMainMenu = new Button(176f, 109f, "button-menu");
		buttomPlay = new Button(321f, 108f, "button-play");
		buttomUpgrade = new Button(460f, 109f, "button-upgrade");

		goldFontGameMenu = textHelper
				.getBitmapFontCache("" + GdxGame.gold, 0f, 0f);
		goldFontGameMenu.setPosition(0f, 0f);

		scoreFontGameMenu = textHelper.getBitmapFontCache("" + GdxGame.score, 0f,
				0f);
		scoreFontGameMenu.setPosition(0f, 0f);

		levelFont = textHelperLevel
				.getBitmapFontCache("" + GdxGame.level, 0f, 0f);
		levelFont.setPosition(0f, 0f);

		translate = GdxGame.widthView / 2f - regionBoard.getWidth() / 2f
				+ regionBoard.getWidth() + GdxGame.widthView;
	}

	/**
	 * Passes resume on to every region and button this screen draws.
	 */
	public void resume() {
		regionMainMenuBackground.resume();
		regionBoard.resume();
		regionBoardGameScreen.resume();
		regionIcons.resume();
		regionName.resume();
		buttonOk.resume();
		buttomMainMenu.resume();
		buttomPlay.resume();
		buttomUpgrade.resume();
	}

	/**
	 * Set once the exit starts so that OK and the keys trigger it only once per showing;
	 * refreshToNew clears it.
	 */
	boolean isDown = false;

	/**
	 * GdxGame.isTouch is set again only on a frame with no key held, and it is cleared after a DEL
	 * or BACK press, so holding the key cannot count as a fresh press.
	 */
	public void updatekeyDown() {
		if (!Gdx.input.isKeyPressed(Keys.ANY_KEY))
			GdxGame.isTouch = true;

		if (GdxGame.isTouch) {
			if (!isDown
					&& (Gdx.input.isKeyPressed(Keys.DEL)
							|| Gdx.input.isKeyPressed(Keys.BACK))) {
				setActions();
				isDown = true;
				GdxGame.gaTrackerHelper.sendView("Game menu");
				GameScreen.gameMenu.refreshToNew();
				MusicEffect.clickButtonSound();
				GdxGame.isTouch = false;
			}
		}
	}
}
