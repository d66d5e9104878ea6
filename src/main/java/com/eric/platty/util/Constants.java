/*
 * Holds the game's shared tuning values, asset paths, preference keys and UI strings as static
 * finals. Many values are built from others by string concatenation, so changing CONFIG_FOLDER,
 * CONFIG_EXTENSION or PNG_EXTENSION changes every name built from them. Primitive and String
 * constants set from constant expressions are inlined by javac into the classes that read them, so
 * changing one means recompiling those classes too. The Vector2, Color, array and DecimalFormat
 * fields are shared objects: final fixes only the reference, and their contents stay writable.
 */
package com.eric.platty.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.text.DecimalFormat;

public class Constants {
    public static final String GAME_NAME = "Pavel Quest";
    /**
     * The division is 1 by the float 60f, so it happens in floating point and gives about
     * 0.0166667 seconds; written as 1/60 it would be integer division and yield 0.
     */
    public static final float DEFAULT_PHYSICS_STEP = 1/60f;
    /**
     * 0.25 seconds equals 15 steps of DEFAULT_PHYSICS_STEP (0.25 × 60).
     */
    public static final float MAX_PHYSICS_DELTA_TIME = 0.25f;

    public static final int DEFAULT_FONT_SIZE = 16;
    /**
     * Aliases DEFAULT_FONT_SIZE, so editing that value also changes the small size; both are 16.
     */
    public static final int SMALL_FONT_SIZE = DEFAULT_FONT_SIZE;
    public static final int LARGE_FONT_SIZE = 32;
    public static final int EXTRA_LARGE_FONT_SIZE = 50;

    public static final String CONFIG_FOLDER = "config/";
    /**
     * Resolves to "config/animations/". Each folder constant ends in a slash, so a file name can
     * be appended directly.
     */
    public static final String ANIMATION_CONFIG_FOLDER = CONFIG_FOLDER + "animations/";
    public static final String LEVEL_CONFIG_FOLDER = CONFIG_FOLDER + "levels/";
    public static final String PROJECTILE_CONFIG_FOLDER = CONFIG_FOLDER + "projectiles/";
    public static final String ENEMY_CONFIG_FOLDER = CONFIG_FOLDER + "enemies/";
    public static final String CUTSCENE_CONFIG_FOLDER = CONFIG_FOLDER + "cutscenes/";

    public static final String MUSIC_FOLDER = "audio/music/";
    public static final String SOUND_FOLDER = "audio/effects/";
    public static final String SPRITE_FOLDER = "sprites/";
    public static final String LEVEL_FOLDER = "levels/";

    /**
     * Appended to bare names such as "teleporter" to form "teleporter.config", so a change here
     * renames every *_CONFIG_FILE constant.
     */
    public static final String CONFIG_EXTENSION = ".config";
    public static final String PNG_EXTENSION = ".png";

    public static final String MAIN_MENU_MUSIC_PATH = "intro" + ".mp3";
    public static final String PREF_FILE = "GamePrefs";
    public static final String LEVEL_PROGRESS_PREF = "PROGRESS";
    public static final String DEATHS_PREF = "DEATHS";
    public static final String CLEAR_TIME_PREF = "CLEARTIME";
    public static final String SELECTED_CHARACTER_PREF = "SELECTED_CHARACTER";
    public static final String SHOWED_CONTROLS_POPUP_PREF = "CONTROLS_POPUP";

    public static final float TOTAL_LEVEL_FADE_TIME = 0.5f;
    public static final float EXIT_COMPLETE_DELAY = 0.5f;

    public static final float CAMERA_LERP_COEFFICIENT = 7f;
    /**
     * CAMERA_LERP_COEFFICIENT_MIN (2) and this maximum bound a range that contains the default
     * coefficient of 7.
     */
    public static final float CAMERA_LERP_COEFFICIENT_MAX = 15f;
    public static final float CAMERA_LERP_COEFFICIENT_MIN = 2f;
    public static final float CAMERA_LERP_INC_RATE = 4f;
    public static final float CAMERA_MAX_ADJUST_VEL_X = 1000f;
    /**
     * The left offset mirrors the right one by negating x (48 becomes -48), while y stays 20.
     */
    public static final Vector2 VERTICAL_BLOOD_OFFSET = new Vector2(0, 48);
    public static final Vector2 SHOOT_RIGHT_BLOOD_OFFSET = new Vector2(48, 20);
    public static final Vector2 SHOOT_LEFT_BLOOD_OFFSET = new Vector2(-48, 20);
    /**
     * Resolves to "bloodvertical.config"; these config file names carry no folder prefix.
     */
    public static final String BLOOD_VERTICAL_ANIMATION_CONFIG_FILE = "bloodvertical" + CONFIG_EXTENSION;
    public static final String BLOOD_DIAGONAL_ANIMATION_CONFIG_FILE = "blooddiagonal" + CONFIG_EXTENSION;
    /**
     * Refers to libGDX's shared Color.GREEN instance rather than a copy, so changing its
     * components would also change Color.GREEN everywhere.
     */
    public static final Color BREAKABLE_WALL_START_COLOR = Color.GREEN;
    public static final Color BREAKABLE_WALL_END_COLOR = Color.RED;
    public static final String GRAV_ANOM_ANIMATION_CONFIG_FILE = "grav" + CONFIG_EXTENSION;

    /**
     * libGDX Color takes red, green, blue and alpha in the range 0 to 1. Both VVI colors are white
     * and differ only in alpha, 0.2 versus 0.8.
     */
    public static final Color VVI_START_COLOR = new Color(1f, 1f, 1f, 0.2f);
    public static final Color VVI_PULSE_COLOR = new Color(1f, 1f, 1f, 0.8f);
    public static final Color GRAV_STRONG_COLOR = new Color(0.2f, 0f, 0f, 1f);
    /**
     * Prints at most two decimal places and drops trailing zeros, e.g. 3.14159 gives "3.14" and
     * 2.50 gives "2.5".
     */
    public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#.##");

    public static final String VVI_SPRITE = "vvi" + PNG_EXTENSION;
    public static final String BREAKABLE_WALL_DEFAULT_SPRITE = "breakablewallsquare" + PNG_EXTENSION;
    public static final int BREAKABLE_WALL_DEFAULT_HITS_TO_BREAK = 3;
    public static final float GRAV_STRONG_PULSE_RATE_MULTIPLIER = 0.5f;
    /**
     * This is a compile-time false, like SHOW_FPS and SCREENSHOT_MODE; javac omits the body of an
     * if on such a constant when it is false.
     */
    public static final boolean DEBUG_COLLIDERS = false;
    public static final float START_Y_POS = -25f;
    public static final String WIN_TEXT = "Level Complete!";
    public static final String FAIL_UNLOCK_TEXT = "Try Again!";
    /**
     * Same text as FAIL_UNLOCK_TEXT but a separate constant, so editing one leaves the other
     * unchanged.
     */
    public static final String TRY_AGAIN_TEXT = "Try Again!";
    public static final float PAUSE_BUTTON_HEIGHT = 25f;
    public static final float PAUSE_BUTTON_WIDTH = 100f;

    public static final String PIXEL_PLAY_FONT = "fonts/pixelplay.ttf";
    public static final String PIXEL_ART_FONT = "fonts/pixelart.ttf";

    /**
     * A boxed Integer rather than a primitive, so unlike TEXT_RENDER_DEPTH it is not inlined into
     * reading classes at compile time.
     */
    public static final Integer DEFAULT_RENDER_DEPTH = new Integer(1);
    public static final int TEXT_RENDER_DEPTH = 5000;
    public static final int CLEAR_TIME_GREEN_TEXT_THRESHOLD = 1200;
    public static final int DEATHS_GREEN_TEXT_THRESHOLD = 40;
    public static final String PAUSE_BUTTON_TEXT = "Pause";
    public static final boolean SHOW_FPS = false;
    public static final String FPS_LABEL_PREFIX = "FPS ";
    public static final float PROJECTILE_EMITTER_OFFSET = 8f;
    public static final String VVI_SOUND = "velocityinverter" + ".mp3";
    public static final String HIT_SOUND = "hitsound" + ".mp3";
    public static final String DEATH_SOUND = "deathsound" + ".mp3";
    public static final String JUMP_SOUND = "jump" + ".mp3";
    public static final String GRAV_IMPULSE_SOUND = "launch" + ".mp3";
    public static final String BOUNCE_SOUND = "bounce" + ".mp3";

    public static final String PLAYER_CHARACTER_ANIMATION_CONFIG_FILE = "character" + CONFIG_EXTENSION;
    public static final String LUKAS_CHARACTER_ANIMATION_CONFIG_FILE = "darklukas" + CONFIG_EXTENSION;
    public static final String FOREGROUND_MAP_LAYER_NAME = "foreground";
    public static final float DAMAGE_FLASH_DURATION = 0.15f;
    /**
     * Half-transparent white (alpha 0.5).
     */
    public static final Color GHOST_CHARACTER_TINT = new Color(1f, 1f, 1f, 0.5f);

    public static final float FLASHING_TEXT_Y_OFFSET = -100f;
    public static final float MOVE_TO_CONTROLLER_X_SPEED = 50f;
    public static final float MOVE_TO_CONTROLLER_DIST_EPSILON = 5f;
    public static final double JUMP_BUFFER_TIME = 0.1d;
    public static final double JUMP_GRACE_TIME = 0.05f;

    /**
     * Reuses the sound name constants, so renaming a sound updates this list. These entries are
     * bare file names, while PRELOAD_TEXTURES entries include the "sprites/" prefix, e.g.
     * "sprites/acid.png".
     */
    public static final String[] PRELOAD_SOUNDS = {BOUNCE_SOUND, DEATH_SOUND, HIT_SOUND, JUMP_SOUND, GRAV_IMPULSE_SOUND};
    public static final String[] PRELOAD_TEXTURES = {
            SPRITE_FOLDER + "blooddiagonal" + PNG_EXTENSION,
            SPRITE_FOLDER + "bloodvertical" + PNG_EXTENSION,
            SPRITE_FOLDER + "flameball" + PNG_EXTENSION,
            SPRITE_FOLDER + "acid" + PNG_EXTENSION,
            SPRITE_FOLDER + "teleporter" + PNG_EXTENSION
    };

    public static final String DEFAULT_BUTTON_SELECT_SOUND = "menuselect" + ".mp3";
    public static final String MOVE_ARROW_DEFAULT_SOUND = "moveselectionarrow" + ".mp3";
    public static final String REGULAR_PROJECTILE_NAME = "Projectile";
    public static final float ENEMY_DEFAULT_FIRE_INTERVAL = 5f;
    public static final String CONTROLS_POPUP_SPRITE = "controlpopup" + PNG_EXTENSION;
    public static final String CREDITS_MUSIC = "crystalcavern" + ".mp3";
    public static final String CREDITS_FILE = "credits/credits.txt";
    public static final float CREDITS_SCROLL_SPEED = 25f;
    public static final float CREDITS_TIME_AFTER_LAST_LINE = 13f;
    public static final float CREDITS_SECONDS_PER_LINE = 0.75f;
    public static final String SELECT_CHARACTER_TEXT = "Character";
    public static final String LUKAS_UNLOCK_PREF = "LUKASUNLOCK";
    public static final float CONTROLS_POPUP_Y_POS = 0f;
    public static final int CONTROLS_POPUP_WIDTH_HEIGHT = 100;
    /**
     * Unit direction vectors. Vector2 fields are writable, so calling an in-place method such as
     * scl on one of these changes it for every reader.
     */
    public static final Vector2 UP = new Vector2(0f, 1f);
    public static final Vector2 DOWN = new Vector2(0f, -1f);
    public static final Vector2 LEFT = new Vector2(-1f, 0f);
    public static final Vector2 RIGHT = new Vector2(1f, 0f);
    public static final int INTERSTITIAL_THRESHOLD = 15;
    public static final float TEXT_FLASH_TIME = 1f;
    /**
     * Both flash colors are white, with alpha 0 and alpha 1.
     */
    public static final Color TEXT_FLASH_START_COLOR = new Color(1f, 1f, 1f, 0f);
    public static final Color TEXT_FLASH_END_COLOR = new Color(1f, 1f, 1f, 1f);
    public static final float VVI_CONVERSION_COEFFICIENT = 1.15f;

    public static final float ARROW_X_POS = -75f;
    public static final String ARROW_TEXT = "[]";
    public static final String CONGRATS_TEXT = "Congratulations";
    public static final String QUIT_TEXT = "Quit";
    public static final String CONTINUE_GAME_TEXT = "Continue";
    public static final String CONFIRM_TEXT = "Okay";
    public static final String NEW_GAME_TEXT = "New";
    public static final String CANCEL_TEXT = "No way";
    public static final String ARE_YOU_SURE_TEXT = "This will delete your save data!";
    public static final Color WARNING_TEXT_COLOR = new Color(0.8f, 0.3f, 0.3f, 1f);

    /**
     * Bare names with no folder or extension, unlike the other asset constants.
     */
    public static final String[] MENU_PARALLAX_CONFIGS = new String[] { "menuone", "menutwo" };
    public static final float BUTTON_Y_INC = -25f;
    public static final float BUTTON_WIDTH = 100f;
    public static final String BOSS_WALL_SPRITE = "bosswall" + PNG_EXTENSION;
    public static final Vector2 BOSS_WALL_OFFSET = new Vector2(-32f, 9f);
    /**
     * Same file as CREDITS_MUSIC but defined separately, so the two can diverge.
     */
    public static final String BOSS_DEFEAT_MUSIC = "crystalcavern" + ".mp3";
    public static final Vector2 CONGRATS_OFFSET = new Vector2(0f, 100f);
    public static final Vector2 CLEAR_TIME_OFFSET = new Vector2(0f, 0f);
    public static final Vector2 DEATH_TEXT_OFFSET = new Vector2(0f, -25f);
    public static final Vector2 UNLOCK_TEXT_OFFSET = new Vector2(0f, -75f);
    public static final float GRAV_SOUND_RANGE = 400f;
    public static final String GRAV_SOUND = "grav" + ".mp3";
    /**
     * The trailing spaces are part of the prefix: three here, and five in TIME_LABEL_PREFIX and
     * DEATHS_LABEL_PREFIX.
     */
    public static final String CLEAR_TIME_LABEL_PREFIX = "Clear Time   ";
    public static final String TIME_LABEL_PREFIX = "Time     ";
    public static final float REPLAY_COMPLETE_RESTART_DELAY = 3f;
    public static final String CUTSCENE_TEXT_BUBBLE_SPRITE = "textbubble" + PNG_EXTENSION;
    public static final String UNLOCK_LUKAS_TEXT = "You have unlocked Lukas!";
    public static final float CUTSCENE_SKIP_ENABLE_TIME = 0.5f;

    public static final String TELEPORTER_ANIMATION_CONFIG_FILE = "teleporter" + CONFIG_EXTENSION;
    /**
     * 0 is lower than DEFAULT_RENDER_DEPTH (1) and TEXT_RENDER_DEPTH (5000).
     */
    public static final int EXIT_SPRITE_DEPTH = 0;
    public static final String EXIT_SPRITE = "door3" + PNG_EXTENSION;
    public static final String DEATHS_LABEL_PREFIX = "Deaths     ";
    public static final String FLASHING_CONTINUE_TEXT = "Press Jump to Continue";
    public static final String PAVEL_NAME = "Pavel";
    public static final String LUKAS_NAME = "Lukas";
    public static final String IDLE_ANIM_NAME = "Idle";
    public static final String RUN_ANIM_NAME = "Run";
    public static final String JUMP_UP_ANIM_NAME = "JumpUp";
    public static final String JUMP_DOWN_ANIM_NAME = "JumpDown";
    public static final String LAND_ANIM_NAME = "Land";
    public static final String DEATH_ANIM_NAME = "Death";
    /**
     * The direction strings are upper case, while the sensor names below use title case such as
     * "Down", so the two sets do not match as string keys.
     */
    public static final String DOWN_STR = "DOWN";
    public static final String UP_STR = "UP";
    public static final String LEFT_STR = "LEFT";
    public static final String RIGHT_STR = "RIGHT";
    public static final String LEFT_SENSOR_NAME = "Left";
    public static final String RIGHT_SENSOR_NAME = "Right";
    public static final String BOTTOM_SENSOR_NAME = "Down";
    public static final String TOP_SENSOR_NAME = "Up";

    public static final String GRAV_PULSE_ANIM_NAME = "Pulse";
    public static final String DISCIPLE_ENEMY_NAME = "disciple";
    public static final String LUKAS_ENEMY_NAME = "lukas";
    public static final float GRAV_IMPULSE_STRENGTH_THRESHOLD = 200f;
    public static final float GRAV_IMPULSE_SOUND_INTERVAL = 0.3f;
    public static final String BOUNCING_PROJECTILE_CLASS = "Bouncing";
    public static final String SCALING_PROJECTILE_CLASS = "Scaling";

    public static final boolean SCREENSHOT_MODE = false;
    public static final float CUTSCENE_SPEECH_FULL_TEXT_THRESHOLD = 0.6f;
    public static final String CUTSCENE_CHARACTER_ANIM_CONFIG_TEXT = "PLAYER_CHARACTER_CONFIG";
    public static final float CUTSCENE_TEXT_BUBBLE_Y_OFFSET = -75f;
    public static final int CUTSCENE_TEXT_BUBBLE_WIDTH = 300;
    public static final int CUTSCENE_TEXT_BUBBLE_HEIGHT = 100;

}
