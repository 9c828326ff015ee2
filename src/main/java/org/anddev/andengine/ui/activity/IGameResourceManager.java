/*
 * Declares the contract for looking up fonts, texture regions and sounds by name, controlling
 * sound playback by name, and getting per-scene lists of textures to load or unload, with optional
 * skin arguments for font, texture-region and texture-list calls.
 */
package org.anddev.andengine.ui.activity;

import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface IGameResourceManager {
	public Font getFont(String name, String skin);
	/**
	 * Unlike the overload above, this form takes no skin, so any skin choice is left to the
	 * implementation.
	 */
	public Font getFont(String name);
	public TextureRegion getTextureRegion(String name, String skin);
	public TextureRegion getTextureRegion(String name);
	public Sound getSound(String name);
	public void playSound(String name);
	public void playSound(String name, int repeat);
	public void pauseSound(String name);
	public void stopSound(String name);
	
	/**
	 * Load and unload lists are requested separately per scene, optionally for a given skin.
	 */
	public List<Texture> getLoadTexture(Scene scene);
	public List<Texture> getUnloadTexture(Scene scene);
	public List<Texture> getLoadTexture(Scene scene, String skin);
	public List<Texture> getUnloadTexture(Scene scene, String skin);
}
