/*
 * Shared numeric and string codes for the game: store item ids, object sides, directions, unit
 * states, menu buttons and selectors, purchases, sound and music ids, and screen names. Values are
 * unique only within a group. For example STATE_ATTACK and STATE_DEFENCE reuse 2 and 1 from
 * STATE_BATTLE and STATE_GO, and NEW_GAME equals BUTTON_OPTIONS, so an int compared against these
 * must only be checked against one group.
 */
package com.dorrerel.constants;

/**
 * Class containing global constants
 */

public class Constants {
    /**
     * Item ids are strings, compared by exact text, so their spelling must match wherever they are
     * looked up.
     */
    public static final String SKU_dollar = "dollar";
    public static final String SKU_dollar2 = "dollar2";
    public static final String SKU_dollar5 = "dollar5";
    public static final String SKU_dollar10 = "dollar10";
    /**
     * UNIT and ENEMY are 1 and 2, and the tower codes are 100 and 200, so all four values stay
     * distinct from one another.
     */
    public static final int UNIT = 1;
    public static final int ENEMY = 2;
    public static final int TOWER_UNIT = 100;
    public static final int TOWER_ENEMY = 200;
    /**
     * 7000 lies outside every other object code here, so it can't be confused with a side or tower
     * value.
     */
    public static final int BULLET_FROM_SUPER_UNIT = 7000;
    public static final int BUTTON_CONTINUE = 2;
    public static final int BUTTON_NEW_GAME = 1;
    public static final int BUTTON_INFO = 3;
    public static final int BUTTON_OPTIONS = 4;

    /**
     * The four direction codes run from 1 to 4 with no gaps.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    /**
     * STATE_ATTACK and STATE_DEFENCE share values with STATE_BATTLE and STATE_GO, so code reading
     * a state must already know which of the two sets it holds.
     */
    public static final int STATE_GO = 1;
    public static final int STATE_BATTLE = 2;
    public static final int STATE_BACK = 3;
    public static final int STATE_DEAD = 4;
    public static final int STATE_STAND = 5;
    public static final int STATE_ATTACK = 2;
    public static final int STATE_DEFENCE = 1;

    public static final int BUTTON_STATE_SELECT = 1;
    public static final int BUTTON_STATE_UNSELECT = 2;

    /**
     * The two selector kinds are 1 and 2, while the option ids run from 1 to 5 across on/off and
     * difficulty, so one selector can hold any option id without overlap.
     */
    public static final int SELECTER_DEFFICULTY = 2;
    public static final int SELECTER_ON_OFF = 1;
    public static final int SELECTER_ID_ON = 1;
    public static final int SELECTER_ID_OFF = 2;
    public static final int SELECTER_ID_EASY = 3;
    public static final int SELECTER_ID_MEDIUM = 4;
    public static final int SELECTER_ID_HARD = 5;

    /**
     * The purchase codes run from 1 to 4 in the same order as the gem amounts in their names.
     */
    public static final int PURCHASE_45_GEMS = 1;
    public static final int PURCHASE_100_GEMS = 2;
    public static final int PURCHASE_300_GEMS = 3;
    public static final int PURCHASE_750_GEMS = 4;

    public static final int NEW_GAME = 4;
    public static final int MAIN_MENU = 1;
    public static final int GAME_MENU = 2;
    public static final int PAUSE = 3;

    /**
     * Unit sounds use 1 to 13 and enemy sounds use 101 to 110, so the two ranges never overlap.
     */
    public static final int SOUND_UNIT_1 = 1;
    public static final int SOUND_UNIT_1_2 = 2;
    public static final int SOUND_UNIT_2 = 3;
    public static final int SOUND_UNIT_2_1 = 4;
    public static final int SOUND_UNIT_2_4 = 5;
    public static final int SOUND_UNIT_2_5 = 6;
    public static final int SOUND_UNIT_3 = 7;
    public static final int SOUND_UNIT_4 = 8;
    public static final int SOUND_UNIT_4_1 = 9;
    public static final int SOUND_UNIT_5 = 10;
    public static final int SOUND_UNIT_5_1 = 11;
    public static final int SOUND_UNIT_6 = 12;
    public static final int SOUND_UNIT_6_1 = 13;

    public static final int SOUND_ENEMY_1 = 101;
    public static final int SOUND_ENEMY_2 = 102;
    public static final int SOUND_ENEMY_3 = 103;
    public static final int SOUND_ENEMY_3_1 = 104;
    public static final int SOUND_ENEMY_4 = 105;
    public static final int SOUND_ENEMY_5 = 106;
    public static final int SOUND_ENEMY_5_2 = 107;
    public static final int SOUND_ENEMY_5_3 = 108;
    public static final int SOUND_ENEMY_6 = 109;
    public static final int SOUND_ENEMY_6_1 = 110;

    public static final int MUSIC_MENU = 1;
    public static final int MUSIC_GAME = 2;
    public static final int MUSIC_LOADING = 3;

    /**
     * Screen names are readable strings rather than ids, and SCREEN_LOADING_RESUME uses the same
     * text as ConstantsGA.NAME_LOADING_RESUME.
     */
    public static final String SCREEN_LOADING = "Loading";
    public static final String SCREEN_MAIN_MENU = "Main menu";
    public static final String SCREEN_OPTIONS = "Options";
    public static final String SCREEN_GAME_MENU = "Game menu";
    public static final String SCREEN_UPGRADE = "Upgrade";
    public static final String SCREEN_LOADING_RESUME = "Loading resume";
    public static final String SCREEN_BATTLE = "Battle";
    public static final String SCREEN_PAUSE = "Pause app";
    public static final String SCREEN_RESUME = "Resume app";
    public static final String SCREEN_LOSE = "Lose screen";
    public static final String SCREEN_WIN = "Win screen";
    public static final String SCREEN_INFO = "Info";
    public static final String SCREEN_SHOP = "Shop screen";
    public static final String SCREEN_PAUSE_SCREEN = "Pause menu";
    public static final String SCREEN_UPGRADE_PAUSE = "Upgrade from pause";
}
