// Stand-in for the Scoreloop client's User (no network server): a login and an e-mail address.
package com.scoreloop.client.android.core.model;

public class User {

	private String mLogin;
	private String mEmailAddress;

	public User(final String pLogin, final String pEmailAddress) {
		this.mLogin = pLogin;
		this.mEmailAddress = pEmailAddress;
	}

	public String getLogin() {
		return this.mLogin;
	}

	public void setLogin(final String pLogin) {
		this.mLogin = pLogin;
	}

	public String getEmailAddress() {
		return this.mEmailAddress;
	}

	public void setEmailAddress(final String pEmailAddress) {
		this.mEmailAddress = pEmailAddress;
	}

	/** The login, or "Anonymous" when there is none. Never null. */
	public String getDisplayName() {
		final String login = this.mLogin;
		return login == null || login.length() == 0 ? "Anonymous" : login;
	}
}
