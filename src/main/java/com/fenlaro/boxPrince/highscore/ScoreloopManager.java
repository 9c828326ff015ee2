package com.fenlaro.boxPrince.highscore;

import android.content.Context;

import com.scoreloop.client.android.core.model.Session;

/**
 * Starts the Scoreloop session for this game; called once from SokobanApplication.onCreate.
 */
public class ScoreloopManager {

	public static void init(Context context, String gameId, String gameSecret) {
		Session.init(gameId, gameSecret);
	}
}
