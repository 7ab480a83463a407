/*
 * Category and event-name strings for the analytics calls; UpgradeButton.sendEvent sends every
 * upgrade event under CATEGORY_UPGRADE.
 */
package com.dorrerel.constants;

/**
 * Class containing global constants for google analytics
 */

public class ConstantsGA {

    /**
     * The loading category and event name share the same text, so the category and name fields
     * alone can't tell them apart.
     */
    public static final String CATEGORY_LOADING = "Loading";
    public static final String NAME_LOADING = "Loading";
    public static final String NAME_LOADING_NEW_GAME = "Loading new game";
    public static final String NAME_LOADING_RESUME = "Loading resume";
    public static final String CATEGORY_STAGE_CLEAR = "Stage clear";
    public static final String CATEGORY_BATTLE = "Battle";
    public static final String CATEGORY_UPGRADE = "Upgrade";
    public static final String CATEGORY_LOSE = "Lose level";
    public static final String CATEGORY_GAME_TIME = "Game time";
    public static final String NAME_WIN_TIME = "Win time";
    public static final String NAME_LOSE_TIME = "Lose time";
    public static final String PURCHASE = "Purchase";

}
