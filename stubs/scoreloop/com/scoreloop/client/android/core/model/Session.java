// Stand-in for the Scoreloop client's Session (no network server): the game's session and its current user.
package com.scoreloop.client.android.core.model;

public class Session {

	private static volatile Session sCurrentSession;

	private final User mUser;

	private Session() {
		this.mUser = new User("Player", null);
	}

	/**
	 * Starts a new session for the game with a fresh current user (login "Player", no e-mail) and
	 * a fresh, empty ScoreServer holding only that user. The game id and secret are not kept.
	 */
	public static synchronized Session init(final String pGameId, final String pGameSecret) {
		final Session session = new Session();
		ScoreServer.reset();
		ScoreServer.addUser(session.mUser);
		sCurrentSession = session;
		return session;
	}

	/** Never null: a session is started on first use if init was not called. */
	public static Session getCurrentSession() {
		final Session session = sCurrentSession;
		if (session != null) {
			return session;
		}
		synchronized (Session.class) {
			return sCurrentSession != null ? sCurrentSession : init(null, null);
		}
	}

	/** Never null. */
	public User getUser() {
		return this.mUser;
	}
}
