// Stand-in for the Scoreloop client's Score (no network server): result, minor result, mode, level, rank and user.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {

	private Double mResult;
	private Double mMinorResult = Double.valueOf(0);
	private Integer mMode = Integer.valueOf(0);
	private Integer mLevel = Integer.valueOf(0);
	private Integer mRank;
	private final User mUser;

	/** The context is not kept: nothing reads it. */
	public Score(final Double pResult, final Map<String, Object> pContext, final User pUser) {
		this.mResult = pResult;
		this.mUser = pUser;
	}

	/** A copy of pScore with its rank set to pRank (same User object). */
	Score(final Score pScore, final User pUser, final int pRank) {
		this(pScore.mResult, null, pUser);
		this.mMinorResult = pScore.mMinorResult;
		this.mMode = pScore.mMode;
		this.mLevel = pScore.mLevel;
		this.mRank = Integer.valueOf(pRank);
	}

	public Double getResult() {
		return this.mResult;
	}

	public void setResult(final Double pResult) {
		this.mResult = pResult;
	}

	public Double getMinorResult() {
		return this.mMinorResult;
	}

	public void setMinorResult(final Double pMinorResult) {
		this.mMinorResult = pMinorResult;
	}

	public Integer getMode() {
		return this.mMode;
	}

	public void setMode(final Integer pMode) {
		this.mMode = pMode;
	}

	public Integer getLevel() {
		return this.mLevel;
	}

	public void setLevel(final Integer pLevel) {
		this.mLevel = pLevel;
	}

	/** Set on the scores a ScoresController loads and on a submitted score once stored; null before. */
	public Integer getRank() {
		return this.mRank;
	}

	void setRank(final Integer pRank) {
		this.mRank = pRank;
	}

	public User getUser() {
		return this.mUser;
	}
}
