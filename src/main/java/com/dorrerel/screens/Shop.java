/*
 * Runs the shop screen, where gems can be bought through GdxGame.purchase or traded for gold. The
 * background is overlaid by two edge strips cut from the same atlas region, and those strips cover
 * a ShopScroll that holds the eight offer buttons. Gold and gem counters are cached text, rebuilt
 * by updateGemsAndGold after each change. One click listener handles all buttons. Gold offers
 * check the gem balance, then deduct, rebuild the counters and save, or they flash the gem icon
 * when gems run short. Closing the screen by button or by the back key reports backScreen, removes
 * the group from GameScreen.rootPanel and refreshes the upgrade screen's gold.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.constants.Constants;
import com.dorrerel.graphicsObject.ShopScroll;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.TextHelper;

public class Shop extends Group{

	//////////////////////////////////////////////
	// Основные переменные
	//////////////////////////////////////////////

	Shop instance=this;
	/**
	 * View name sent to the tracker when the shop closes; refreshToNew sets it each time the
	 * screen opens.
	 */
	String backScreen="";

	//////////////////////////////////////////////
	// Регионы
	//////////////////////////////////////////////

	RegionGroup regionUpgrade, regionBackground,regionGoldIcon,regionGemsIcon;

	/////////////////////////////////////////////
	// Кнопка назад
	/////////////////////////////////////////////

	Button buttonBack;

	//////////////////////////////////////////////
	// Кнопки Shop
	//////////////////////////////////////////////
	
	Button button45Gems,button100Gems,button300Gems,button750Gems,button2500Gold,
	button10000Gold,button30000Gold,button100000Gold;

	//////////////////////////////////////////////
	// Скролл область 
	//////////////////////////////////////////////
	
	ShopScroll shopScroll;
	
	///////////////////////////////////////////////
	// Обрамления 
	///////////////////////////////////////////////
	
	TextureRegion regionLeft,regionRight;

	////////////////////////////////////////////////
	// Шрифты 
	////////////////////////////////////////////////
	public  TextHelper textHelperAllGold=new TextHelper("upgrade-all-gold");
    public  TextHelper textHelperGems=new TextHelper("shop-gems");


	/**
	 * These caches show stale numbers until updateGemsAndGold rebuilds them.
	 */
	BitmapFontCache goldFont,gemsFont;
	
	//////////////////////////////////////////////
	// Конструктор
	//////////////////////////////////////////////

	public Shop() {
		// Field initializers, listenerClick included, run before this body, so initRegion can
		// attach the listener; initButton then uses buttonBack and shopScroll, which initRegion
		// creates.
		initRegion();
		initButton();		
		setSize(GdxGame.widthView, GdxGame.heightView);
	}


	/////////////////////////////////////////////////
	// Инициализация регионов
	/////////////////////////////////////////////////

	public void initRegion(){
		// Фон
		regionBackground=new RegionGroup(0,0,"upgrade-background");
		// кнопка назад
		buttonBack=new Button(100,411,"menu-back");
		// надпись магазина
		regionUpgrade=new RegionGroup("shop-string");
		regionUpgrade.setPosition(GdxGame.widthView/2-regionUpgrade.getWidth()/2,414);
		//Левый фон
		regionLeft=new TextureRegion(GdxGame.atlas.findRegion("upgrade-background"));
		// UV span per pixel times 68 gives the U width of the leftmost 68 px; for a region 800 px
		// wide spanning U 0 to 0.5 that is 0.000625 × 68 = 0.0425. Setting U2 also shrinks the
		// region width that draw uses.
		float width=(regionLeft.getU2()-regionLeft.getU())/regionLeft.getRegionWidth()*68;
		regionLeft.setU2(regionLeft.getU()+width);
		// Правый фон
		regionRight=new TextureRegion(GdxGame.atlas.findRegion("upgrade-background"));
		width=(regionRight.getU2()-regionRight.getU())/regionRight.getRegionWidth()*65;
		// Keeps the rightmost 65 px, which draw places flush against the right edge of the view.
		regionRight.setU(regionRight.getU2()-width);		
		// Монета
		regionGoldIcon=new RegionGroup(663,416,"upgrade-gold" );
		// Звезда
		regionGemsIcon=new RegionGroup(547,414,"shop-gems" );
		// Скроллинг
		shopScroll=new ShopScroll();
	    // Шрифты под ресурсы
		updateGemsAndGold();
		// Кнопки 
		
		button45Gems=new Button(0,0,"shop-45-gems");
		// Offer buttons get only a click listener; their touches reach this group through
		// shopScroll.listener, which initButton registers.
		button45Gems.setClickListener(listenerClick);
		shopScroll.addButton(button45Gems);
		
		button100Gems=new Button(0,0,"shop-100-gems");
		button100Gems.setClickListener(listenerClick);
		shopScroll.addButton(button100Gems);
		
		button300Gems=new Button(0,0,"shop-300-gems");
		button300Gems.setClickListener(listenerClick);
		shopScroll.addButton(button300Gems);
		
		button750Gems=new Button(0,0,"shop-750-gems");
		button750Gems.setClickListener(listenerClick);
		shopScroll.addButton(button750Gems);
		
		button2500Gold=new Button(0,0,"shop-2500-gold");
		button2500Gold.setClickListener(listenerClick);
		shopScroll.addButton(button2500Gold);
		
		button10000Gold=new Button(0,0,"shop-10000-gold");
		button10000Gold.setClickListener(listenerClick);
		shopScroll.addButton(button10000Gold);
		
		button30000Gold=new Button(0,0,"shop-30000-gold");
		button30000Gold.setClickListener(listenerClick);
		shopScroll.addButton(button30000Gold);
		
		button100000Gold=new Button(0,0,"shop-100000-gold");						
		button100000Gold.setClickListener(listenerClick);
		shopScroll.addButton(button100000Gold);
		
	}

	/////////////////////////////////////////////////
	// Инициализация кнопок
	/////////////////////////////////////////////////

	public void initButton(){
		// Назад
		buttonBack.setClickListener(listenerClick);
		addListener(buttonBack.listenerTouch);
		buttonBack.setPaddingTouch(20);
		// The scroll's listener sits on the group beside the back button's, so both see the
		// group's touch events.
		addListener(shopScroll.listener);
		
	}

	/////////////////////////////////////////////////
	// Вернуть в первоначальное состояние
	/////////////////////////////////////////////////

	public void refreshToNew(String backScreen){
		// Counters are rebuilt here because gold and gems can change while the shop is closed.
		this.backScreen=backScreen;
		updateGemsAndGold();
	}
	
	////////////////////////////////////////////////
	// Отрисовка экрана
	////////////////////////////////////////////////
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		updatekeyDown();
		regionBackground.draw(batch, parentAlpha);
		// The edge strips are drawn after the scroll so they cover offer buttons scrolled under
		// the sides. The icons, counters, back button and title are drawn on top, and the gem icon
		// is drawn with its colour so the lowGems flash shows.
		shopScroll.draw(batch, parentAlpha);
		// Левый регион
		batch.draw(regionLeft, 0, 0);
		
		// Правый регион
		batch.draw(regionRight,GdxGame.widthView-regionRight.getRegionWidth(), 0);
		// Иконка золота
		regionGoldIcon.draw(batch, parentAlpha);
		// Иконка звезды
		regionGemsIcon.drawWithColor(batch, parentAlpha);
		// Ресурсы 'gold','gems'
		goldFont.draw(batch, parentAlpha);
		gemsFont.draw(batch, parentAlpha);
				// Кнопка back
		buttonBack.draw(batch, parentAlpha);
		regionUpgrade.draw(batch, parentAlpha);
		
	}
	
	/**
	 * Repeats the edge cropping from initRegion on a fresh atlas lookup, so the two must stay in
	 * step.
	 */
	public void resume(){
		regionBackground.resume();
		buttonBack.resume();
		shopScroll.resume();
		regionGemsIcon.resume();
		regionGoldIcon.resume();
		regionUpgrade.resume();
		// Левый регион
		regionLeft=new TextureRegion(GdxGame.atlas.findRegion("upgrade-background"));
		// Установка размера
		float width=(regionLeft.getU2()-regionLeft.getU())/regionLeft.getRegionWidth()*68;
		regionLeft.setU2(regionLeft.getU()+width);
		// Правый регион
		regionRight=new TextureRegion(GdxGame.atlas.findRegion("upgrade-background"));
		// Установка размера
		width=(regionRight.getU2()-regionRight.getU())/regionRight.getRegionWidth()*65;
		regionRight.setU(regionRight.getU2()-width);
		updateGemsAndGold();
	}
	
	/////////////////////////////////////////////
	// Возврат
	/////////////////////////////////////////////
	
	public void updatekeyDown(){
		// Same release latch as in PauseScreen, through the shared GdxGame.isTouch. Unlike the
		// pause screen, there is no guard for other screens here.
		if(!Gdx.input.isKeyPressed(Input.Keys.ANY_KEY)){
			GdxGame.isTouch=true;
		}
		if(GdxGame.isTouch){
			if(Gdx.input.isKeyPressed(Keys.DEL)||Gdx.input.isKeyPressed(Keys.BACK)){
				// Performs the same steps as the back button in listenerClick.
				GdxGame.gaTrackerHelper.sendView(backScreen);
				GameScreen.rootPanel.removeActor(instance);
				GameScreen.upgradeScreen.updateGold();
				GdxGame.isShowShop=false;
				GdxGame.isTouch=false;
			}
		}
	}
		
	
	//////////////////////////////////////////////////////
	// Обновление ресурсов 
	//////////////////////////////////////////////////////
	
	public void updateGemsAndGold(){
		// Counters are right-aligned so their last digit ends at x 543 or 653, just left of the
		// icons at 547 and 663; the + "" turns each count into its decimal text.
		gemsFont=textHelperGems.getBitmapFontCache(GdxGame.gems+"", 543,421,Constants.RIGHT);
		goldFont=textHelperAllGold.getBitmapFontCache(GdxGame.gold+"", 653,421,Constants.RIGHT);
	}
	
	//////////////////////////////////////////////////////
	// Анимация нехватки 
	//////////////////////////////////////////////////////
	
	public void lowGems(){
		// Clearing first restarts the flash instead of stacking it. Grey then white at 0.3 s each,
		// repeated twice, lasts 1.2 s and ends at white.
		regionGemsIcon.clearActions();
		ColorAction color=Actions.color(new Color(0.5f, 0.5f, 0.5f, 1), 0.3f); 
		ColorAction color2=Actions.color(new Color(1, 1, 1, 1), 0.3f);
		RepeatAction repeat=Actions.repeat(2, Actions.sequence(color,color2));
		regionGemsIcon.addAction(repeat);
	}

	//////////////////////////////////////////////////////
	// Обработчик кнопок 
	//////////////////////////////////////////////////////

	ClickListenerCustom listenerClick=new ClickListenerCustom(){

		@Override
		public void click(Actor actor, float x, float y) {
			// Обработки простых действий меню 
			if(actor==buttonBack){
				GdxGame.gaTrackerHelper.sendView(backScreen);
				GameScreen.rootPanel.removeActor(instance);
				GdxGame.isShowShop=false;
				GdxGame.isTouch=false;
				GameScreen.upgradeScreen.updateGold();
			}
			else if(actor==button45Gems){
				GdxGame.log("45");
				// Indices 1 to 4 match the 45, 100, 300 and 750 gem offers in order.
				GdxGame.purchase.puchase(1);
			}
			else if(actor==button100Gems){
				GdxGame.log("100");
				GdxGame.purchase.puchase(2);
			}
			else if(actor==button300Gems){
				GdxGame.log("300");
				GdxGame.purchase.puchase(3);
			}
			else if(actor==button750Gems){
				GdxGame.log("750");
				GdxGame.purchase.puchase(4);
			}
			else if(actor==button2500Gold){
				// A balance equal to the price is enough: 10 gems becomes 0 gems and 2500 more
				// gold. The gold offers below follow the same pattern at 40, 90 and 250 gems.
				if(GdxGame.gems<10)
					lowGems();
				else{
					GdxGame.gems-=10;
					GdxGame.gold+=2500;
					updateGemsAndGold();
					// Saves after the counters are rebuilt, so the stored balances and the text on
					// screen match.
					GdxGame.fileOption.saveGemsAnddGold();
				}
			}
			else if(actor==button10000Gold){
				if(GdxGame.gems<40)
					lowGems();
				else{
					GdxGame.gems-=40;
					GdxGame.gold+=10000;
					updateGemsAndGold();
					GdxGame.fileOption.saveGemsAnddGold();
				}
			}
			else if(actor==button30000Gold){
				if(GdxGame.gems<90)
					lowGems();
				else{
					GdxGame.gems-=90;
					GdxGame.gold+=30000;
					updateGemsAndGold();
					GdxGame.fileOption.saveGemsAnddGold();
				}
			}
			else if(actor==button100000Gold){
				if(GdxGame.gems<250)
					lowGems();
				else{
					GdxGame.gems-=250;
					GdxGame.gold+=100000;
					updateGemsAndGold();
					GdxGame.fileOption.saveGemsAnddGold();
				}
			}
		}
		
	};
	
	
}
