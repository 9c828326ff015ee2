/*
 * Fetches pages of seven Scoreloop scores for the high-score scene. The constructor sets up one
 * ScoresController with game mode 1, the global search list and the top range, then starts a load.
 * The other public methods change the mode, list or range and start another asynchronous load.
 * Each request sets isLoading; the inner observer clears it and, on success, replaces the scores
 * list. The scene can therefore poll isLoading and then read getScores.
 */
package com.fenlaro.boxPrince.highscore;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoreLoader implements HighScoresConstants {
	private static final int RANGE_POSITION = 0;
	private static final String TAG = "HighScoresActivity";
	private static final int RANGE_LENGTH = 7;

	private List<Score> scores = new ArrayList<Score>();
	private ScoresController scoresController;
	private boolean initialLoadDone;
	/**
	 * Starts true so the scene treats the table as loading before the first response arrives.
	 */
	private boolean isLoading = true;
	private LoadingType loadingType;
	enum LoadingType {ME, OTHER};
	private int currentGameMode = 1;
	private HighScoreScene scene;

	public ScoreLoader(HighScoreScene scene) {
		this.scene = scene;
		try {
			initScore();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public List<Score> getScores() {
		return scores;
	}

	/**
	 * Issues the request only when this is an initial load or an earlier request has already
	 * failed, since initialLoadDone is set only in the failure callback.
	 */
	private void loadRange(boolean initialLoad, LoadingType type) {
		if (initialLoad || initialLoadDone) {
			loadingType = type;
			scoresController.loadRange();
			this.showLoadingDialog();
		}
	}

	protected void initScore() throws Exception {
		scoresController = new ScoresController(new ScoresControllerObserver());
		scoresController.setMode(currentGameMode);
		scoresController.setSearchList(SearchList.globalScoreSearchList());
		scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
		loadRange(true, LoadingType.OTHER);
	}

	private void showLoadingDialog() {
		isLoading = true;
	}

	private void cancelLoadingDialog() {
		isLoading = false;
	}
	
	public boolean isLoading() {
		return isLoading;
	}
	
	/**
	 * Clearing the flag here also stops the failure callback from showing its toast.
	 */
	public void stopLoading() {
		isLoading = false;
	}

	public void showTop() {
		try {
			loadingType = LoadingType.OTHER;
			scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
			scoresController.loadRange();
			this.showLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * prev and next move the controller's current range back or forward by one page instead of
	 * resetting it to the top.
	 */
	public void prev() {
		try {
			loadingType = LoadingType.OTHER;
			scoresController.loadPreviousRange();
			this.showLoadingDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the range around the signed-in user's own score.
	 */
	public void showMe() {
		try {
			loadingType = LoadingType.ME;
			scoresController.loadRangeForUser(Session.getCurrentSession()
					.getUser());
			this.showLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void next() {
		try {
			loadingType = LoadingType.OTHER;
			scoresController.loadNextRange();
			this.showLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switching the search list restarts at the top range, so the new list is read from its first
	 * entry.
	 */
	public void showLocal() {
		try {
			scoresController.setSearchList(SearchList.localScoreSearchList());
			scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
			loadRange(true, LoadingType.ME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showGlobal() {
		try {
			scoresController.setSearchList(SearchList.globalScoreSearchList());
			scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
			loadRange(true, LoadingType.ME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Master mode is mode 1, the mode the constructor starts in; classic mode is mode 0.
	 */
	public void showMasterMode() {
		try {
			currentGameMode = 1;
			scoresController.setMode(currentGameMode);
			scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
			loadRange(true, LoadingType.ME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showClassicMode() {
		try {
			currentGameMode = 0;
			scoresController.setMode(currentGameMode);
			scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
			loadRange(true, LoadingType.ME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ScoresControllerObserver implements RequestControllerObserver {

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
			// Marks initialLoadDone so later loadRange calls go through, and shows the toast only
			// if loading was not stopped in the meantime.
			initialLoadDone = true;
			Log.i(TAG, "Loading score failed");
			if (isLoading) {
				scene.showToastMessage("Loading score failed");
			}
			cancelLoadingDialog();
		}

		@Override
		public void requestControllerDidReceiveResponse(
				RequestController aRequestController) {
			// Replaces the list with the controller's latest page; cancelLoadingDialog then lets
			// the scene read it.
			scores = scoresController.getScores();
			Log.i(TAG, "Loading score successfully");
			cancelLoadingDialog();
			if (loadingType == LoadingType.ME) {
				User currentUser = Session.getCurrentSession().getUser();
				int idx = 0;
				for (Score score : scores) {
					if (score.getUser().equals(currentUser))
						break;
					idx++;
				}
			}
		}
	}
}
