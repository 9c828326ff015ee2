// Stand-in for the Scoreloop client's ScoresController (no network server): loads pages of ScoreServer's ranked lists.
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreServer;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class ScoresController extends RequestController {

	private static final int DEFAULT_RANGE_LENGTH = 7;

	private int mMode;
	private SearchList mSearchList = SearchList.globalScoreSearchList();
	private Range mRange = new Range(0, DEFAULT_RANGE_LENGTH);
	private List<Score> mScores = Collections.emptyList();

	public ScoresController(final RequestControllerObserver pObserver) {
		super(pObserver);
	}

	public void setMode(final Integer pMode) {
		this.mMode = pMode == null ? 0 : pMode.intValue();
	}

	public void setSearchList(final SearchList pSearchList) {
		this.mSearchList = pSearchList == null ? SearchList.globalScoreSearchList() : pSearchList;
	}

	public void setRange(final Range pRange) {
		this.mRange = pRange == null ? new Range(0, DEFAULT_RANGE_LENGTH) : pRange;
	}

	/** The scores of the last answered load, ranks set. */
	public List<Score> getScores() {
		return this.mScores;
	}

	public void loadRange() {
		load(this.mRange);
	}

	public void loadNextRange() {
		this.mRange = new Range(this.mRange.getOffset() + this.mRange.getLength(), this.mRange.getLength());
		load(this.mRange);
	}

	public void loadPreviousRange() {
		this.mRange = new Range(Math.max(0, this.mRange.getOffset() - this.mRange.getLength()), this.mRange.getLength());
		load(this.mRange);
	}

	/** Loads the page that holds pUser's best score; the first page when the user has none. */
	public void loadRangeForUser(final User pUser) {
		final int length = this.mRange.getLength();
		int offset = 0;
		final List<Score> list = currentList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUser() == pUser) {
				offset = length == 0 ? 0 : i / length * length;
				break;
			}
		}
		this.mRange = new Range(offset, length);
		load(this.mRange);
	}

	private List<Score> currentList() {
		return ScoreServer.getScores(this.mMode, this.mSearchList.isSessionUserOnly() ? Session.getCurrentSession().getUser() : null);
	}

	/**
	 * The page is cut from the in-memory list at call time and handed over later on the main
	 * Looper. The Scoreloop client fetches it from its server instead and can report a failed
	 * load; this stub never calls requestControllerDidFail.
	 */
	private void load(final Range pRange) {
		final List<Score> list = currentList();
		final int from = Math.min(pRange.getOffset(), list.size());
		final int to = Math.min(from + pRange.getLength(), list.size());
		final List<Score> page = Collections.unmodifiableList(new ArrayList<Score>(list.subList(from, to)));
		post(new Runnable() {
			@Override
			public void run() {
				ScoresController.this.mScores = page;
				final RequestControllerObserver observer = getObserver();
				if (observer != null) {
					observer.requestControllerDidReceiveResponse(ScoresController.this);
				}
			}
		});
	}
}
