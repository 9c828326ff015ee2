// Stand-in for the Scoreloop client's SearchList (no network server): global = every stored user, local = the session user.
package com.scoreloop.client.android.core.model;

public class SearchList {

	private static final SearchList GLOBAL = new SearchList(false);
	private static final SearchList LOCAL = new SearchList(true);

	private final boolean mSessionUserOnly;

	private SearchList(final boolean pSessionUserOnly) {
		this.mSessionUserOnly = pSessionUserOnly;
	}

	public static SearchList globalScoreSearchList() {
		return GLOBAL;
	}

	public static SearchList localScoreSearchList() {
		return LOCAL;
	}

	/** True for the local list, which holds only the session user's scores. */
	public boolean isSessionUserOnly() {
		return this.mSessionUserOnly;
	}
}
