/*
 * Contract for objects that create a texture region on demand, optionally per theme.
 */
package com.fenlaro.sokoban.resource;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureRegionConfig {

	TextureRegion getTextureRegion(String theme);

	TextureRegion getTextureRegion();

}
