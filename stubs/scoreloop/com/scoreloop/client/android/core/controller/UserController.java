// Stand-in for the Scoreloop client's UserController (no network server): checks the session user's profile against ScoreServer.
package com.scoreloop.client.android.core.controller;

import java.util.regex.Pattern;

import com.scoreloop.client.android.core.model.ScoreServer;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");

	public UserController(final RequestControllerObserver pObserver) {
		super(pObserver);
	}

	public User getUser() {
		return Session.getCurrentSession().getUser();
	}

	/**
	 * Pushes the session user's login and e-mail. Exactly one answer: onEmailInvalidFormat (an
	 * e-mail that is not empty and not of the form a@b.c), requestControllerDidFail (an empty
	 * login), onUsernameAlreadyTaken / onEmailAlreadyTaken (held by another stored user, ignoring
	 * case), else requestControllerDidReceiveResponse. An observer that is not a
	 * UserControllerObserver gets requestControllerDidFail for the three specific failures.
	 */
	public void updateUser() {
		final User user = getUser();
		final String login = user.getLogin();
		final String email = user.getEmailAddress();
		if (email != null && email.length() > 0 && !EMAIL.matcher(email).matches()) {
			postUserFailure(0, "Invalid e-mail format: " + email);
		} else if (login == null || login.trim().length() == 0) {
			postFailure(new IllegalArgumentException("The login must not be empty"));
		} else if (ScoreServer.findOtherUser(user, login, false) != null) {
			postUserFailure(1, "Login already taken: " + login);
		} else if (ScoreServer.findOtherUser(user, email, true) != null) {
			postUserFailure(2, "E-mail already taken: " + email);
		} else {
			ScoreServer.addUser(user);
			postSuccess();
		}
	}

	private void postUserFailure(final int pKind, final String pMessage) {
		if (!(getObserver() instanceof UserControllerObserver)) {
			postFailure(new IllegalArgumentException(pMessage));
			return;
		}
		final UserControllerObserver observer = (UserControllerObserver) getObserver();
		post(new Runnable() {
			@Override
			public void run() {
				switch (pKind) {
				case 0:
					observer.onEmailInvalidFormat(UserController.this);
					break;
				case 1:
					observer.onUsernameAlreadyTaken(UserController.this);
					break;
				default:
					observer.onEmailAlreadyTaken(UserController.this);
					break;
				}
			}
		});
	}
}
