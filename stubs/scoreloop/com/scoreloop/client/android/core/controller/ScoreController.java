// Stand-in for the Scoreloop client's ScoreController (no network server): submitting stores the score in ScoreServer.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreServer;

public class ScoreController extends RequestController {

	public ScoreController(final RequestControllerObserver pObserver) {
		super(pObserver);
	}

	public void submitScore(final Score pScore) {
		try {
			ScoreServer.addScore(pScore);
		} catch (final RuntimeException e) {
			postFailure(e);
			return;
		}
		postSuccess();
	}
}
