package com.fenlaro.sokoban.tutorial;

//this class contains general constants that is used in tutorial class
public interface Constants {
	
	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 480; 
	public static final String ASSET_TUTO = "gfx/tutorial/";
	/**
	 * Resolves to "gfx/tutorial/img_example/", inside the tutorial graphics folder.
	 */
	public static final String ASSET_TUTO_EXAM = ASSET_TUTO + "img_example/";
	public static final String ASSET_TUTO_XML = "xml/tutorial.xml";
}
