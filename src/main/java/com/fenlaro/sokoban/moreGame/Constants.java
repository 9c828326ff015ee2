/*
 * Shared values for the more-games screen: the camera size in pixels and the asset paths.
 */
package com.fenlaro.sokoban.moreGame;

public interface Constants {
	final static int CAMERA_WIDTH = 720;
	final static int CAMERA_HEIGHT = 480;

	final static String ASSET_TEST_FILE = "test/test.xml";
	final static String ASSET_MOREGAMES = "gfx/moregames/";
}
