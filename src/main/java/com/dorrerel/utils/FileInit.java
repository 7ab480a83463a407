/*
 * Keeps the player's saved progress as one JSON string under the "progress-parameters" preferences
 * key, with every value stored as a string. The constructor calls initParameters, which creates
 * the record from defaults, migrates it from "progress-parameters-temp", or upgrades an existing
 * record to level-parameters 2. After that, newGame overwrites the record with defaults. The save
 * methods read the stored JSON, change gold or gems from GdxGame and write the whole record back,
 * so the other keys survive. Every write is followed by flush so it is persisted.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;

public class FileInit {

	Preferences preferences;
	/**
	 * Format marker written under "level-parameters"; records that carry 1 or no marker are
	 * upgraded to this value.
	 */
	int levelParameters;

	public FileInit() {
		// Must be set before initParameters runs, because that method writes it into new and
		// upgraded records.
		levelParameters = 2;
		preferences = Gdx.app.getPreferences("progress-parameters");
		initParameters();
	}

	public void initParameters() {
		boolean exportData = checkPreferences();
		
		if (!exportData) {

			// With no main record, an older record under the temp key is reused: its existing keys
			// win and only the missing ones get defaults.
			if (preferences.contains("progress-parameters-temp")) {
				updateJson();

			} else {
				initJsonParameters();
			}
		} else {

			String jsonFile = preferences.getString("progress-parameters");

			JsonParser jsonParser = new JsonParser();
			JsonObject mainObj = jsonParser.parse(jsonFile)
					.getAsJsonObject();

			// A record without a format marker gets the current one, plus five gems if it has no
			// gems key; this also guarantees that the get below finds the key.
			if(!mainObj.has("level-parameters")) {
				mainObj.addProperty("level-parameters", ""+levelParameters);
				if(!mainObj.has("gems"))
				mainObj.addProperty("gems", ""+5);
				preferences.putString("progress-parameters",
						mainObj.toString());

				preferences.flush();
			}
			
			// A format-1 record is raised to the current format and gains gems only when the key
			// is absent, so an existing gem count is kept.
			if(mainObj.get("level-parameters").getAsInt() == 1) 
			{
				if(!mainObj.has("gems"))
				mainObj.addProperty("gems", ""+5);
				mainObj.addProperty("level-parameters", ""+levelParameters);
				preferences.putString("progress-parameters",
						mainObj.toString());

				preferences.flush();
			
			}

			
		}
	}

	public boolean checkPreferences() {

		return preferences.contains("progress-parameters");
	}

	private void initJsonParameters() {

		JsonObject request = generateJson();

		preferences.putString("progress-parameters", request.toString());

		preferences.flush();
	}

	private JsonObject generateJson() {

		JsonObject mainObj = new JsonObject();
		mainObj.addProperty("level-parameters", ""+levelParameters);

		mainObj.addProperty("1", "" + (0));
		mainObj.addProperty("2", "" + (0));
		mainObj.addProperty("3", "" + (-1));
		mainObj.addProperty("4", "" + (-1));
		mainObj.addProperty("5", "" + (-1));
		mainObj.addProperty("6", "" + (-1));
		mainObj.addProperty("7", "" + (0));

		mainObj.addProperty("armour-distance", "" + (0));
		mainObj.addProperty("mana-increase", "" + 0);
		mainObj.addProperty("mana-max", "" + (0));
		
		mainObj.addProperty("tower", "" + (0));
		mainObj.addProperty("cool-time", "" + (0));
		mainObj.addProperty("level", "" + 0);
		mainObj.addProperty("gold", "" + 0);
		mainObj.addProperty("score", "" + 0);
		
		mainObj.addProperty("gems", "" + 5);

		
		mainObj.addProperty("options-difficulty", Constants.SELECTER_ID_MEDIUM);
		mainObj.addProperty("options-sound",  Constants.SELECTER_ID_ON);
		mainObj.addProperty("options-sound-effect", Constants.SELECTER_ID_ON);
		
		return mainObj;
	}

	/**
	 * Reads the temp record and writes the merged result under the main key; the temp key itself
	 * is left untouched.
	 */
	private void updateJson() {
		String jsonFile = preferences.getString("progress-parameters-temp");

		JsonParser jsonParser = new JsonParser();
		JsonObject mainObj = jsonParser.parse(jsonFile).getAsJsonObject();
		
		updateElement(mainObj, "level-parameters", ""+levelParameters);
		updateElement(mainObj, "1", "" + (0));
		updateElement(mainObj, "2", "" + (0));
		updateElement(mainObj, "3", "" + (-1));

		updateElement(mainObj, "4", "" + (-1));
		updateElement(mainObj, "5", "" + (-1));
		updateElement(mainObj, "6", "" + (-1));
		updateElement(mainObj, "7", "" + (0));

		updateElement(mainObj, "armour-distance", "" + (0));
		updateElement(mainObj, "mana-increase", "" + 0);
		updateElement(mainObj, "mana-max", "" + (0));
		
		updateElement(mainObj, "tower", "" + (0));
		updateElement(mainObj, "cool-time", "" + (0));
		updateElement(mainObj, "level", "" + 0);
		updateElement(mainObj, "gold", "" + 0);
		updateElement(mainObj, "score", "" + 0);
		
		updateElement(mainObj, "gems", "" + 5);
		
		updateElement(mainObj, "options-difficulty", "" + Constants.SELECTER_ID_MEDIUM);
		updateElement(mainObj, "options-sound", "" + Constants.SELECTER_ID_ON);
		updateElement(mainObj, "options-sound-effect", "" + Constants.SELECTER_ID_ON);

		preferences.putString("progress-parameters", mainObj.toString());

		preferences.flush();
	}

	/**
	 * Adds the default only when the key is missing, so saved values are never overwritten; a null
	 * object is ignored.
	 */
	private void updateElement(JsonObject mainObj, String nameProperty,
			String parameters) {
		if (mainObj != null) {

			if (!mainObj.has(nameProperty)) {

				mainObj.addProperty(nameProperty, parameters);
			}
		}
	}
	
	/**
	 * Resets GdxGame's level, gold and score to the defaults, all 0, and replaces the whole saved
	 * record, which also resets gems to 5 and the options to their defaults.
	 */
	public void newGame(){
		JsonObject request = generateJson();
		
		GdxGame.level = request.get("level").getAsInt();
		GdxGame.gold = request.get("gold").getAsInt();
		GdxGame.score= request.get("score").getAsInt();
		
		
		preferences.putString("progress-parameters", request.toString());

		preferences.flush();
		
	}
	
	/**
	 * Expects the main record to exist, which the constructor ensures.
	 */
	public void saveGems(){
		
		String jsonFile = preferences.getString("progress-parameters");
		JsonParser jsonParser = new JsonParser();
		JsonObject mainObj = jsonParser.parse(jsonFile).getAsJsonObject();
		
		mainObj.addProperty("gems", ""+GdxGame.gems);
		
		preferences.putString("progress-parameters",
				mainObj.toString());
		
		preferences.flush();
		
	}
	
	public void saveGold(){
		
		String jsonFile = preferences.getString("progress-parameters");
		JsonParser jsonParser = new JsonParser();
		JsonObject mainObj = jsonParser.parse(jsonFile).getAsJsonObject();
		
		mainObj.addProperty("gold", ""+GdxGame.gold);
		
		preferences.putString("progress-parameters",
				mainObj.toString());
		
		preferences.flush();
		
	}
	
	/**
	 * Saves both values in one read-modify-write with a single flush.
	 */
	public void saveGemsAnddGold(){
		
		String jsonFile = preferences.getString("progress-parameters");
		JsonParser jsonParser = new JsonParser();
		JsonObject mainObj = jsonParser.parse(jsonFile).getAsJsonObject();
		
		mainObj.addProperty("gold", ""+GdxGame.gold);
		mainObj.addProperty("gems", ""+GdxGame.gems);
		
		preferences.putString("progress-parameters",
				mainObj.toString());
		
		preferences.flush();
		
	}
}
