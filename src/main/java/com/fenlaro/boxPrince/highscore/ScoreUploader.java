/*
 * Submits one finished level's result to Scoreloop and reports the outcome on the high-score
 * scene. Each upload builds its own ScoreController. Its observer shows a toast, clears
 * isUploading and removes the scene's submitting animation.
 */
package com.fenlaro.boxPrince.highscore;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class ScoreUploader {
	private boolean isUploading = false;
	private HighScoreScene scene;

	public ScoreUploader(HighScoreScene scene) {
		this.scene = scene;
	}

	public void removeUploadingAnimation() {
		scene.removeSubmitingAnimation();
	}
	
	public boolean isUploading() {
		return isUploading;
	}

	public void uploadNewScore(int gameMode, int levelNumber, int movesCount, int timesCount) {
		// Moves serve as both the score value and the main result, and the time count goes in as
		// the minor result. The score belongs to the current session user.
		Score newScore = new Score(Double.valueOf(movesCount), null, Session
				.getCurrentSession().getUser());
		newScore.setMode(gameMode);
		newScore.setLevel(levelNumber);
		newScore.setResult((double) movesCount);
		newScore.setMinorResult((double) timesCount);
		ScoreController scoreController = new ScoreController(
				new ScoresUpdater());
		// Set before submitting so the callback sees it as true and shows its toast.
		isUploading = true;
		scoreController.submitScore(newScore);
	}

	private class ScoresUpdater implements RequestControllerObserver {

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
			if (isUploading) {
				scene.showToastMessage("Submiting score failed");
			}
			isUploading = false;
			removeUploadingAnimation();
		}

		@Override
		public void requestControllerDidReceiveResponse(
				RequestController aRequestController) {
			if (isUploading) {
				scene.showToastMessage("Submiting score success");
			}
			isUploading = false;
			removeUploadingAnimation();
		}
	}
}
