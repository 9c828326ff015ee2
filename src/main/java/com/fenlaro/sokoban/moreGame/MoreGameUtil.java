package com.fenlaro.sokoban.moreGame;

import android.content.Context;

public class MoreGameUtil {
	/**
	 * The handler downloads the images linked from the response and caches the page.
	 */
	public static void updateData( Context context, String webBaseURL ) {
		// url: link to the html file which is used to load more games
		// handler: receives the response data and decides what to do with it
		new AsyncHttpRequest(webBaseURL, new MoreGameDataHandler(context, webBaseURL));
	}
}
