// Stand-in for the Scoreloop client's RequestControllerObserver (no network server).
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {

	void requestControllerDidFail(RequestController pRequestController, Exception pException);

	void requestControllerDidReceiveResponse(RequestController pRequestController);
}
