// Stand-in for the Scoreloop score server (no network server): users and scores kept in memory in this process.
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in's server. Session.init empties it. Tests may seed other users and their scores
 * with addUser and addScore.
 */
public final class ScoreServer {

	private static final List<User> sUsers = new ArrayList<User>();
	private static final List<Score> sScores = new ArrayList<Score>();

	private ScoreServer() {
	}

	/** Forgets every user and score. */
	public static synchronized void reset() {
		sUsers.clear();
		sScores.clear();
	}

	/** Registers another user and returns it. */
	public static synchronized User addUser(final String pLogin, final String pEmailAddress) {
		final User user = new User(pLogin, pEmailAddress);
		sUsers.add(user);
		return user;
	}

	/** Registers the user (once). */
	public static synchronized void addUser(final User pUser) {
		if (pUser != null && !sUsers.contains(pUser)) {
			sUsers.add(pUser);
		}
	}

	/**
	 * Stores the score as its user's (registering the user); a score without a user counts as the
	 * session user's, one without a mode as mode 0. Sets pScore's rank to the user's rank in that
	 * mode afterwards and returns it.
	 */
	public static synchronized int addScore(final Score pScore) {
		if (pScore == null || pScore.getResult() == null) {
			throw new IllegalArgumentException("A score needs a result");
		}
		final User user = pScore.getUser() != null ? pScore.getUser() : Session.getCurrentSession().getUser();
		addUser(user);
		sScores.add(new Score(pScore, user, 0));
		final List<Score> ranked = getScores(modeOf(pScore), null);
		for (final Score score : ranked) {
			if (score.getUser() == user) {
				pScore.setRank(score.getRank());
				return score.getRank().intValue();
			}
		}
		return 0;
	}

	/**
	 * The ranked list of a mode: each user's best score once (a higher result is better; ties keep
	 * submission order), ranks from 1. Only pUser's entry when pUser is not null. New Score objects
	 * that share the stored User objects.
	 */
	public static synchronized List<Score> getScores(final int pMode, final User pUser) {
		final List<Score> candidates = new ArrayList<Score>();
		for (final Score score : sScores) {
			if (modeOf(score) == pMode) {
				candidates.add(score);
			}
		}
		Collections.sort(candidates, new Comparator<Score>() {
			@Override
			public int compare(final Score a, final Score b) {
				return Double.compare(b.getResult().doubleValue(), a.getResult().doubleValue());
			}
		});
		final List<Score> ranked = new ArrayList<Score>();
		final Set<User> seen = new HashSet<User>();
		for (final Score score : candidates) {
			if (seen.add(score.getUser())) {
				final Score entry = new Score(score, score.getUser(), ranked.size() + 1);
				ranked.add(entry);
			}
		}
		if (pUser == null) {
			return ranked;
		}
		final List<Score> own = new ArrayList<Score>();
		for (final Score score : ranked) {
			if (score.getUser() == pUser) {
				own.add(score);
			}
		}
		return own;
	}

	/** The stored user other than pExcept whose login (pEmail false) or e-mail (pEmail true) equals pValue ignoring case, or null. */
	public static synchronized User findOtherUser(final User pExcept, final String pValue, final boolean pEmail) {
		if (pValue == null || pValue.length() == 0) {
			return null;
		}
		for (final User user : sUsers) {
			final String value = pEmail ? user.getEmailAddress() : user.getLogin();
			if (user != pExcept && pValue.equalsIgnoreCase(value)) {
				return user;
			}
		}
		return null;
	}

	private static int modeOf(final Score pScore) {
		return pScore.getMode() == null ? 0 : pScore.getMode().intValue();
	}
}
