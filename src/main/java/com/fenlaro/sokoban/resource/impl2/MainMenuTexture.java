/*
 * Builds the main-menu atlas, registers a region config for each menu image in a map shared with
 * the caller, and exposes the atlas as this scene's texture list. initAtlasInfo must run first;
 * until then getTexture returns an empty list. The atlas is only allocated here; each region is
 * created later, when its config is asked through the shared map. The resource manager matches
 * this object to a scene by the class's simple name.
 */
package com.fenlaro.sokoban.resource.impl2;

import com.fenlaro.sokoban.resource.ITextureRegionConfig;
import com.fenlaro.sokoban.resource.TextureRegionConfig;
import com.fenlaro.sokoban.resource.TileTextureRegionConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Main menu textures: one 1024x512 atlas whose regions are registered in the shared map under the
 * AtlasInfo_ keys.
 */
public class MainMenuTexture implements ISceneTexture {

	public static final String AtlasInfo_adventure_mode = "AtlasInfo_adventure_mode";
	public static final String AtlasInfo_button_bg_tiled_2x1 = "AtlasInfo_button_bg_tiled_2x1";
	public static final String AtlasInfo_credits = "AtlasInfo_credits";
	public static final String AtlasInfo_help = "AtlasInfo_help";
	public static final String AtlasInfo_highscores = "AtlasInfo_highscores";
	public static final String AtlasInfo_moregame_2x1 = "AtlasInfo_moregame_2x1";
	public static final String AtlasInfo_newgame_title = "AtlasInfo_newgame_title";
	public static final String AtlasInfo_online_level_3x1 = "AtlasInfo_online_level_3x1";
	public static final String AtlasInfo_options_3x2 = "AtlasInfo_options_3x2";
	public static final String AtlasInfo_play = "AtlasInfo_play";
	public static final String AtlasInfo_quit = "AtlasInfo_quit";
	/**
	 * Public and mutable; each call to initAtlasInfo appends another atlas, and the configs of
	 * that call overwrite the earlier map entries.
	 */
	public ArrayList<Texture> textures = new ArrayList<Texture>();
	private BaseGameActivity context;
	/**
	 * The caller's map itself, not a copy, so the entries put here can be looked up through the
	 * map owner.
	 */
	private HashMap<String, ITextureRegionConfig> textureRegions;

	public MainMenuTexture(
			HashMap<String, ITextureRegionConfig> textureRegionsMap,
			BaseGameActivity context) {
		this.context = context;
		this.textureRegions = textureRegionsMap;
	}

	@Override
	public ArrayList<Texture> getTexture() {
		return textures;
	}

	@Override
	public String getName() {
		// Yields "MainMenuTexture", so the scene whose textures these are must carry exactly that
		// name.
		return this.getClass().getSimpleName();
	}

	@Override
	public ArrayList<Texture> getTexture(String theme) {
		return getTexture();
	}

	public void initAtlasInfo() {
		// A null listener means no callback when the atlas state changes.
		Texture.ITextureStateListener textureStateListener = null;
		// Every offset below must leave room for its image inside this 1024x512 area, or regions
		// would spill past the edge.
		Texture AtlasInfo = new Texture(1024, 512, textureStateListener);

		ITextureRegionConfig adventureMode = new TextureRegionConfig(AtlasInfo,
				context, "gfx/adventure_mode.png", 0, 0);
		// Two columns and one row at (0, 56): the image is split into two side-by-side tiles.
		ITextureRegionConfig buttonBgTiled = new TileTextureRegionConfig(
				AtlasInfo, context, "gfx/button_bg_tiled_2x1.png", 0, 56, 2, 1);
		ITextureRegionConfig credits = new TextureRegionConfig(AtlasInfo,
				context, "gfx/credits.png", 133, 0);
		ITextureRegionConfig help = new TextureRegionConfig(AtlasInfo, context,
				"gfx/help.png", 156, 56);
		ITextureRegionConfig highscores = new TextureRegionConfig(AtlasInfo,
				context, "gfx/highscores.png", 214, 56);
		ITextureRegionConfig moregame = new TileTextureRegionConfig(AtlasInfo,
				context, "gfx/moregame_2x1.png", 208, 0, 2, 1);
		ITextureRegionConfig newgameTitle = new TextureRegionConfig(AtlasInfo,
				context, "gfx/newgame_title.png", 297, 0);
		ITextureRegionConfig onlineLevel = new TileTextureRegionConfig(
				AtlasInfo, context, "gfx/online_level_3x1.png", 0, 156, 3, 1);
		// Three columns and two rows at (362, 56) give six tiles, read row by row.
		ITextureRegionConfig options = new TileTextureRegionConfig(AtlasInfo,
				context, "gfx/options_3x2.png", 362, 56, 3, 2);
		ITextureRegionConfig play = new TextureRegionConfig(AtlasInfo, context,
				"gfx/play.png", 0, 212);
		ITextureRegionConfig quit = new TextureRegionConfig(AtlasInfo, context,
				"gfx/quit.png", 0, 294);
		// Keys are the public constants, so callers can look a region up by the same constant; put
		// replaces any config already stored under that key.
		this.textureRegions.put(AtlasInfo_adventure_mode, adventureMode);
		this.textureRegions.put(AtlasInfo_button_bg_tiled_2x1, buttonBgTiled);
		this.textureRegions.put(AtlasInfo_credits, credits);
		this.textureRegions.put(AtlasInfo_help, help);
		this.textureRegions.put(AtlasInfo_highscores, highscores);
		this.textureRegions.put(AtlasInfo_moregame_2x1, moregame);
		this.textureRegions.put(AtlasInfo_newgame_title, newgameTitle);
		this.textureRegions.put(AtlasInfo_online_level_3x1, onlineLevel);
		this.textureRegions.put(AtlasInfo_options_3x2, options);
		this.textureRegions.put(AtlasInfo_play, play);
		this.textureRegions.put(AtlasInfo_quit, quit);
		// The atlas is listed only after all its region configs are registered, and it is the
		// texture the scene's load and unload lists hand to the engine.
		textures.add(AtlasInfo);
	}

}
