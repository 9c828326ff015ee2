/*
 * Partial implementation of the engine's resource-manager interface. A texture region is found by
 * name in the public map of region configs, and a scene's texture list is found among the
 * registered scene textures by comparing names. Themed overloads pass the null DEFAULT theme
 * through. The font and sound methods here return null or do nothing.
 */
package com.fenlaro.sokoban.resource.impl2;

import com.fenlaro.sokoban.resource.ITextureRegionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public abstract class BaseResourceMng implements IGameResourceManager {

	/**
	 * Package-private, so it is filled from this package or from subclasses; getTexture searches
	 * it in insertion order.
	 */
	ArrayList<ISceneTexture> scenesTextures = new ArrayList<ISceneTexture>();
	public HashMap<String, ITextureRegionConfig> textureRegionsMap = new HashMap<String, ITextureRegionConfig>();
	public BaseGameActivity context;
	/**
	 * Null stands for "no theme"; the shown config classes ignore the theme anyway.
	 */
	private static final String DEFAULT = null;

	public BaseResourceMng(BaseGameActivity context) {
		this.context = context;
	}

	@Override
	public Font getFont(String fontName) {
		return null;
	}

	@Override
	public Font getFont(String fontName, String theme) {
		return null;
	}

	@Override
	public List<Texture> getLoadTexture(Scene scene) {
		return getLoadTexture(scene, DEFAULT);

	}

	@Override
	public List<Texture> getLoadTexture(Scene scene, String theme) {
		return getTexture(scene, theme);
	}

	private List<Texture> getTexture(Scene scene, String theme) {
		// The first entry whose name equals the scene's name wins, so two entries with the same
		// name would hide the second.
		for (ISceneTexture s : scenesTextures) {
			if (s.getName().equals(scene.getName())) {

				return s.getTexture();

			}
		}
		// When no entry matches, a stack trace is printed and a new empty list is returned, so
		// callers get an empty list instead of null.
		new Exception("Sam BaseResourceMng.getLoadTexture()+4:17:58 PM")
				.printStackTrace();
		return new ArrayList<Texture>();
	}

	@Override
	public TextureRegion getTextureRegion(String textureName) {
		return getTextureRegion(textureName, DEFAULT);
	}

	@Override
	public TextureRegion getTextureRegion(String name, String theme) {
		// Unknown names return null; a known name creates a new region through its config on every
		// call.
		ITextureRegionConfig config = textureRegionsMap.get(name);
		if (config == null)
			return null;
		return config.getTextureRegion(theme);
	}

	@Override
	public List<Texture> getUnloadTexture(Scene scene) {
		return getUnloadTexture(scene, DEFAULT);
	}

	@Override
	public List<Texture> getUnloadTexture(Scene scene, String theme) {
		// The load and unload lookups for a scene return the same list object from the matching
		// entry.
		return getTexture(scene, DEFAULT);
	}

	@Override
	public Sound getSound(String soundName) {
		return null;
	}

	@Override
	public void pauseSound(String soundName) {

	}

	@Override
	public void playSound(String soundName) {

	}

	@Override
	public void playSound(String soundName, int loopCount) {

	}

	@Override
	public void stopSound(String soundName) {

	}

}
