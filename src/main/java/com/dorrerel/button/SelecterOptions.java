/*
 * Provides a slider-style options control that the player either drags or taps, and that reads and
 * writes its value in stored preferences. The constructor builds a background strip, a movable
 * knob and label regions for one of two kinds (three difficulty levels or on/off). It then loads
 * the saved state from the "progress-parameters" JSON and animates the knob to that slot. Touches
 * go through listenerTouch: a press on the knob starts a drag that tracks getSelect, while a press
 * elsewhere picks a slot by tap position. On release the state is reported to the listener, saved,
 * copied into a GdxGame field and snapped into place by correctPosition.
 */
package com.dorrerel.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.SelecterListener;

public class SelecterOptions extends Group{
	/**
	 * Optional callback that touchUp notifies with the chosen state, if one is set.
	 */
	SelecterListener listener;
	
	RegionGroup regionBack,
	
				easy,
				medium,
				hard,
	
				selecter,
				
				on,
				off;
	
	/**
	 * Set when the press landed on the knob; it tells touchDragged to move the knob and touchUp to
	 * read the state from the knob instead of the tap x, and it is reset at the end of touchUp.
	 */
	boolean translate;
	
	float widthArea;
	
	int paddingTouch = 0;
	
	/**
	 * Holds a Constants.SELECTER_ID_* value; draw, correctPosition and the save in touchUp all
	 * read it.
	 */
	int state = 0;
	
	/**
	 * Knob's left clamp inside the background; the constructor overrides it per type (2 for
	 * difficulty, 3 for on/off).
	 */
	float paddingLeft = 2, paddingRight = 2;
	
	RegionGroup title;
	
	String backgroundName, optionsName;
	
	int type;
	/**
	 * Создаем селектор опций
	 * 
	 * @param x
	 * @param y
	 * @param optionsName
	 *   - options-sound-effect
	 *   - options-sound
	 *   - options-difficulty
	 * @param backgroundName
	 * @param type
	 *    - 1 - вкл/выкл
	 *    - 2 - сложность
	 */
	public SelecterOptions(int type, 
							float x, 
							float y ,
							String backgroundName, 
							String optionsName){
		setPosition(x, y);
		this.type = type;
		this.backgroundName = backgroundName;
		this.optionsName = optionsName;
		
		regionBack = new RegionGroup(x, y, backgroundName);
		setSize(regionBack.getWidth(), regionBack.getHeight());
		
		// Only the regions for the chosen type are created, and the others stay null, which is why
		// resume checks each one for null.
		if (type == Constants.SELECTER_DEFFICULTY){
			state = Constants.SELECTER_ID_EASY;
			easy = new RegionGroup("easy");
			medium = new RegionGroup("medium");
			hard = new RegionGroup("hard");
			paddingLeft = 2;
			selecter = new RegionGroup(paddingLeft + x, y - 5, "options-selecter");
		}
		if (type == Constants.SELECTER_ON_OFF){
			state = Constants.SELECTER_ID_ON;
			on = new RegionGroup("on");
			off = new RegionGroup("off");
			paddingLeft = 3;
			paddingRight = 1;
			selecter = new RegionGroup(paddingLeft + x, y - 4, "options-selecter");
		}
		
		// Free travel for the knob: background width minus the 2-unit right margin and the knob
		// width, the same right limit that touchDragged clamps to.
		widthArea = regionBack.getWidth() - 2 - selecter.getWidth();
		
		String jsonFile;
    	JsonParser parser;
    	JsonObject jsonObject;
		jsonFile = GdxGame.preferences.getString("progress-parameters");
    	parser = new JsonParser();
		jsonObject = parser.parse(jsonFile).getAsJsonObject();
		
		// Replaces the default state set above with the saved one, so the key named by optionsName
		// must already exist in the stored JSON.
		state = jsonObject.get(optionsName).getAsInt();
		GdxGame.log("state = " + state);
		// Animates the knob from its start position to the slot of the loaded state.
		correctPosition();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draw order matters: background first, then the knob, then the current label, so the
		// label sits on top.
		regionBack.draw(batch, parentAlpha);
		selecter.draw(batch, parentAlpha);
		
		if (type == Constants.SELECTER_DEFFICULTY){	
			switch (state){
			case Constants.SELECTER_ID_ON: 
				break;
			case Constants.SELECTER_ID_OFF: 
				break;
			case Constants.SELECTER_ID_EASY:
				// Centres the label horizontally on the knob and 19 units above its bottom, so the
				// label follows the knob while it is dragged or animated.
				easy.setPosition(selecter.getX() + selecter.getWidth()/2 - easy.getWidth()/2, selecter.getY() + 19);
				easy.draw(batch, parentAlpha);
				break;
			case Constants.SELECTER_ID_MEDIUM: 
				medium.setPosition(selecter.getX() + selecter.getWidth()/2 - medium.getWidth()/2, selecter.getY() + 19);
				medium.draw(batch, parentAlpha);
				break;
			case Constants.SELECTER_ID_HARD:
				hard.setPosition(selecter.getX() + selecter.getWidth()/2 - hard.getWidth()/2, selecter.getY() + 19);
				hard.draw(batch, parentAlpha);
				break; 
			}
		} else
		if (type == Constants.SELECTER_ON_OFF){
			switch (state){
			case Constants.SELECTER_ID_ON: 
				on.setPosition(selecter.getX() + selecter.getWidth()/2 - on.getWidth()/2, selecter.getY() + 19);
				on.draw(batch, parentAlpha);
				break;
			case Constants.SELECTER_ID_OFF: 
				off.setPosition(selecter.getX() + selecter.getWidth()/2 - off.getWidth()/2, selecter.getY() + 19);
				off.draw(batch, parentAlpha);
				break;
			}
		}
	}
	
	public SelecterListener getListener(){
		return listener;
	}
	
	public void setListener(SelecterListener listener){
		this.listener = listener;
	}
	
	/**
	 * Accepts a point only strictly inside the group's bounds grown by paddingTouch (zero here),
	 * so a point exactly on an edge is a miss.
	 */
	public Actor hit (float x, float y, boolean touchable) {
		if (x > getX() - paddingTouch && x < getX() + getWidth() + paddingTouch){
			if (y> getY() - paddingTouch && y < getY() + getHeight() + paddingTouch){
				return this;
			}
		}
		return null;
	}
	
	/**
	 * Same strict test against the knob's bounds, used by touchDown to tell a drag from a tap.
	 */
	public Actor hitSelector(float x, float y, boolean touchable){
		if (x > selecter.getX() - paddingTouch && x < selecter.getX() + selecter.getWidth() + paddingTouch){
			if (y > selecter.getY() - paddingTouch && y < selecter.getY() + selecter.getHeight() + paddingTouch){
				return this;
			}
		}
		return null;
	}
	
	/**
	 * Slides the knob over 0.1 s to a fixed offset from the background's left edge for the current
	 * state, keeping its y; for example medium goes to +96 and off goes to +99.
	 */
	public void correctPosition(){
		// сложность
		if (type == Constants.SELECTER_DEFFICULTY){
			switch (state){
			case Constants.SELECTER_ID_ON: 
				break;
			case Constants.SELECTER_ID_OFF: 
				break;
			case Constants.SELECTER_ID_EASY:
				selecter.addAction(Actions.moveTo(regionBack.getX() + 2, selecter.getY(), 0.1f));
				break;
			case Constants.SELECTER_ID_MEDIUM: 
				selecter.addAction(Actions.moveTo(regionBack.getX() + 97 - 1, selecter.getY(), 0.1f));
				break;
			case Constants.SELECTER_ID_HARD:
				selecter.addAction(Actions.moveTo(regionBack.getX() + 192 - 2, selecter.getY(), 0.1f));
				break; 
			}
		}
		// вкл/выкл
		if (type == Constants.SELECTER_ON_OFF){
			switch (state){
			case Constants.SELECTER_ID_ON: 
				selecter.addAction(Actions.moveTo(regionBack.getX() + paddingLeft, selecter.getY(), 0.1f));
				break;
			case Constants.SELECTER_ID_OFF: 
				selecter.addAction(Actions.moveTo(regionBack.getX() + 99, selecter.getY(), 0.1f));
				break;
			}
		}
	}
	
	/**
	 * Maps a tap's x, relative to the background, to a state; for difficulty, 50 gives easy, 150
	 * medium and 250 hard, and an offset of exactly 90 or 191 leaves the state unchanged.
	 */
	public void setPosition(float x){
		// сложность
		if (type == Constants.SELECTER_DEFFICULTY){
			if (x - regionBack.getX() < 90){
				state = Constants.SELECTER_ID_EASY; 
			} 
			if (x - regionBack.getX() > 90){
				if (x - regionBack.getX() < 191){
					state = Constants.SELECTER_ID_MEDIUM;
				}
			}
			if (x - regionBack.getX() > 191){
				state = Constants.SELECTER_ID_HARD; 
			}
		}
		// вкл/выкл
		if (type == Constants.SELECTER_ON_OFF){
			if (x - regionBack.getX() < 90){
				state = Constants.SELECTER_ID_ON; 
			} 
			if (x - regionBack.getX() > 90){
				state = Constants.SELECTER_ID_OFF;
			}
		}
	}
	
	/**
	 * Reads the state from the knob's current offset; 105/2 and 278/2 are integer divisions giving
	 * 52 and 139, so an offset of 100 means medium. An offset of exactly 52 or 139 falls through
	 * to the stored state.
	 */
	public int getSelect(){
		// сложность
		if (type == Constants.SELECTER_DEFFICULTY){
			if (selecter.getX() - regionBack.getX() < 105/2 ){
				return Constants.SELECTER_ID_EASY; 
			} 
			if (selecter.getX() - regionBack.getX() > 105/2  ){
				if (selecter.getX() - regionBack.getX() < 278/2){
					return Constants.SELECTER_ID_MEDIUM;
				}
			}
			if (selecter.getX() - regionBack.getX() > 278/2){
				return Constants.SELECTER_ID_HARD; 
			}
		}
		// вкл/выкл
		if (type == Constants.SELECTER_ON_OFF){
			if (selecter.getX() - regionBack.getX() < 105/2 ){
				return Constants.SELECTER_ID_ON; 
			} 
			if (selecter.getX() - regionBack.getX() > 105/2 ){
				return Constants.SELECTER_ID_OFF;
			}
		}
		return state;
	}
	
	/**
	 * Reloads each region that exists for this type.
	 */
	public void resume(){
		if (regionBack != null){
			regionBack.resume();
		}
		if (selecter != null){
			selecter.resume();
		}
		if (on != null){
			on.resume();
		}
		if (off!= null){
			off.resume();
		}
		if (easy != null){
			easy.resume();
		}
		if (medium != null){
			medium.resume();
		}
		if (hard != null){
			hard.resume();
		}
		if (title != null){
			title.resume();
		}
	}
	
	public ClickListener listenerTouch = new ClickListener(){
	
		@Override
        public boolean touchDown(InputEvent event, float x, float y,
        							int pointer,
        							int button) {
			boolean hit = true;
			// Returning false for a press outside the bounds means this listener gets no drag or
			// up events for that press.
			if (hit(x, y, true) == null){
				hit = false;
			} else {
				if (hitSelector(x, y, true) != null){
					translate = true;
				}
			}
			return hit;
        }
		
		@Override
        public void touchDragged(InputEvent event, float x, float y,
        							int pointer) {
			if (translate){
				// Moves by the raw horizontal input delta rather than the event's x, then clamps
				// the knob between the left padding and 2 units short of the right edge.
				selecter.translate(Gdx.input.getDeltaX(), 0);
				if (selecter.getX() < regionBack.getX() + paddingLeft){
					selecter.setX(regionBack.getX() + paddingLeft);
				}
				if (selecter.getX() + selecter.getWidth() > regionBack.getX() + regionBack.getWidth() - 2){
					selecter.setX(regionBack.getX() + regionBack.getWidth() - 2 - selecter.getWidth());
				}
				// Updating state during the drag makes draw show the label for the slot under the
				// knob.
				state = getSelect();
			}
			
		}
		
		@Override
        public void touchUp(InputEvent event, float x, float y,
        							 int pointer,
        							 int button) {
			if (translate){
				state = getSelect();
			} else {
				setPosition(x);
			}
			// Reports the new state. On a tap the knob is still in its previous slot, because it
			// only slides in correctPosition below.
			if (listener != null){
				listener.click(state);
			}
			
		
			String jsonFile;
	    	JsonParser parser;
	    	JsonObject jsonObject;
			// Re-reads the whole stored JSON so other keys are kept, then overwrites only this
			// option's key and flushes at once.
			jsonFile = GdxGame.preferences.getString("progress-parameters");
	    	parser = new JsonParser();
			jsonObject = parser.parse(jsonFile).getAsJsonObject();
	
			jsonObject.addProperty(optionsName, state);
			
			GdxGame.log("name = " + optionsName + " state = " + state);
			GdxGame.preferences.putString("progress-parameters", jsonObject.toString());
		
			GdxGame.preferences.flush();
			
			// Mirrors the saved value into the matching GdxGame field; any other optionsName is
			// saved but not mirrored.
			if (optionsName.equals("options-difficulty")){
				GdxGame.difficultyOptions = state;
			} else
			if (optionsName.equals("options-sound")){
				GdxGame.soundOptions = state;
			} else
			if (optionsName.equals("options-sound-effect")){
				GdxGame.soundEffectOptions = state;
			}
			correctPosition();
			translate = false;
        }
		
	};
}
