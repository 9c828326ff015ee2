/*
 * Groups the textures one scene needs under a name the resource manager matches against the
 * scene's name.
 */
package com.fenlaro.sokoban.resource.impl2;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.Texture;

public interface ISceneTexture {

	public abstract ArrayList<Texture> getTexture();

	public abstract String getName();

	public abstract ArrayList<Texture> getTexture(String theme);

}
