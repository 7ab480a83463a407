/*
 * Key names for the static game JSON and the saved progress JSON. UpgradeButton reads the saved
 * object under PROGRESS_PARAMETERS and writes GOLD into it; from the static JSON it reads
 * UPGRADE_PARAMETERS, UPGRADE_NAME, UPGRADE_TEXT, UPGRADE_PRICE and NAME_ANIMATION. Changing a
 * value here changes which JSON field is read, so the data files must use the same spelling.
 */
package com.dorrerel.constants;

/**
 * Class containing global constants
 */

public class ConstantsJson {


    public static final String DELAY = "delay";
    public static final String ANIMATION_SIZE_GO = "animation-size-go";
    public static final String ANIMATION_SIZE_BATTLE = "animation-size-battle";
    public static final String ANIMATION_SIZE_BACK = "animation-size-back";
    public static final String LEVEL_PARAMETERS = "level-parameters";
    /**
     * Progress and its temp copy are separate keys, so writing one leaves the other unchanged.
     */
    public static final String PROGRESS_PARAMETERS = "progress-parameters";
    public static final String PROGRESS_PARAMETERS_TEMP = "progress-parameters-temp";
    public static final String GOLD = "gold";
    public static final String GEMS = "gems";

    public static final String SOUNDS_ID = "sounds-id";
    public static final String HEALTH = "health";
    public static final String ANIMATION_SIZE_DEAD = "animation-size-dead";
    public static final String DISTANCE = "distance";
    /**
     * UpgradeButton compares against the literals "tower", "cool-time", "armour-distance",
     * "mana-max" and "mana-increase" rather than these constants, so these values must keep the
     * same text.
     */
    public static final String TOWER = "tower";
    public static final String COOL_TIME = "cool-time";
    public static final String BULLET = "bullet";
    public static final String BULLET_LENGTH = "bullet-length";
    public static final String BULLET_REGION = "bullet-region";
    public static final String BULLET_X = "bullet-x";
    public static final String BULLET_Y = "bullet-y";
    public static final String BODY_POSITION = "body-position";
    public static final String BULLET_DAMAGE = "bullet-damage";
    public static final String BUTTON_REGION_ACTIVE = "button-region-active";
    public static final String BUTTON_REGION_UNACTIVE = "button-region-unactive";
    public static final String PRICE = "price";
    public static final String INCREASE = "increase";
    public static final String BULLET_ID = "bullet-id";
    public static final String ARMOUR_DISTANCE = "armour-distance";
    public static final String BLOOD_NAME = "blood-name";
    public static final String BULLET_SPEED = "bullet-speed";
    public static final String INDEX_ANIMATION = "index-animation";
    public static final String BULLET_DAMAGE_NUMBER = "bullet-damage-number";
    public static final String SPEED = "speed";
    public static final String LEVEL = "level";
    public static final String SCORE = "score";
    /**
     * UPGRADE and UPGRADE_PARAMETERS are different keys; UpgradeButton reads the per-level array
     * only under UPGRADE_PARAMETERS.
     */
    public static final String UPGRADE = "upgrade";
    public static final String UPGRADE_NAME = "upgrade-name";
    public static final String UPGRADE_TEXT = "upgrade-text";
    public static final String UPGRADE_PRICE = "upgrade-price";
    public static final String NAME_ANIMATION = "name-animation";
    public static final String PURCHASE_PARAMETERS = "purchase-params";
    public static final String UPGRADE_PARAMETERS = "upgrade-parameters";
    public static final String PARAMETERS = "parameters";
    public static final String MANA_MAX = "mana-max";
    public static final String MANA_INCREASE = "mana-increase";
    public static final String ID = "id";
    public static final String OPTIONS_SOUND = "options-sound";
    public static final String OPTIONS_SOUND_EFFECT = "options-sound-effect";
    public static final String OPTIONS_DIFFICULTY = "options-difficulty";

}
