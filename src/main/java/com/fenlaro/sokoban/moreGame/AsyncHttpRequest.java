package com.fenlaro.sokoban.moreGame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.URL;

/**
 * Fetches url on its own thread and sends handler a message whose data holds the body under
 * "response", or "" when the fetch fails.
 */
public class AsyncHttpRequest extends Thread {
	private final String url;
	private final Handler handler;

	public AsyncHttpRequest(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
		start();
	}

	@Override
	public void run() {
		String response;
		try {
			response = new String(ReadText.getStreamContentAsBytes(new URL(url).openStream()));
		} catch (Exception e) {
			response = "";
		}
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("response", response);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
