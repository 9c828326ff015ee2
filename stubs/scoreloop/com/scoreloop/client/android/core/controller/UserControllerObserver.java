// Stand-in for the Scoreloop client's UserControllerObserver (no network server).
package com.scoreloop.client.android.core.controller;

public interface UserControllerObserver extends RequestControllerObserver {

	void onEmailAlreadyTaken(UserController pUserController);

	void onEmailInvalidFormat(UserController pUserController);

	void onUsernameAlreadyTaken(UserController pUserController);
}
