// Stand-in for the Scoreloop client's RequestController (no network server): answers arrive later on the main Looper.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestController {

	private final RequestControllerObserver mObserver;

	protected RequestController(final RequestControllerObserver pObserver) {
		this.mObserver = pObserver;
	}

	public RequestControllerObserver getObserver() {
		return this.mObserver;
	}

	/** Runs pAnswer on the main Looper after the current call has returned, never synchronously. */
	protected void post(final Runnable pAnswer) {
		new Handler(Looper.getMainLooper()).post(pAnswer);
	}

	protected void postSuccess() {
		post(new Runnable() {
			@Override
			public void run() {
				if (RequestController.this.mObserver != null) {
					RequestController.this.mObserver.requestControllerDidReceiveResponse(RequestController.this);
				}
			}
		});
	}

	protected void postFailure(final Exception pException) {
		post(new Runnable() {
			@Override
			public void run() {
				if (RequestController.this.mObserver != null) {
					RequestController.this.mObserver.requestControllerDidFail(RequestController.this, pException);
				}
			}
		});
	}
}
