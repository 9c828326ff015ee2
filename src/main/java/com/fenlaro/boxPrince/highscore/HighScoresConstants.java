package com.fenlaro.boxPrince.highscore;

public interface HighScoresConstants {

	/**
	 * The number of game modes
	 */
	public static final int GAME_MODE_COUNT = 3;
	/**
	 * The game mode 1 is Kid
	 */
	public static final String GAME_MODE_1 = "Kid";

	/**
	 * The game mode 2 is Normal
	 */
	public static final String GAME_MODE_2 = "Normal";
	/**
	 * The game mode 3 is Insane
	 */
	public static final String GAME_MODE_3 = "Insane";

	/**
	 * game mode min value
	 */
	public static final int GAME_MODE_MIN = 0;

	/**
	 * These two values are passed to ScoreloopManager.init when the application starts.
	 */
	public static final String GAME_ID = "YOUR_GAME_ID";
	public static final String GAME_SECRET = "YOUR_GAME_SECRET";

	/**
	 * Screen size in pixels that the high-score layout is placed against.
	 */
	public static final int CAMERA_WIDTH = 720;

	public static final int CAMERA_HEIGHT = 480;

	/**
	 * File names are appended directly, so the trailing slash is required.
	 */
	public static final String ASSET_HS_PATH = "gfx/high_scores/";

}
