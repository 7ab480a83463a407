/*
 * Runs the pause overlay shown during a battle: a background, a sliding indicator, a board with
 * main-menu, continue and upgrade buttons, and an exit confirmation that waits below the bottom
 * edge. Each frame, draw advances the actions, polls the DEL/BACK keys, then draws the board layer
 * under a batch transform scaled by the board's scale and shifted by this group's X. One shared
 * click listener routes every button by the isShowAllert flag. Continue, the back key and the
 * confirmed exit all change global flags in GdxGame, PanelUnits and GameScreen. refreshToNew
 * restores the layout that initRegion builds.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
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

public class PauseScreen extends Group{
	
	///////////////////////////////////
	
	PauseScreen instance=this;
	
    //////////////////////////////////////////
	// Регионы
	//////////////////////////////////////////
	
	RegionGroup regionIndicator, regionMainMenuBackground,regionBoard,fontPause,regionAllert,
	fontMainMenu, fontPlay, fontUpgrade;	
	
	//////////////////////////////////////////
	// Кнопки
	//////////////////////////////////////////	
	
	Button buttomMainMenu, buttomPlay, buttomUpgrade,
	buttomCancel,buttomOK;

	//////////////////////////////////////////
	// Флаги
	//////////////////////////////////////////
	
	boolean isShowAllert;	
	
	//////////////////////////////////////////
	// Трансформация
	//////////////////////////////////////////
	
	private Matrix4 transformMatrix = new Matrix4();
	/**
	 * Holds a copy of the batch matrix taken before draw changes it; transformMatrix is set to the
	 * batch's own live matrix in draw, so the object created above it is dropped on the first
	 * frame.
	 */
	private Matrix4 transformMatrixParent = new Matrix4();
	
	///////////////////////////////////////////////
	// Конструктор
	///////////////////////////////////////////////
	
	public PauseScreen() {		
		// initRegion must run first, because initButton uses the buttons it creates and would fail
		// on null fields otherwise.
		initRegion();		
		initButton();				
		// Sizing the group to the whole view lets touches anywhere in it reach this group, which
		// carries the buttons' touch listeners.
		setSize(GdxGame.widthView, GdxGame.heightView);
		GdxGame.log("constructor");
	}	
	
	///////////////////////////////////////////////
	// Вернуть в первоначальное состояние
	///////////////////////////////////////////////
	
	public void refreshToNew(){
		// Clearing the flag makes the click listener and the back key act on the main buttons
		// again instead of the alert.
		isShowAllert=false;
		// индикатор		
		regionIndicator.setPosition(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);
		// Replaces the centred X just set, so the indicator waits off the left edge at half scale;
		// clickMainMenu later moves it to that centred X and grows it from this bottom-centre
		// origin.
		regionIndicator.setPosition(-regionIndicator.getWidth(), 0);
		regionIndicator.setScale(0.5f);   		
		// фон
		regionMainMenuBackground.setPosition(0, 0);
		// доска		
		regionBoard.setPosition(GdxGame.widthView/2-regionBoard.getWidth()/2,0);
		// The board's scale feeds the batch transform in draw, so resetting it to 1 undoes the 0.5
		// left by clickMainMenu.
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		regionBoard.setScale(1);
		// надпись паузы
		fontPause.setPosition(400-fontPause.getWidth()/2, 348);
		// Главное меню 
		buttomMainMenu.setPosition(245-buttomMainMenu.getWidth()/2,
				228-buttomMainMenu.getHeight()/2);
		// играть 
		buttomPlay.setPosition(400-buttomPlay.getWidth()/2,
				228-buttomPlay.getHeight()/2);
		// улучшить
		buttomUpgrade.setPosition(558-buttomUpgrade.getWidth()/2,
				228-buttomUpgrade.getHeight()/2);
		// надпись главное меню
		fontMainMenu.setPosition(245-fontMainMenu.getWidth()/2, 151);
		// надпись играть
		fontPlay.setPosition(400-fontPlay.getWidth()/2 ,151);
		// надпись улучшения
		fontUpgrade.setPosition(558-fontUpgrade.getWidth()/2, 151);
		// подтвердождение выхода в главное меню
		regionAllert.setPosition(GdxGame.widthView/2-regionAllert.getWidth()/2, 0);
		// Puts the alert one full height below y=0, just off screen; showAllert slides it up to 0.
		regionAllert.translate(0, -regionAllert.getHeight());	
		// кнопка ок
		buttomOK.setPosition(regionAllert.getX()+300,206 );
		// OK and Cancel get the same downward offset so they travel with the alert; with an alert
		// 300 high, OK rests at y=-94 and showAllert moves it to 206.
		buttomOK.translate(0, -regionAllert.getHeight());
		// кнопка отмена
		buttomCancel.setPosition(regionAllert.getX()+123, 206);
		buttomCancel.translate(0, -regionAllert.getHeight());	
		
		// Dropping pending actions stops a half-run exit sequence from later firing its Runnable,
		// and setPosition undoes the moveBy that clickMainMenu applies to this group.
		regionIndicator.clearActions();
		clearActions();
		setPosition(0, 0);
	}	
		
	//////////////////////////////////////////////////
	// Рисование
	//////////////////////////////////////////////////
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// расчёт action
		act(Gdx.graphics.getDeltaTime());
		// This group advances its own actions here, so the slide animations progress only while it
		// is drawn, and the back key is polled once per frame.
		updatekeyDown();
		// Background and indicator are drawn before the transform changes, so they are neither
		// scaled nor shifted with the board.
		regionMainMenuBackground.draw(batch, parentAlpha);
		regionIndicator.drawModif(batch, parentAlpha);
		// What the batch's own matrix was is put back at the end of draw.
		transformMatrixParent.set(batch.getTransformMatrix());
		transformMatrix=batch.getTransformMatrix();
		// getTransformMatrix returns the batch's live matrix, so these calls change it in place.
		// Because translate comes after scale, the X shift is scaled too: at board scale 0.5 and
		// group X 1000, the board layer moves 500 px.
		transformMatrix.scale(regionBoard.getScaleX(), regionBoard.getScaleY(), 1);
		transformMatrix.translate(getX(), 0, 0);
		// Changing the matrix alone does not reach rendering; setTransformMatrix flushes what is
		// queued and reapplies the matrices.
		batch.setTransformMatrix(transformMatrix);
		regionBoard.draw(batch, parentAlpha);
		fontPause.draw(batch, parentAlpha);
		buttomMainMenu.draw(batch, parentAlpha);
		buttomPlay.draw(batch, parentAlpha);
		buttomUpgrade.draw(batch, parentAlpha);
		fontMainMenu.draw(batch, parentAlpha);
		fontPlay.draw(batch, parentAlpha);
		fontUpgrade.draw(batch, parentAlpha);
		// The alert and its buttons are drawn last, so they cover the board buttons.
		regionAllert.draw(batch, parentAlpha);
		buttomCancel.draw(batch, parentAlpha);
		buttomOK.draw(batch, parentAlpha);	
		batch.setTransformMatrix(transformMatrixParent);
	}
	
	
	// Нажать на кнопку в главное меню
	
	public void clickMainMenu(){
		// The indicator's Runnable fires at the end of this 0.3 s scale, while the group's 0.6 s
		// moveBy is only halfway through.
		float duration=0.3f;
		
		Runnable runMainMenu=new Runnable() {			
			
			@Override
			public void run() {
				// Clears the pause and battle flags, rebuilds the main menu and switches to it,
				// then changes the music.
				PanelUnits.pause=false;				
				GdxGame.isShowPause=false;
				GdxGame.battle=false;
				GameScreen.clearScreen();			
				GameScreen.mainMenu.refreshToNew();
				GameScreen.setScreenPanel(GameScreen.mainMenu);
				GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
				GdxGame.gaTrackerHelper.sendView("Main menu");
				
			}
		};
		regionIndicator.addAction(Actions.moveTo(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0, duration));	
		regionIndicator.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, duration),Actions.run(runMainMenu)));
		// This equals 1.5 × widthView + half the board width; with an 800 view and a 600 board it
		// is 400 - 300 + 600 + 800 = 1500.
		float translate=GdxGame.widthView/2-regionBoard.getWidth()/2+regionBoard.getWidth()+GdxGame.widthView;
		regionBoard.addAction(Actions.scaleTo(0.5f, 0.5f,duration));
		addAction(Actions.moveBy(translate, 0, duration*2f));		
	}
	
	///////////////////////////////////////////////
	// Инициализация регионов 
	///////////////////////////////////////////////
	
	public void initRegion(){
		// индикатор
		if(GdxGame.level>0)
		regionIndicator=new RegionGroup("indicator");
		else 
		regionIndicator=new RegionGroup("indicator-first"); 
   		// Mirrors the indicator layout in refreshToNew; a change here must be made there too.
   		regionIndicator.setPosition(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0);
   		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);
   		regionIndicator.setPosition(-regionIndicator.getWidth(), 0);
   		regionIndicator.setScale(0.5f);
   		// фон
   		regionMainMenuBackground=new RegionGroup(0, 0,"main-menu-background-1");
   		// доска
   		regionBoard=new RegionGroup("board");
   		regionBoard.setPosition(GdxGame.widthView/2-regionBoard.getWidth()/2,0);
   		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);		
   		// надпись паузы
   		fontPause=new RegionGroup("pause");
   		fontPause.setPosition(400-fontPause.getWidth()/2, 348);
  		// Главное меню 
   		buttomMainMenu=new Button(176,228,"pause-main-menu-button");
   		// Overwrites the constructor coordinates: 245, 400 and 558 are centre X values and 228 is
   		// the centre Y shared by all three buttons.
   		buttomMainMenu.setPosition(245-buttomMainMenu.getWidth()/2,
   				228-buttomMainMenu.getHeight()/2);
   		// играть 
   		buttomPlay=new Button(321,108,"pause-play-button");
   		buttomPlay.setPosition(400-buttomPlay.getWidth()/2,
   				228-buttomPlay.getHeight()/2);
   		// улучшить
   		buttomUpgrade=new Button(460, 109, "pause-upgrade-button");
   		buttomUpgrade.setPosition(558-buttomUpgrade.getWidth()/2,
   				228-buttomUpgrade.getHeight()/2);
   		// надпись главное меню
   		fontMainMenu=new RegionGroup("menu-string");
   		fontMainMenu.setPosition(245-fontMainMenu.getWidth()/2, 151);
   		// надпись играть
   		fontPlay=new RegionGroup("continue-string");
   		fontPlay.setPosition(400-fontPlay.getWidth()/2 ,151);
   		// надпись улучшения
   		fontUpgrade=new RegionGroup("upgrade-string");
   		fontUpgrade.setPosition(558-fontUpgrade.getWidth()/2, 151);
   		
   		// подтвердождение выхода в главное меню
   		regionAllert=new RegionGroup("pause-menu-alert");
   		regionAllert.setPosition(GdxGame.widthView/2-regionAllert.getWidth()/2, 0);
   		regionAllert.translate(0, -regionAllert.getHeight());
   		
   		// кнопка ок
   		buttomOK=new Button(0,0,"ok-string" );
   		// OK sits 300 px and Cancel 123 px right of the alert's left edge, both at y=206 before
   		// the downward offset is applied.
   		buttomOK.setPosition(regionAllert.getX()+300,206 );
   		buttomOK.translate(0, -regionAllert.getHeight());
   		// кнопка отмена
   		buttomCancel=new Button(0,0,"cancel-string");
   		buttomCancel.setPosition(regionAllert.getX()+123, 206);
   		buttomCancel.translate(0, -regionAllert.getHeight());
   		
	}
		
	// Обработчик нажатий кнопок
	
	ClickListenerCustom listenerClick=new ClickListenerCustom(){

		@Override
		public void click(Actor actor, float x, float y) {
			// While the alert is shown, only OK and Cancel respond; the three main buttons are
			// ignored.
			if(isShowAllert){
				if(actor==buttomCancel){
					hideAllert();
				}else if(actor==buttomOK){
					// The screen change happens only when the Runnable started by clickMainMenu
					// runs.
					clickMainMenu();
					MusicEffect.clickButtonSound();
				}
			}else{			// запрос подтверждения выхода в главное меню
				if(actor==buttomMainMenu){
					showAllert();
				}// Продолжить игру
				if(actor==buttomPlay){
					PanelUnits.pause=false;
					GdxGame.battle=true;
					GdxGame.isShowPause=false;
					GdxGame.musicManager.resume();
					// Removing this group from the root panel stops its draw, which also stops its
					// back-key polling.
					GameScreen.rootPanel.removeActor(GameScreen.pauseScreen);
					GdxGame.gaTrackerHelper.sendView("Battle");
					GdxGame.soundManager.setResume();
				}// Переход в улучшения
				// The pause screen stays in place under the upgrade screen; isShowUpgrade makes
				// updatekeyDown ignore the back key here.
				if(actor==buttomUpgrade){
					GdxGame.isShowUpgrade=true;
					GameScreen.upgradeScreen.refreshToNew(Constants.PAUSE);
					GdxGame.gaTrackerHelper.sendView("Upgrade from pause");
					GdxGame.battle=false;
					GameScreen.addScreenPanel(GameScreen.upgradeScreen);				
				}
			}			
		}
	};
	
	// Инициализация кнопок
	
	public void initButton(){
		// Переход главное меню;
		buttomMainMenu.setPaddingTouch(10);
		// The buttons are not children of this group; their touch listeners are registered on the
		// group so that it receives their touch events.
		buttomMainMenu.setClickListener(listenerClick);
		addListener(buttomMainMenu.listenerTouch);
		// Продолжить игру
		buttomPlay.setPaddingTouch(10);
		buttomPlay.setClickListener(listenerClick);
		addListener(buttomPlay.listenerTouch);
		// улучшения
		buttomUpgrade.setPaddingTouch(10);
		buttomUpgrade.setClickListener(listenerClick);
		addListener(buttomUpgrade.listenerTouch);
		buttomCancel.setPaddingTouch(10);
		buttomCancel.setClickListener(listenerClick);
		addListener(buttomCancel.listenerTouch);
		buttomOK.setPaddingTouch(10);
		buttomOK.setClickListener(listenerClick);
		addListener(buttomOK.listenerTouch);
	}
	
	// Показать окно подтверждения
	
	public void showAllert(){
		isShowAllert=true;
		// Only Y changes, over 0.2 s; the buttons go to 206, their shown Y.
		regionAllert.addAction(Actions.moveTo(regionAllert.getX(), 0, 0.2f));
		buttomOK.addAction(Actions.moveTo(buttomOK.getX(), 206, 0.2f));
		buttomCancel.addAction(Actions.moveTo(buttomCancel.getX(), 206, 0.2f));
	}
	
	// Скрыть всплывающее окно
	
	public void hideAllert(){
		isShowAllert=false;
		regionAllert.addAction(Actions.moveTo(regionAllert.getX(), -regionAllert.getHeight(), 0.2f));
		// -height + 206 is the same resting Y that refreshToNew gives the alert buttons.
		buttomOK.addAction(Actions.moveTo(buttomOK.getX(), -regionAllert.getHeight()+206, 0.2f));
		buttomCancel.addAction(Actions.moveTo(buttomCancel.getX(), -regionAllert.getHeight()+206, 0.2f));
	}
	
	// Восстановление
	
	public void resume(){
		// Every drawn RegionGroup and Button gets resume, so any new drawn element needs a call
		// here too.
		regionMainMenuBackground.resume();
		regionIndicator.resume();
		regionBoard.resume();
		buttomMainMenu.resume();
		buttomPlay.resume();
		buttomUpgrade.resume();
		buttomOK.resume();
		buttomCancel.resume();
		fontPause.resume();
		regionAllert.resume();
		fontMainMenu.resume();
		fontPlay.resume();
		fontUpgrade.resume();
	}
	
	// Обновление кнопки назад
	
	public void updatekeyDown(){
		// The back key is ignored here while GdxGame.isShowUpgrade or GdxGame.isShowShop is set.
		if(!GdxGame.isShowUpgrade&&!GdxGame.isShowShop){ 
			// GdxGame.isTouch is a global latch shared with Shop: it is set only while no key is
			// held and cleared after handling, so holding BACK acts once and the next press needs
			// a release first.
			if(!Gdx.input.isKeyPressed(Input.Keys.ANY_KEY)){
				GdxGame.isTouch=true;
			}
			if(GdxGame.isTouch){
				if(Gdx.input.isKeyPressed(Keys.DEL)||Gdx.input.isKeyPressed(Keys.BACK)){
					// With the alert shown, back only closes it; otherwise it repeats the
					// continue-button branch, and the two must be kept in step.
					if(isShowAllert){
						hideAllert();
						GdxGame.isTouch=false;
					}else{
						PanelUnits.pause=false;
						GdxGame.battle=true;
						GdxGame.isShowPause=false;
						GdxGame.musicManager.resume();
						GameScreen.rootPanel.removeActor(GameScreen.pauseScreen);
						GdxGame.gaTrackerHelper.sendView("Battle");
						GdxGame.soundManager.setResume();
						GdxGame.isTouch=false;
					}
				}
			}
		}
	}

	
}
