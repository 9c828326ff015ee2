/*
 * Initialises ScoreloopManager with the game id and secret constants when the application process
 * starts, before any activity is created.
 */
package com.fenlaro.boxPrince.highscore;

import android.app.Application;
import android.util.Log;

public class SokobanApplication extends Application implements HighScoresConstants{

	private static final String TAG = "--------SokobanApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "---Call ScoreLoop Manager");
		ScoreloopManager.init(this, GAME_ID, GAME_SECRET);
	}
	

}
