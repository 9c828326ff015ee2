/*
 * Builds the game's texture atlases, texture regions and in-game font, and serves them to scenes
 * as the engine's IGameResourceManager. The constructor does all the work up front: it names each
 * atlas, loads the shared font atlas, then runs one init method per screen that stores region
 * configs under string keys in classicRegions, with a few theme overrides in masterRegions. Scenes
 * then ask for regions or fonts by key, and ask which atlases to load or unload by passing a Scene
 * whose name is matched against fixed strings. Sound calls go straight through to a SoundResouce
 * built from the same activity.
 */
package com.fenlaro.sokoban.resource;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

/**
 * Everything is created in the constructor from the activity it is given. After that, lookups only
 * read the maps, and no method of this class adds keys later.
 */
public class ResouceManager implements IGameResourceManager{
	/************************************************************************
	 * 
	 * ALL CONSTANTS
	 * 
	 *************************************************************************/
	// InGame Menu - Common Constant
	public static final String ASSETS_MENU_GAME = "gfx/menuingame/"; 
		
	// QuitBox- Common Constant
	public static final String ASSET_QUITBOX = "gfx/quitbox/";   
	// MainMenuScene - Constant
	public static final String ASSETS_MAINMENU = "gfx/mainmenu/" ;
	// HighScore Scene - Path
	public  static final String ASSET_HS_PATH = "gfx/high_scores/";
	
	//InGame Scene -Constant
	public static final String ACSSET_PATH = "gfx/leftpanel/";
	
	/**
	 * Root of the in-game art. The classic and master subfolders are built by appending to it, so
	 * changing it moves all three.
	 */
	public static final String ACSSET_PATH_INGAME = "gfx/ingame/";
	
	/**
	 * Level-summary art folder. initLevelPass reads it under this name, while initInGame reaches
	 * the same folder through ACSSET_PATH_LEVEL_PASS.
	 */
	public static final String ACSSET_LEVEL_PATH = "gfx/lvpass/"; //LevelPass Path
	
	//MapCollection Scene -Constant
	public static final String ASSETS_MAPCOLLECTION = "gfx/mapcollection/" ;
	
	
	/**
	 * Per-screen asset roots. Each ends in a slash because the init methods append a bare file
	 * name; for example, ASSET_MOREGAMES plus "board.png" gives "gfx/moregames/board.png".
	 */
	public  static final String ASSET_MOREGAMES = "gfx/moregames/";
	public  static final String ASSETS_ABOUT_US = "gfx/aboutus/" ;
	public  static final String ASSET_TUTO = "gfx/tutorial/";
	public  static final String ASSETS_SETTING = "gfx/setting/" ;
	public  static final String ASSETS_MAP_EDITOR = "gfx/mapeditor/" ;
	/**
	 * initLosingTextureRegion writes this folder out as a literal string rather than through this
	 * constant, so renaming the folder means editing both places.
	 */
	public  static final String ASSET_LOSE = "gfx/lose/";
		
	//Common Constant 
	
	public static final String ACSSET_PATH_INGAME_CLASSIC = ACSSET_PATH_INGAME + "classic/"; 
	/**
	 * Resolves to "gfx/ingame/master/". initInGame loads theme-specific art from here and from the
	 * classic sibling folder, for example two different floor.png files.
	 */
	public static final String ACSSET_PATH_INGAME_MASTER = ACSSET_PATH_INGAME + "master/";
	
	/**
	 * Same string as ACSSET_LEVEL_PATH, so both names point at "gfx/lvpass/", and either one works
	 * when a file name is appended.
	 */
	public static final String ACSSET_PATH_LEVEL_PASS = ACSSET_LEVEL_PATH;
	
	// Tutorial Scene - Constant
	public static final String tutoBackgroundTextureRegion = "TutobackgroundTexture" ;
	/**
	 * Tutorial keys. These values are only HashMap keys in classicRegions, not file names; the
	 * files come from ASSET_TUTO in initTutorialTextureRegion.
	 */
	public static final String tutoBoardTextureRegion = "TutoboardTexture";
	public static final String tutoIcoTextureRegion = "TutotutorialIcoTexture";
	public static final String tutoPageMarkTextureREgion = "TutopageMarkTexture";
	public static final String tutoControlTextureRegion = "TutocontrolTexture";
	public static final String tutoElementTextureRegion = "TutoelementTexture";
	public static final String tutoGamePlayTextureRegion = "TutogamePlayTexture";
	public static final String tutoBackTextureRegion = "TutobackTexture";
	/**
	 * Relative to the assets root but outside the gfx tree, so it does not share the ASSET_TUTO
	 * prefix.
	 */
	public static final String ASSET_TUTO_XML = "xml/tutorial.xml";
	/**
	 * Concatenates to "gfx/tutorial/img_example/", a subfolder under the tutorial art root.
	 */
	public static final String ASSET_TUTO_EXAM = ASSET_TUTO + "img_example/";
	
	// More game scene - Constant
	public static final String mgBackTextureRegion = "mgBackTextureRegion";
	public static final String mgBGTextureRegion = "mgBGTextureRegion";
	public static final String mgBoardTextureRegion = "mgBoardTextureRegion";
	public static final String mgIcoTextureRegion = "mgIcoTextureRegion";
	/**
	 * The value ends in "Texture" and differs from the constant's name. Only the value is used as
	 * the map key, so callers should go through the constant.
	 */
	public static final String mgPageMarkTextureRegion = "mgPageMarkTexture";
	public static final String mgViewOnMarketTextureRegion = "mgViewOnMarketTextureRegion";
	
	// IngameMapEditor Scene - Constant
	public static final String ASSET_KEYBOARD =	"gfx/keyboard/";
	
	/**
	 * Map-editor keys. initMapEditor registers every one of them into classicRegions, with regions
	 * cut from inGameMapEditorTexture, the atlas getTextures lists for "EDITOR_SCENE".
	 */
	public static final String igMELeftPanelTextureRegion = "igMELeftPanelTextureRegion";
	public static final String igMEButtonNewTextureRegion = "igMEButtonNewTextureRegion";
	public static final String igMEButtonNextTextureRegion = "igMEButtonNextTextureRegion";
	public static final String igMEButtonPlayTextureRegion = "igMEButtonPlayTextureRegion";
	public static final String igMEButtonPrevTextureRegion = "igMEButtonPrevTextureRegion";
	public static final String igMEEditorTextureRegion = "igMEEditorTextureRegion";
	public static final String igMEEraserTextureRegion = "igMEEraserTextureRegion";
	public static final String igMEFrameTextureRegion = "igMEFrameTextureRegion";
	public static final String igMEKeyTextureRegion = "igMEKeyTextureRegion";
	public static final String igMECharTextureRegion = "igMECharTextureRegion";
	public static final String igMELockTextureRegion = "igMELockTextureRegion";
	public static final String igMESanMasterTextureRegion = "igMESanMasterTextureRegion";
	public static final String igMEDestMasterTextureRegion = "igMEDestMasterTextureRegion";
	public static final String igMEBoxCDTextureRegion = "igMEBoxCDTextureRegion";
	public static final String igMEBoxMasterTextureRegion = "igMEBoxMasterTextureRegion";
	public static final String igMETreeWallTextureRegion = "igMETreeWallTextureRegion";
	
	// KeyBoard Scene - Constant
	public static final String kbBtKeyTextureRegion = "kbBtKeyTextureRegion";
	/**
	 * Keyboard keys. initKeyBoardTextureRegion cuts each of them from keyBoardTexture, the single
	 * atlas listed for "KEYBOARD_SCENE".
	 */
	public static final String kbEditBoxTextureRegion = "kbEditBoxTextureRegion";
	public static final String kbBtKeyShiftTextureRegion = "kbBtKeyShiftTextureRegion";
	public static final String kbBtKeySpaceTextureRegion = "kbBtKeySpaceTextureRegion";
	public static final String kbBtKeyDelTextureRegion = "kbBtKeyDelTextureRegion";
	public static final String kbBtKeyDoneTextureRegion = "kbBtKeyDoneTextureRegion";
	/**
	 * Stored as "kbBgKeyBoardTextureRegion", which differs from the field name, so a lookup by a
	 * hand-typed string must use that value.
	 */
	public static final String kbBgBoardTextureRegion = "kbBgKeyBoardTextureRegion";

	/**
	 * The two map-collection backgrounds are separate keys in classicRegions rather than a classic
	 * entry plus a masterRegions override, so the choice between them is made by key, not by the
	 * themeName argument of getTextureRegion.
	 */
	public static final String msBgMaster = "msBgMaster";
	public static final String msBgClassic = "msBgClassic";
	public static final String msFont = "msFont";
	public static final String settingFont = "settingFont";
	/**
	 * Ten keys, one per digit. initMapCollectionTextureRegions loops i from 0 to 9 and stores
	 * digit i's region under msNumber[i], so the array length and that loop bound must stay equal.
	 */
	public static final String[] msNumber = {"mNumber0","mNumber1","mNumber2",
											 "mNumber3","mNumber4","mNumber5",
											 "mNumber6","mNumber7","mNumber8","mNumber9"};

	// MenuScene Texture Region Constant
	public static final String menuBackgroundTextureRegion = "menuBackgroundTextureRegion";
	/**
	 * Main-menu keys. initMenuSceneTextureRegions fills each one from one of the three menu
	 * atlases that getTextures returns for "mainMenuScene".
	 */
	public static final String menuBackgroundBoxTextureRegion = "menuBackgroundBoxTextureRegion";
	public static final String menuButtonYesTextureRegion = "menuButtonYesTextureRegion";
	public static final String menuButtonNoTextureRegion = "menuButtonNoTextureRegion";	
	public static final String menuTextSoundConfirmTextureRegion = "menuTextSoundConfirmTextureRegion";
	public static final String menuButtonInfoTextureRegion = "menuButtonInfoTextureRegion";
	public static final String menuButtonMusicTextureRegion = "menuButtonMusicTextureRegion";
	public static final String menuButtonPlayTextureRegion = "menuButtonPlayTextureRegion";
	public static final String menuButtonHighScoreTextureRegion = "menuButtonHighScoreTextureRegion";
	public static final String menuButtonHelpTextureRegion = "menuButtonHelpTextureRegion";
	public static final String menuButtonQuitTextureRegion = "menuButtonQuitTextureRegion";
	public static final String menuButtonMoreGameTextureRegion = "menuButtonMoreGameTextureRegion";
	public static final String menuButtonSettingTextureRegion = "menuButtonSettingTextureRegion";
	/**
	 * Keys for the two box images. The small one lives on menuButtonTexture and the big one on
	 * menuBGButtonTexture.
	 */
	public static final String menuAnimBoxSmall = "menuAnimBoxSmall";
	public static final String menuAnimBoxBig = "menuAnimBoxBig";
	public static final String menuLogo = "menuLogo";
	public static final String menuBGButton = "menuBGButton";

	// InGame Texture Region Constant
	public static final String igPassLevelTextureRegions0 = "igPassLevelTextureRegions0";
	/**
	 * Pass-level keys. initInGame cuts these three from inGameTexture using files from the lvpass
	 * folder, separately from the lp keys below, which initLevelPass cuts from
	 * inGameManOverWaterTexture.
	 */
	public static final String igPassLevelTextureRegions1 = "igPassLevelTextureRegions1";
	public static final String igPassLevelTextureRegions2 = "igPassLevelTextureRegions2";
	/**
	 * One of the keys present in both classicRegions and masterRegions, so getTextureRegion(name,
	 * "master") returns a different background than the classic lookup does.
	 */
	public static final String igBackgroundTextureRegion = "igBackgroundTextureRegion";	
	/**
	 * Key into the fonts map, not the region maps. initInGame stores the bold, white, size-20 font
	 * under it.
	 */
	public static final String igFont = "igFont";	
	public static final String igKeyTextureRegion ="igKeyTextureRegion";
	public static final String igLockTextureRegion ="igLockTextureRegion";
	public static final String igManTextureRegion = "igManTextureRegion";
	/**
	 * Key for the man_over_water.png strip. It is stored only in classicRegions, so both themes
	 * share it.
	 */
	public static final String igManOverWaterTiledTexturegion = "igManOverWaterTiledTexturegion";
	public static final String igPrincessOverWaterTiledTexturegion = "igPrincessOverWaterTiledTexturegion";
	public static final String igPrincessCharTextureRegion = "igPrincessCharTextureRegion";
	public static final String igNumberTextureRegion = "igNumberTextureRegion";
	/**
	 * Goal and box keys hold the master-folder images in classicRegions and have no masterRegions
	 * entry, so every theme gets that art.
	 */
	public static final String igGoalTextureRegion = "igGoalTextureRegion";
	public static final String igBoxTextureRegion = "igBoxTextureRegion";
	public static final String igCountBoxTextureRegion = "igCountBoxTextureRegion";
	/**
	 * Space and tree each have a classic entry and a master override. Apart from the background,
	 * they are the only in-game keys with two entries.
	 */
	public static final String igSpaceTextureRegion = "igSpaceTextureRegion";
	public static final String igTreeTextureRegion = "igTreeTextureRegion";
	public static final String igIceBoxTextureRegion = "igIceBoxTextureRegion";
	public static final String igPrinceTextureRegion = "igPrinceTextureRegion";
	public static final String igPrincessTextureRegion = "igPrincessTextureRegion";
	public static final String igWaterTextureRegion = "igWaterTextureRegion";
	public static final String igMenuBGMenuIngameTextureRegion = "igMenuBGMenuIngameTextureRegion";
	public static final String igMenuButtonResumeTextureRegion = "igMenuButtonResumeTextureRegion";
	public static final String igMenuButtonRestartTextureRegion = "igMenuButtonRestartTextureRegion";
	public static final String igMenuButtonSettingTextureRegion = "igMenuButtonSettingTextureRegion";
	public static final String igMenuButtonQuitTextureRegion = "igMenuButtonQuitTextureRegion";
	public static final String igMenuBoardQuitTextureRegion = "igMenuBoardQuitTextureRegion";
	public static final String igMenuButtonYesTextureRegion = "igMenuButtonYesTextureRegion";
	public static final String igMenuButtonNoTextureRegion = "igMenuButtonNoTextureRegion";
	public static final String igMenuButtonNextStageTextureRegion = "igMenuButtonNextStageTextureRegion";
	public static final String igMenuButtonPrevStageTextureRegion = "igMenuButtonPrevStageTextureRegion";
	public static final String igTNTTextureRegion = "igTNTTextureRegion";
	public static final String igWaterFallTiledTextureRegion = "igWaterFallTiledTextureRegion";

	
	// LPass Texture Region Constant
	public static final String lpBackgroundTextureRegion = "lpBackgroundTextureRegion";
	/**
	 * Level-summary keys filled by initLevelPass. All of their regions come from
	 * inGameManOverWaterTexture.
	 */
	public static final String lpNextTextureRegion = "lpNextTextureRegion";
	public static final String lpReplaygroundTextureRegion = "lpReplaygroundTextureRegion";
	public static final String lpTitleTexttureRegion = "lpTitleTexttureRegion";
	/**
	 * The prefix is sp, but it belongs to the same group: it names the "text_stage_complete.png"
	 * title, while lpTitleTexttureRegion names the level-complete one.
	 */
	public static final String spTitleTexttureRegion = "spTitleTexttureRegion";
	/**
	 * The value is spelled "lpMedalTextureRegion", unlike the field name's "Textture"; the map
	 * uses the value.
	 */
	public static final String lpMedalTexttureRegion = "lpMedalTextureRegion";
	public static final String lpDividerTexttureRegion = "lpDividerTexttureRegion";
	public static final String lpGemTexttureRegion = "lpGemTexttureRegion";
	public static final String lpCompleteTextureRegion = "lpCompleteTextureRegion";

	//QuitBox - LeftPanel Texture Region 
	public static final String qbBoardQuitTextureRegion = "qbBoardQuitTextureRegion";
	/**
	 * Quit-box keys, cut by initQuitBox from inGameQuitBoxTexture.
	 */
	public static final String qbButtonYesTextureRegion = "qbButtonYesTextureRegion";
	public static final String qbButtonNoTextureRegion = "qbButtonNoTextureRegion";
	
	//LP - quick undo reset restart
	public static final String lcBackGroundHudTextureRegion = "lcBackGroundHudTextureRegion";
	/**
	 * The keys in this group that initLeftControl stores get regions cut from
	 * inGameLeftControlPanelTexture.
	 */
	public static final String lcGemCollectionBoardTextureRegion = "lcGemCollectionBoardTextureRegion";
	public static final String lcBGTiledDpadTextureRegion = "lcBGTiledDpadTextureRegion";
	public static final String lcDapTiledTextureRegion = "lcDapTiledTextureRegion";
	public static final String lcClockTiledTextureRegion = "lcClockTiledTextureRegion";
	public static final String lcBoxMoveTextureRegion = "lcBoxMoveTextureRegion";
	public static final String lcBoxPushTextureRegion = "lcBoxPushTextureRegion";
	public static final String lcButtonMenuTextureRegion = "lcButtonMenuTextureRegion";
	public static final String lcButtonUndoTextureRegion = "lcButtonUndoTextureRegion";
	public static final String lcGemTiledTextureRegion = "lcGemTiledTextureRegion";
	public static final String lcButtonResetLeftTextureRegion = "lcButtonResetLeftTextureRegion";
	public static final String lcButtonYesTextureRegion = "lcButtonYesTextureRegion";
	public static final String lcButtonNoTextureRegion = "lcButtonNoTextureRegion";
	public static final String lcBoardQuitTextureRegion = "lcBoardQuitTextureRegion";
	
	/**
	 * Named like a font key, so it belongs with getFont lookups in the fonts map rather than with
	 * getTextureRegion.
	 */
	public static final String lcFont = "lcFont";
	
	
	// MapCollection Scene Texture Region - Constant
	public static final String msBoardTextureRegion = "msBoardTextureRegion";
	/**
	 * Map-collection keys. The regions behind them sit on mapCollectionTexture, one of the two
	 * atlases listed for "mapCollectionScene".
	 */
	public static final String msTitleBarTextureRegion = "msTitleBarTextureRegion";
	public static final String msButtonMedal = "msButtonMedal";
	public static final String msButtonBack = "msButtonBack";
	public static final String msButtonClassic = "msButtonClassic";
	public static final String msButtonMaster = "msButtonMaster";
	public static final String msLabel = "msLabel";
	public static final String msButtonPage = "msButtonPage";
	
	// Setting Scene - Constant
	public static final String settingBoardTextureRegion = "settingBoardTextureRegion";   
	/**
	 * The value spells "Togglec", and settingBackButtonTextureRegion below is stored as
	 * "doneButtonTextureRegion". Both are keys only and are matched exactly.
	 */
	public static final String settingToggleButtonTextureRegion = "settingTogglecButtonTextureRegion";  
	public static final String settingBackButtonTextureRegion = "doneButtonTextureRegion";
	public static final String settingCloseXButtonTextureRegion = "settingCloseXButtonTextureRegion";
	
	// About Us Scene - Constant
	public static final String aboutBoardTextureRegion = "aboutBoardTextureRegion";
	/**
	 * About-screen keys. All but the content key use aboutTexture, while the content image sits
	 * alone on the tall aboutTexture2.
	 */
	public static final String aboutBoardTopTextureRegion = "aboutBoardTopTextureRegion";
	public static final String aboutBoardBottomTextureRegion = "aboutBoardBottomTextureRegion";
	public static final String aboutBackButtonTextureRegion = "aboutBackButtonTextureRegion";
	public static final String aboutContentTextureRegion = "aboutContentTextureRegion";
	public static final String aboutGameLogoTextureRegion = "aboutGameLogoTextureRegion";
	

	// HighScore Scene - Constant
	public static final String hsLoadingBackgroundHS = "loadingBackgroundHS";
	/**
	 * High-score values drop the "hs" prefix; for example, hsLoadingBackgroundHS is stored as
	 * "loadingBackgroundHS".
	 */
	public static final String hsBoardBackgroundHS = "boardBackgroundHS";
	public static final String hsIcoHS = "highScoreIcoHS";
	public static final String hsScoreLoopBgHS = "scoreLoopBgHS";
	public static final String hsInfoNameBgHS = "infoNameBgHS";
	public static final String hsScoreBackground = "scoreBackgroundHS";
	public static final String hsLoadingHS = "loadingHS";
	public static final String hsCancelHS = "cancelHS";
	public static final String hsUpdateHS = "updateHS";
	public static final String hsSubmitScoreHS = "submitScoreHS";
	// Tab Button
	public static final String hsGlobalHS = "globalHS";
	public static final String hsLocalHS = "localHS";
	public static final String hsShowMeHS = "showMeHS";
	public static final String hsShowTopHS = "showTopHS";
	public static final String hsNextHS = "nextHS";
	public static final String hsPrevHS = "prevHS";
	public static final String hsBackHS = "backHS";
	public static final String hsEditProfileHS = "editProfileHS";
	public static final String hsMasterHS = "masterHS";
	public static final String hsClassicHS = "classicHS";
	/**
	 * Holds "fontHS", the same string as fontHS. initHighScoreResources stores the pop-up image
	 * under it, so a region lookup with fontHS returns that pop-up.
	 */
	public static final String hsPopupHS = "fontHS";
	public static final String hsTextboxHS = "textboxHS";
	public static final String fontHS = "fontHS";
	public static final String fontTextBoxHS = "fontTextBoxHS";
	/**
	 * backgroundHS ("backgroundHS") and hsBackgroundHS ("hsBackgroundHS") are two distinct keys.
	 * Only hsBackgroundHS gets a region in initHighScoreResources.
	 */
	public static final String backgroundHS = "backgroundHS";
	public static final String hsLocalBoardHS = "localBoardHS";
	public static final String hsBackgroundHS = "hsBackgroundHS";
	
	// Lose Scene - Constant
	public static final String loseBoardLoseTextureRegion = "loseBoardLoseTextureRegion";
	/**
	 * Lose-screen keys, both cut from loseTexture.
	 */
	public static final String loseButtonReplayTextureRegion = "loseButtonReplayTextureRegion";

	
	// MAIN MENU TEXTURE ATLAS
	private TextureOptions textureOptions = TextureOptions.BILINEAR;
	/**
	 * Java runs field initializers top to bottom, so textureOptions must stay declared above every
	 * Texture that reads it. If it were moved below, those atlases would be built with a null
	 * options value. All atlas sizes here are powers of two, for example 1024 by 512.
	 */
	public Texture menuBGTexture = new Texture(1024, 512, textureOptions);
	public Texture menuButtonTexture = new Texture(512, 512, textureOptions);
	public Texture menuBGButtonTexture = new Texture(512, 512, textureOptions);
	
	// MAP COLLECTION TEXTURE ATLAS
	public Texture mapCollectionTexture = new Texture(1024, 1024, textureOptions);
	/**
	 * Second map-collection atlas. Only the master background region is cut from it.
	 */
	public Texture mapCollectionTexture2 = new Texture(1024, 512, textureOptions);
	
	// ABOUT US TEXTURE ATLAS
	public Texture aboutTexture = new Texture(1024, 512, textureOptions);
	/**
	 * 256 wide by 1024 tall. It carries just the about-screen content image.
	 */
	public Texture aboutTexture2 = new Texture(256, 1024, textureOptions);
	
	// IN GAME TEXTURE ATLAS
	public Texture inGameBGTexture = new Texture(1024, 512, textureOptions);
	/**
	 * Holds only the master in-game background, so the themed inGameScene list can leave it out
	 * for the classic theme.
	 */
	public Texture inGameBGMasterTexture = new Texture(1024, 512, textureOptions);
	public Texture inGameTexture = new Texture(1024, 1024, textureOptions);
	public Texture inGameTexture1 = new Texture(1024, 512, textureOptions);
	/**
	 * Placed in commontTexture, so loadBaseTexture loads it during construction, before initInGame
	 * builds the in-game font on it. It appears in no scene list from getTextures.
	 */
	public Texture inGameFontTexture = new Texture(256, 256, textureOptions); //Create ALL fonts for InGame Scene
	/**
	 * Besides the man-over-water strip, initLevelPass cuts the level-summary board, buttons,
	 * titles, divider, medals and gems from this atlas.
	 */
	public Texture inGameManOverWaterTexture = new Texture(1024, 512, textureOptions);
	/**
	 * Tall atlas for the left HUD: background, gem board, buttons, counters and d-pad images.
	 */
	public Texture inGameLeftControlPanelTexture = new Texture(512, 1024, textureOptions);
	public Texture inGameWaterFallTexture = new Texture(512, 512, textureOptions);
	public Texture inGameQuitBoxTexture = new Texture(512, 256, textureOptions);
	/**
	 * In-game pause menu atlas. getTextures lists it alone for "INGAME_MENU_SCENE".
	 */
	public Texture igMenuTexture = new Texture(512, 1024, textureOptions);

	// SETTING TEXTURE ATLAS
	public Texture settingTexture = new Texture(1024, 512, textureOptions);
	
	//InGameMapEditor
	public Texture inGameMapEditorTexture = new Texture(512, 512, textureOptions);
	
	// TUTORIAL TEXTURE ATLAS
	public Texture tutoBackgroundTexture = new Texture(1024, 1024, textureOptions);

	// HIGH SCORE TEXTURE ATLAS
	public Texture hsBackgroundTexture = new Texture(1024, 1024, textureOptions);
	/**
	 * Second high-score atlas, holding a copy of the main-menu background plus the local board,
	 * text box and submit images.
	 */
	public Texture hsLocalTexture = new Texture(1024, 1024, textureOptions);
	
	// MORE GAME TEXTURE ATLAS

	public Texture mgBackgroundTexture = new Texture(1024, 1024, textureOptions);
	
	// LOSE TEXTURE ATLAS
	public Texture loseTexture = new Texture(512, 256, textureOptions);
	
	// KEYBOARD TEXTURE ATLAS
	public Texture keyBoardTexture = new Texture(1024, 256, textureOptions);
	
	
	/************************************************************************
	 * Texture region configs per theme (classic, master), fonts and textures,
	 * keyed by name.
	 *************************************************************************/	
	Map <String, ITextureRegionConfig> classicRegions = new HashMap<String, ITextureRegionConfig>();
	/**
	 * classicRegions, declared just above, is the default map for every theme. masterRegions only
	 * holds overrides that getTextureRegion(name, "master") checks first. Both maps are keyed by
	 * the constant's string value, so two constants with the same value share one entry, and a
	 * later put replaces an earlier one.
	 */
	Map <String, ITextureRegionConfig> masterRegions = new HashMap<String, ITextureRegionConfig>();
	/**
	 * Font objects by key. initInGame is the only method here that puts into it.
	 */
	Map <String, Font> fonts = new HashMap<String, Font>();
	/**
	 * Atlases keyed by the same strings passed to setId, filled once in initTexture.
	 */
	Map <String, Texture> textures = new HashMap<String, Texture>();
	/**
	 * Atlases loaded once during construction by loadBaseTexture rather than per scene. It holds
	 * just the in-game font atlas.
	 */
	Map <String, Texture> commontTexture = new HashMap<String, Texture>();
	
	/******************************************************
	 * 	Variables
	 *****************************************************/
	private Engine engine;
	/**
	 * Created from the activity in the constructor. Every sound method of this class forwards to
	 * it.
	 */
	private SoundResouce soundResouce;
	/**
	 * Activity passed to every region config together with an asset path.
	 */
	private BaseGameActivity context;
	
	/************************************************************************
	 * ResourceManager Constructor
	 ***********************************************************************/
	public ResouceManager(BaseGameActivity context) {
		// The engine is read from the activity once and kept, so the activity must already have
		// its engine when this runs.
		this.context = context;
		this.engine = context.getEngine();
		this.soundResouce = new SoundResouce(context);
		// Order matters here. commontTexture must be filled before loadBaseTexture walks it, and
		// the font atlas it holds must be loaded before initIngameTextureRegions creates and loads
		// the in-game font on it.
		initCommonTexture();
		initTexture();
		loadBaseTexture();
		// Each init method only puts into the region maps, so their order matters only where two
		// keys share a string value; in that case the later put wins.
		initMenuSceneTextureRegions();
		initMapCollectionTextureRegions();
		initIngameTextureRegions();
		initSettingTextureRegion();
		initAboutUsTextureRegion();
		initHighScoreResources();
		initTutorialTextureRegion();
		initMoreGameTextureRegion();
		initLosingTextureRegion();
		initKeyBoardTextureRegion();
		
	}
	
	/**
	 * Registers the atlases that stay loaded for the whole run and are not tied to a scene.
	 */
	private void initCommonTexture() {
		commontTexture.put("inGameFontTexture", inGameFontTexture);
	}

	/**
	 * Tags each atlas with an id string and files it in textures under a key equal to that id.
	 */
	private void initTexture(){
    	menuBGTexture.setId("menuBGTexture"); 		textures.put ("menuBGTexture",menuBGTexture);
    	menuButtonTexture.setId("menuButtonTexture");textures.put ("menuButtonTexture",menuButtonTexture);	
    	menuBGButtonTexture.setId("menuBGButtonTexture");textures.put ("menuBGButtonTexture",menuBGButtonTexture);	
    	
    	mapCollectionTexture.setId ("mapCollectionTexture");textures.put("mapCollectionTexture",mapCollectionTexture);	
    	textures.put("mapCollectionTexture2", mapCollectionTexture2);
    	
    	inGameBGTexture.setId ("inGameBGTexture");
    	inGameTexture.setId ("inGameTexture");
    	inGameTexture1.setId ("inGameTexture1");
    	inGameManOverWaterTexture.setId ("inGameManOverWaterTexture");
    	inGameWaterFallTexture.setId("inGameWaterFallTexture");
    	
    	// The in-game atlases are tagged first and put into the map afterwards; each key string
    	// still matches its id.
    	textures.put("inGameBGTexture", inGameBGTexture);
    	textures.put("inGameBGMasterTexture", inGameBGMasterTexture);
    	textures.put("inGameTexture", inGameTexture);
    	textures.put("inGameTexture1", inGameTexture1);
    	textures.put ("inGameManOverWaterTexture",inGameManOverWaterTexture);
    	textures.put ("inGameWaterFallTexture",inGameWaterFallTexture);
    	
    	inGameLeftControlPanelTexture.setId ("inGameLeftControlPanelTexture");
    	textures.put ("inGameLeftControlPanelTexture",inGameLeftControlPanelTexture);
    
    	inGameQuitBoxTexture.setId("inGameQuitBoxTexture");
    	textures.put ("inGameQuitBoxTexture",inGameQuitBoxTexture);
    	
    	igMenuTexture.setId("igMenuTexture");
    	textures.put ("igMenuTexture",igMenuTexture);
    	
    	inGameMapEditorTexture.setId("inGameMapEditorTexture");
    	textures.put("inGameMapEditorTexture", inGameMapEditorTexture);
    	
    	settingTexture.setId("settingTexture");
    	textures.put("settingTexture", settingTexture);
    	
    	aboutTexture.setId("aboutTexture");
    	textures.put("aboutTexture", aboutTexture);
    	aboutTexture2.setId("aboutTexture2");
    	textures.put("aboutTexture2", aboutTexture2);
    	
    	tutoBackgroundTexture.setId("tutoBackgroundTexture");
    	textures.put("tutoBackgroundTexture", tutoBackgroundTexture);
 
    	mgBackgroundTexture.setId("mgBackgroundTexture");
    	textures.put("mgBackgroundTexture", mgBackgroundTexture);
    	
    	hsBackgroundTexture.setId("hsBackgroundTexture");
    	textures.put("hsBackgroundTexture", hsBackgroundTexture);
    	
    	hsLocalTexture.setId("hsLocalTexture");
    	textures.put("hsLocalTexture", hsLocalTexture);
    	
    	loseTexture.setId("loseTexture");
    	textures.put("loseTexture", loseTexture);
    	
    	keyBoardTexture.setId("keyBoardTexture");
    	textures.put("keyBoardTexture", keyBoardTexture);
	}
	
	/**
	 * Loads each atlas in commontTexture through the engine's texture manager. It runs once, from
	 * the constructor.
	 */
	private void loadBaseTexture() {
				for (Map.Entry<String, Texture> entry : commontTexture.entrySet()) {		
					engine.getTextureManager().loadTexture (entry.getValue() );
				}
	}
	
	/**
	 * Loads the given atlases in list order through the engine's texture manager; an empty list
	 * does nothing. A list from getLoadTexture can be passed straight in.
	 */
	public void loadTT(List<Texture> list){
		int lenght = list.size();
		for (int k = 0; k < lenght; k++) {
			engine.getTextureManager().loadTexture(list.get(k));
		}
	}
	
	/**
	 * Counterpart of loadTT, unloading each atlas in list order. The list is read by index, so it
	 * should not change while this runs.
	 */
	public void unLoadTT ( List<Texture> list ) {
		int lenght = list.size();
		for ( int k = 0; k < lenght; k++ ) {
			engine.getTextureManager ().unloadTexture( list.get (k) );
		}
	}

	/**
	 * Unloads a single atlas, for callers that hold one texture rather than a scene list.
	 */
	public void unLoadTT ( Texture t ) {
		engine.getTextureManager().unloadTexture( t );
	}
	
	/************************************************************************
	 *  Create File Texture Region of each Atlas
	 * add to classicRegions HashMap
	 *************************************************************************/
	private void initMapCollectionTextureRegions() {
		// The classic background is cut at position 0, 0 of mapCollectionTexture and the master
		// one at 0, 0 of mapCollectionTexture2, each in its own atlas.
		ITextureRegionConfig mBg_classic = new TextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"classic_bg.jpg",0, 0);		
		ITextureRegionConfig mBg_master = new TextureRegionConfig(mapCollectionTexture2, context, ASSETS_MAPCOLLECTION+"master_bg.jpg",0, 0);		
		ITextureRegionConfig mBoardTextureRegion = new TextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"board.png",0, 480);
		ITextureRegionConfig mTitleBarTextureRegion = new TextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"tittlebar_map.png",0, 857);
		// The medal strip is a tiled config with counts 9 and 1, like the gem strips in the HUD
		// and level-summary groups.
		ITextureRegionConfig mButtonMedal= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"medal_collection.png",0, 920,9,1);
		ITextureRegionConfig mButtonBack= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"bt_back_tiled.png",722, 0,2,1);
		ITextureRegionConfig mButtonClassic= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"bt_classic_tiled.png",722, 46,1,2);
		ITextureRegionConfig mButtonMaster= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"bt_master_tiled.png",722, 179,1,2);
		ITextureRegionConfig mLabel= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"label_tiled.png",722, 425,1,2);
		ITextureRegionConfig mButtonPage= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+"pagenumber.png",722, 493,2,1);
		
		// Each digit gets its own config, and the array is filled and registered in the same pass.
		TileTextureRegionConfig[] mNumber = new TileTextureRegionConfig[10];
		for (int i = 0; i <10; i++) {
			// ASSETS_MAPCOLLECTION is a String, so i is appended as text. For i = 3 this reads
			// "gfx/mapcollection/3.png" at 722 + 3 * 20 = 782, 315; for i = 9 the x value reaches
			// 902.
			mNumber[i]= new TileTextureRegionConfig(mapCollectionTexture, context, ASSETS_MAPCOLLECTION+i+".png",722 + i * 20, 315,1,5);
			classicRegions.put(msNumber[i], mNumber[i]);
		}
		classicRegions.put(msBgClassic, mBg_classic);
		classicRegions.put(msBgMaster, mBg_master);
		classicRegions.put(msBoardTextureRegion, mBoardTextureRegion);
		classicRegions.put(msTitleBarTextureRegion, mTitleBarTextureRegion);
		classicRegions.put(msButtonMedal, mButtonMedal);
		classicRegions.put(msButtonBack, mButtonBack);
		classicRegions.put(msButtonClassic, mButtonClassic);
		classicRegions.put(msButtonMaster, mButtonMaster);
		classicRegions.put(msLabel, mLabel);
		classicRegions.put(msButtonPage, mButtonPage);
	}
	/**
	 * Cuts the main-menu images from three atlases, grouped below by atlas, then stores each under
	 * its menu key.
	 */
	private void initMenuSceneTextureRegions() {
		/*********************************************************************
		 * base_texture : menuBGTexture
		 *********************************************************************/
		//	menuBackgroundTextureRegion
		ITextureRegionConfig mBackgroundTextureRegion = new TextureRegionConfig(menuBGTexture, context, ASSETS_MAINMENU+"bg_mainmenu.jpg",0, 0);
		// Menu Background Box
		ITextureRegionConfig mBackgroundBoxTextureRegion = new TextureRegionConfig(menuBGTexture, context, ASSETS_MAINMENU+"confirmbox_quit.png",720, 0);
		// menuButtonYes, No Texture
		ITextureRegionConfig mButtonYesTextureRegion = new TileTextureRegionConfig(menuBGTexture, context, ASSETS_MAINMENU+"yes_tiled.png",720, 170, 2, 1);
		ITextureRegionConfig mButtonNoTextureRegion = new TileTextureRegionConfig(menuBGTexture, context, ASSETS_MAINMENU+"no_tiled.png",720, 218, 2, 1);			
		ITextureRegionConfig mButtonPlayTextureRegion = new TileTextureRegionConfig(menuBGTexture, context, ASSETS_MAINMENU+"play_tiled.png",720, 265, 1, 2);					
		ITextureRegionConfig mButtonInfoTextureRegion = new TileTextureRegionConfig(menuBGTexture, context, ASSETS_MAINMENU+"about_tiled.png",720, 396, 2, 1);
		
		/*********************************************************************
		 * base_texture : menuButtonTexture
		 *********************************************************************/
		ITextureRegionConfig mButtonHighScoreTextureRegion = new TileTextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"highscores_tiled.png",0, 0, 2, 1);
		ITextureRegionConfig mButtonHelpTextureRegion = new TileTextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"help_tiled.png",0, 53, 2, 1);	
		ITextureRegionConfig mButtonQuitTextureRegion = new TileTextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"quit_tiled.png",0, 159, 2, 1);
		ITextureRegionConfig mButtonMoreGameTextureRegion = new TileTextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"moregames_tiled.png", 317, 72, 2, 1);
		ITextureRegionConfig mButtonSettingTextureRegion = new TileTextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"settings_tiled.png",0, 108, 2, 1);	
		
		// The sound confirm text is a single image, so it uses the plain config, while the music
		// button next to it is tiled.
		ITextureRegionConfig mTextSoundConfirmTextureRegion = new TextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"text.png",162, 163);
		ITextureRegionConfig mButtonMusicTextureRegion = new TileTextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"sound_tiled.png",162, 201, 2, 1);
		
		// Small box texture
		ITextureRegionConfig mBoxSmallTextureRegion = new TextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"box2.png", 317, 0);
		// logo texture
		ITextureRegionConfig mLogoTextureRegion = new TextureRegionConfig(menuButtonTexture, context, ASSETS_MAINMENU+"game_logo.png",0, 286);
		
		/*********************************************************************
		 * base_texture : menuBGButtonTexture
		 *********************************************************************/
		// menu building texture bg_button
		ITextureRegionConfig mBGMenuButton = new TextureRegionConfig(menuBGButtonTexture, context, ASSETS_MAINMENU+"bg_button.png", 0, 0);
		
		// Big box textures
		ITextureRegionConfig mBoxBigTextureRegion = new TextureRegionConfig(menuBGButtonTexture, context, ASSETS_MAINMENU+"box1.png", 0, 306);
		
		/*********************************************************************
		 * 	Add all to each HashMap
		 *********************************************************************/
		classicRegions.put ( menuBackgroundTextureRegion, mBackgroundTextureRegion );
		classicRegions.put ( menuBackgroundBoxTextureRegion, mBackgroundBoxTextureRegion );
		classicRegions.put ( menuButtonYesTextureRegion, mButtonYesTextureRegion );
		classicRegions.put ( menuButtonNoTextureRegion, mButtonNoTextureRegion );
		classicRegions.put ( menuButtonInfoTextureRegion, mButtonInfoTextureRegion );
		classicRegions.put ( menuButtonMusicTextureRegion, mButtonMusicTextureRegion );
		classicRegions.put ( menuButtonPlayTextureRegion, mButtonPlayTextureRegion );
		classicRegions.put ( menuButtonHighScoreTextureRegion, mButtonHighScoreTextureRegion );
		classicRegions.put ( menuButtonHelpTextureRegion, mButtonHelpTextureRegion );
		classicRegions.put ( menuButtonQuitTextureRegion, mButtonQuitTextureRegion );
		classicRegions.put ( menuButtonMoreGameTextureRegion, mButtonMoreGameTextureRegion );
		classicRegions.put ( menuButtonSettingTextureRegion, mButtonSettingTextureRegion );
		classicRegions.put ( menuTextSoundConfirmTextureRegion, mTextSoundConfirmTextureRegion );
		classicRegions.put ( menuAnimBoxSmall, mBoxSmallTextureRegion );
		classicRegions.put ( menuAnimBoxBig, mBoxBigTextureRegion );
		classicRegions.put(menuLogo, mLogoTextureRegion);
		classicRegions.put(menuBGButton, mBGMenuButton);
	}
	
	private void initIngameTextureRegions() {
		// Classic in-game background, stored as the default entry for igBackgroundTextureRegion.
		ITextureRegionConfig mBackgroundTextureRegion = new TextureRegionConfig(inGameBGTexture, context, ACSSET_PATH_INGAME+"classic_bg.jpg",0, 0);
		this.classicRegions.put(igBackgroundTextureRegion, mBackgroundTextureRegion );
		
		// Same key in masterRegions, so the master theme gets the master background from its own
		// atlas, while other themes fall back to the classic one.
		ITextureRegionConfig mBackgroundMasterRegion = new TextureRegionConfig(inGameBGMasterTexture, context, ACSSET_PATH_INGAME+"master_bg.jpg",0, 0);
		this.masterRegions.put(igBackgroundTextureRegion, mBackgroundMasterRegion);
		
		// The remaining in-game groups follow. Each only adds keys, and initInGame also loads the
		// in-game font, which needs the font atlas loaded by loadBaseTexture earlier in the
		// constructor.
		initLevelPass();
		initLeftControl();
		initInGame();
		initInGameMenu();
		initQuitBox();
		initMapEditor();
	}
	
	private void initInGame() {
				
		ITextureRegionConfig mManTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"man.png",0, 0,8, 5);

		// Master floor, stored below only as the masterRegions entry for igSpaceTextureRegion.
		ITextureRegionConfig mSpaceMasterTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"floor.png",320, 0,1, 1);
		/*
		 * Space Texture Classic 
		 */
		ITextureRegionConfig mSpaceClassicTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_CLASSIC+"floor.png",358, 0,1, 1);
		
		// These master-folder images are later stored in classicRegions, the default map, so the
		// classic theme draws them too.
		ITextureRegionConfig mGoalMasterTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"goal.png",395, 0,9, 1);
		ITextureRegionConfig mBoxMasterTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"box.png",691, 0,9, 1);
		ITextureRegionConfig mLockTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"lock.png",729, 61,9, 1);
		// The key art comes from the shared in-game folder and the lock from the master folder;
		// both end up in classicRegions.
		ITextureRegionConfig mKeyTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"key.png",438, 61,9, 1);
		ITextureRegionConfig mCountBoxTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"count_box.png",0, 300,6, 3);
		ITextureRegionConfig mTreeTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"tree.png",690, 140,1, 1);
		// Master tree, placed as the masterRegions override of igTreeTextureRegion.
		ITextureRegionConfig mTreeMasterTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"tree.png",980, 140,1, 1);
		ITextureRegionConfig mIceBoxTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"ice_box.png",320, 200,9, 1);
		ITextureRegionConfig mNumberTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"number.png",730, 140,10, 1);
		ITextureRegionConfig mPrinceTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"char1.png",315, 75,2, 1);
		ITextureRegionConfig mPrincessTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME_MASTER+"char2.png",860, 200,2, 1);
		ITextureRegionConfig mWaterTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"water.png",830, 140,1, 1);
		
		ITextureRegionConfig mManOverWaterTiledTexturegion = new TileTextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_PATH_INGAME+"man_over_water.png",  0, 0, 11, 4);
		// The princess strips use inGameTexture1, the second in-game atlas, rather than
		// inGameTexture.
		ITextureRegionConfig mPrincessOverWaterTiledTexturegion = new TileTextureRegionConfig(inGameTexture1, context, ACSSET_PATH_INGAME+"princess_over_water.png",  0, 0, 11, 4);
		ITextureRegionConfig mPrincessCharTiledTexturegion = new TileTextureRegionConfig(inGameTexture1, context,  ACSSET_PATH_INGAME+"princess.png",550, 0, 8, 5);
		
		ITextureRegionConfig mTNTTextureRegion = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_INGAME+"tnt.png",990, 990, 1, 1);		
		// The waterfall animation has its own atlas, which the themed inGameScene list includes
		// only when the theme is not "classic".
		ITextureRegionConfig mWaterFallTiledTextureRegion = new TileTextureRegionConfig(inGameWaterFallTexture, context, ACSSET_PATH_INGAME+"water_fall_animation.png",0, 0, 3, 2);		
				
		//PassLevelTexture Region
		ITextureRegionConfig mPassLevelTextureRegions0 = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_LEVEL_PASS+"background.png", 700, 700, 1, 1);
		ITextureRegionConfig mPassLevelTextureRegions1 = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_LEVEL_PASS +"replay.png", 700, 350, 2, 1);
		ITextureRegionConfig mPassLevelTextureRegions2 = new TileTextureRegionConfig(inGameTexture, context, ACSSET_PATH_LEVEL_PASS +"next.png", 700, 400, 2, 1);
		
		// Bold default typeface at size 20, anti-aliased and white, rendered into
		// inGameFontTexture, the atlas already loaded by loadBaseTexture.
		Font mFont = new Font(inGameFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE);
		
		/*********************************************************************
		 * 	Add all to each HashMap
		 * 
		 *********************************************************************/
		this.classicRegions.put(igKeyTextureRegion, mKeyTextureRegion);
		
		this.classicRegions.put(igLockTextureRegion, mLockTextureRegion);
		this.classicRegions.put(igManTextureRegion, mManTextureRegion);
		// igGoalTextureRegion and igBoxTextureRegion map to the master variables even in the
		// classic map.
		this.classicRegions.put(igGoalTextureRegion, mGoalMasterTextureRegion);
		this.classicRegions.put(igBoxTextureRegion, mBoxMasterTextureRegion);
		
		this.classicRegions.put(igCountBoxTextureRegion, mCountBoxTextureRegion);
		this.classicRegions.put(igTreeTextureRegion, mTreeTextureRegion);
		// The tree goes into both maps: the classic entry first, then the master override.
		this.masterRegions.put(igTreeTextureRegion, mTreeMasterTextureRegion);
		this.classicRegions.put(igIceBoxTextureRegion, mIceBoxTextureRegion);
		this.classicRegions.put(igNumberTextureRegion, mNumberTextureRegion);
		// The master and classic floors go into different maps, so the order of these two puts
		// does not matter.
		this.masterRegions.put(igSpaceTextureRegion, mSpaceMasterTextureRegion);
		this.classicRegions.put(igSpaceTextureRegion, mSpaceClassicTextureRegion);
		this.classicRegions.put(igWaterTextureRegion, mWaterTextureRegion);
		this.classicRegions.put(igPrinceTextureRegion, mPrinceTextureRegion);
		this.classicRegions.put(igPrincessTextureRegion, mPrincessTextureRegion);
		this.classicRegions.put(igManOverWaterTiledTexturegion, mManOverWaterTiledTexturegion);
		this.classicRegions.put(igPrincessCharTextureRegion, mPrincessCharTiledTexturegion);
		this.classicRegions.put(igPrincessOverWaterTiledTexturegion, mPrincessOverWaterTiledTexturegion);
		this.classicRegions.put(igTNTTextureRegion, mTNTTextureRegion);
		this.classicRegions.put(igWaterFallTiledTextureRegion, mWaterFallTiledTextureRegion);
		
		//PassLevel Texture Region
		this.classicRegions.put(igPassLevelTextureRegions0,mPassLevelTextureRegions0);
		this.classicRegions.put(igPassLevelTextureRegions1,mPassLevelTextureRegions1);
		this.classicRegions.put(igPassLevelTextureRegions2,mPassLevelTextureRegions2 );
		
		
		// The name field is set to the same key used in the fonts map, so the font and its map
		// entry agree.
		mFont.name = igFont;
		fonts.put(igFont, mFont);
		// Hands the font to the engine's font manager during construction, unlike the per-scene
		// atlases, which load through loadTT.
		engine.getFontManager().loadFont(mFont);
	}
	

	/**
	 * Cuts the left HUD images from inGameLeftControlPanelTexture: plain configs for the two
	 * boards and tiled configs for the rest.
	 */
	private void initLeftControl() {
		
		// LP - quick undo reset restart
		ITextureRegionConfig mBackGroundHudTextureConfig = new TextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"hud_background.png",0, 0);
		ITextureRegionConfig mGemCollectionBoardTextureConfig = new TextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"gem_collection_board.png",179, 0);
		
		ITextureRegionConfig mButtonUndoTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"undo_tiled.png", 179, 172, 2, 1);
		ITextureRegionConfig mButtonResetLeftTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"quick_reset_tiled.png", 179, 212, 2, 1);
		ITextureRegionConfig mButtonMenuTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"menu_tiled.png", 179, 270, 2, 1);
		
		ITextureRegionConfig mBGTiledDpadTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"dpad_back.png", 222, 316, 1, 1);
		
		ITextureRegionConfig mBoxMoveTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"moves.png", 0, 467, 1, 1);
		ITextureRegionConfig mBoxPushTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"pushes.png", 0, 501, 1, 1);
		ITextureRegionConfig mClockTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"clock.png", 0, 536, 1, 1);
		ITextureRegionConfig mDapTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"dpad_tiled.png", 0, 580, 2, 1);
		ITextureRegionConfig mGemTextureConfig = new TileTextureRegionConfig(inGameLeftControlPanelTexture, context, ACSSET_PATH+"gems_collection.png", 0, 776, 9, 1);
		
		this.classicRegions.put(lcBackGroundHudTextureRegion, mBackGroundHudTextureConfig);
		this.classicRegions.put(lcGemCollectionBoardTextureRegion, mGemCollectionBoardTextureConfig);
		this.classicRegions.put(lcBGTiledDpadTextureRegion , mBGTiledDpadTextureConfig);
		this.classicRegions.put(lcDapTiledTextureRegion, mDapTextureConfig);
		this.classicRegions.put(lcClockTiledTextureRegion, mClockTextureConfig);
		this.classicRegions.put(lcBoxMoveTextureRegion, mBoxMoveTextureConfig);
		this.classicRegions.put(lcBoxPushTextureRegion, mBoxPushTextureConfig);
		this.classicRegions.put(lcButtonMenuTextureRegion, mButtonMenuTextureConfig);
		this.classicRegions.put(lcButtonUndoTextureRegion, mButtonUndoTextureConfig);
		this.classicRegions.put(lcGemTiledTextureRegion, mGemTextureConfig);
		this.classicRegions.put(lcButtonResetLeftTextureRegion, mButtonResetLeftTextureConfig);
	}

	
	/**
	 * Builds the in-game menu images, all on igMenuTexture, then stores them under the igMenu
	 * keys.
	 */
	private void initInGameMenu(){
		
		ITextureRegionConfig mBGMenuIngameTextureRegion = new TextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"igm_board.png",0,0);
		ITextureRegionConfig mButtonResumeTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"bt_resume_tiled.png",225,0,2,1);
		ITextureRegionConfig mButtonRestartTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"bt_restart_tiled.png",225,48,2,1);
		ITextureRegionConfig mButtonSettingTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"bt_setting_tiled.png",225,145,2,1);
		ITextureRegionConfig mButtonQuitTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"bt_quit_tiled.png",225,191,2,1);
		
		ITextureRegionConfig mBoardQuitTextureRegion = new TextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"quit_confirmbox.png",225,239);
		ITextureRegionConfig mButtonYesTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"yes_tiled.png",0,398,2,1);
		ITextureRegionConfig mButtonNoTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"no_tiled.png",0,445,2,1);
		
		// The stage buttons are tiled with a count of 3, where most buttons here use 2.
		ITextureRegionConfig mButtonNextStageTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"bt_nextstage_tiled.png",0,493,3,1);
		ITextureRegionConfig mButtonPrevStageTextureRegion = new TileTextureRegionConfig(igMenuTexture,context,ASSETS_MENU_GAME+"bt_prevstage_tiled.png",0,544,3,1);
		
		this.classicRegions.put(igMenuBGMenuIngameTextureRegion, mBGMenuIngameTextureRegion);
		this.classicRegions.put(igMenuButtonResumeTextureRegion, mButtonResumeTextureRegion);
		this.classicRegions.put(igMenuButtonRestartTextureRegion, mButtonRestartTextureRegion);
		this.classicRegions.put(igMenuButtonSettingTextureRegion, mButtonSettingTextureRegion);
		this.classicRegions.put(igMenuButtonQuitTextureRegion, mButtonQuitTextureRegion);
		
		this.classicRegions.put(igMenuButtonYesTextureRegion, mButtonYesTextureRegion);
		this.classicRegions.put(igMenuButtonNoTextureRegion, mButtonNoTextureRegion);
		this.classicRegions.put(igMenuBoardQuitTextureRegion, mBoardQuitTextureRegion);
		
		this.classicRegions.put(igMenuButtonNextStageTextureRegion, mButtonNextStageTextureRegion);
		this.classicRegions.put(igMenuButtonPrevStageTextureRegion, mButtonPrevStageTextureRegion);
	}
	
	
	/**
	 * Builds the level-summary images on inGameManOverWaterTexture, sharing that atlas with the
	 * man-over-water strip.
	 */
	private void initLevelPass(){
		
		ITextureRegionConfig pBackgroundTextureRegion = new TextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"summary_board.png",550, 0);
		ITextureRegionConfig pNextTextureRegion = new TileTextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"next.png",0, 320, 2, 1);
		ITextureRegionConfig pReplaygroundTextureRegion = new TileTextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"replay.png",245, 320, 2, 1);
		// Stage and level titles are separate images. The Sp variable holds the stage title and is
		// stored under spTitleTexttureRegion; the Lp one goes under lpTitleTexttureRegion.
		ITextureRegionConfig titleTexttureRegionSp = new TextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"text_stage_complete.png",0, 360);
		ITextureRegionConfig titleTexttureRegionLp = new TextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"text_level_complete.png",0, 400);
		ITextureRegionConfig dividerTexttureRegion = new TextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"cyan_line.png",550,374);
		ITextureRegionConfig gemTexttureRegion = new TileTextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"gems_collection.png",550,379, 9,1);
		ITextureRegionConfig medalTextureRegion = new TileTextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"medal.png", 550, 417,3,1);
		ITextureRegionConfig pCompleteTextureRegion = new TileTextureRegionConfig(inGameManOverWaterTexture, context, ACSSET_LEVEL_PATH +"complete.png",877, 0,1,2);
		
		
		this.classicRegions.put(lpBackgroundTextureRegion,pBackgroundTextureRegion);
		this.classicRegions.put(lpNextTextureRegion, pNextTextureRegion);
		this.classicRegions.put(lpReplaygroundTextureRegion, pReplaygroundTextureRegion);
		this.classicRegions.put(lpTitleTexttureRegion,titleTexttureRegionLp);
		this.classicRegions.put(spTitleTexttureRegion,titleTexttureRegionSp);
		this.classicRegions.put(lpMedalTexttureRegion, medalTextureRegion);
		this.classicRegions.put(lpDividerTexttureRegion, dividerTexttureRegion);
		this.classicRegions.put(lpGemTexttureRegion, gemTexttureRegion );
		this.classicRegions.put(lpCompleteTextureRegion,pCompleteTextureRegion );
	
	}
	
	
	/**
	 * Quit-box board plus yes and no buttons, all on inGameQuitBoxTexture.
	 */
	private void initQuitBox(){
		ITextureRegionConfig pBoardQuitTextureRegion = new TextureRegionConfig(inGameQuitBoxTexture, context, ASSET_QUITBOX+"quit_confirmbox.png",0, 0);
		ITextureRegionConfig pButtonNoTextureRegion = new TileTextureRegionConfig(inGameQuitBoxTexture, context, ASSET_QUITBOX+"no_tiled.png",281, 0, 2, 1);
		ITextureRegionConfig pButtonYesTextureRegion = new TileTextureRegionConfig(inGameQuitBoxTexture, context, ASSET_QUITBOX+"yes_tiled.png",281, 48, 2, 1);
		
		this.classicRegions.put(qbBoardQuitTextureRegion, pBoardQuitTextureRegion);
		this.classicRegions.put(qbButtonNoTextureRegion, pButtonNoTextureRegion);
		this.classicRegions.put(qbButtonYesTextureRegion, pButtonYesTextureRegion);
	}
	
	/**
	 * Settings images on settingTexture. The same atlas is listed both for "SETTING_SCENE" and in
	 * the themed inGameScene list.
	 */
	private void initSettingTextureRegion () {
		ITextureRegionConfig pSettingBoardTextureRegion = new TextureRegionConfig(settingTexture, context, ASSETS_SETTING + "board.png", 0,0);
		ITextureRegionConfig pSettingToggleButtonTextureRegion = new TileTextureRegionConfig(settingTexture, context, ASSETS_SETTING + "checkbox.png", 0, 376, 2, 1);
		ITextureRegionConfig pSettingBackButtonTextureRegion = new TileTextureRegionConfig(settingTexture, context, ASSETS_SETTING + "bt_back_tiled.png", 0, 430, 2, 1);
		ITextureRegionConfig pCloseXButtonTextureRegion = new TileTextureRegionConfig(settingTexture, context, ASSETS_SETTING + "x_button.png",578, 0, 2, 1);
		
		this.classicRegions.put(settingBoardTextureRegion, pSettingBoardTextureRegion);
		this.classicRegions.put(settingToggleButtonTextureRegion, pSettingToggleButtonTextureRegion);
		this.classicRegions.put(settingBackButtonTextureRegion, pSettingBackButtonTextureRegion);
		this.classicRegions.put(settingCloseXButtonTextureRegion, pCloseXButtonTextureRegion);
	}
	
	/**
	 * About screen: five images on aboutTexture and the content image on aboutTexture2.
	 */
	private void initAboutUsTextureRegion() {
		ITextureRegionConfig pAboutBoardTextureRegion = new TextureRegionConfig(aboutTexture, context, ASSETS_ABOUT_US + "board.png", 0, 0);
		ITextureRegionConfig pAboutBoardTopTextureRegion = new TextureRegionConfig(aboutTexture, context, ASSETS_ABOUT_US + "top.png", 508, 0);
		ITextureRegionConfig pAboutBoardBottomTextureRegion = new TextureRegionConfig(aboutTexture, context, ASSETS_ABOUT_US + "bottom.png", 508, 100);
		ITextureRegionConfig pAboutGameLogoTextureRegion = new TextureRegionConfig(aboutTexture, context, ASSETS_ABOUT_US + "game_logo.png", 508, 151);
		ITextureRegionConfig pAboutBackButtonTextureRegion = new TileTextureRegionConfig(aboutTexture, context, ASSETS_ABOUT_US + "bt_back_tiled.png", 508, 254, 2, 1);
		
		ITextureRegionConfig pAboutContentTextureRegion = new TextureRegionConfig(aboutTexture2, context, ASSETS_ABOUT_US + "content.png", 0, 0);
		
		this.classicRegions.put(aboutBoardTextureRegion, pAboutBoardTextureRegion);
		this.classicRegions.put(aboutBoardTopTextureRegion, pAboutBoardTopTextureRegion);
		this.classicRegions.put(aboutBoardBottomTextureRegion, pAboutBoardBottomTextureRegion);
		this.classicRegions.put(aboutContentTextureRegion, pAboutContentTextureRegion);
		this.classicRegions.put(aboutGameLogoTextureRegion, pAboutGameLogoTextureRegion);
		this.classicRegions.put(aboutBackButtonTextureRegion, pAboutBackButtonTextureRegion);
	}
	
	/**
	 * Map-editor images, all on inGameMapEditorTexture, each stored under its igME key.
	 */
	private void initMapEditor() {
		//InGameScene --> Map Editor
		ITextureRegionConfig pMELeftPanelTextureRegion = new TextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"left_panel.png", 0, 0);
		ITextureRegionConfig pMEButtonNextTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"nextmap.png", 175, 0, 1,2);
		ITextureRegionConfig pMEButtonNewTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"newmap.png", 322, 0, 1,2);
		ITextureRegionConfig pMEButtonPlayTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"playmap.png", 175, 99, 1, 2);
		ITextureRegionConfig pMEButtonPrevTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"prevmap.png", 322, 99, 1, 2);
		ITextureRegionConfig pMEFrameTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"frame.png", 175, 197, 1, 1);
		ITextureRegionConfig pMEBoxMasterTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"box_master.png", 248, 197, 1, 1);
		ITextureRegionConfig pMEBoxCDTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"box_cd.png", 282, 197, 1, 1);
		ITextureRegionConfig pMETreeWallTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"tree_wall.png", 350, 197, 1, 1);
		ITextureRegionConfig pMEDestMasterTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"dest_master.png", 384, 197, 1, 1);
		ITextureRegionConfig pMELockTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"lock.png", 175, 270, 1, 1);
		ITextureRegionConfig pMEKeyTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"key.png", 213, 270, 1, 1);
		ITextureRegionConfig pMESanMasterTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"san_master.png", 249, 270, 1, 1);
		ITextureRegionConfig pMECharTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"char.png", 283, 270, 1, 1);
		ITextureRegionConfig pMEEraserTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"eraser.png", 319, 270, 1, 1);
		ITextureRegionConfig pMEEditorTextureRegion = new TileTextureRegionConfig(inGameMapEditorTexture,context,ASSETS_MAP_EDITOR+"editor.png", 350, 270, 3, 1);
		
		this.classicRegions.put(igMELeftPanelTextureRegion, pMELeftPanelTextureRegion);
		this.classicRegions.put(igMEButtonNextTextureRegion, pMEButtonNextTextureRegion);
		this.classicRegions.put(igMEButtonNewTextureRegion, pMEButtonNewTextureRegion);
		this.classicRegions.put(igMEButtonPlayTextureRegion, pMEButtonPlayTextureRegion);
		this.classicRegions.put(igMEButtonPrevTextureRegion, pMEButtonPrevTextureRegion);
		this.classicRegions.put(igMEFrameTextureRegion, pMEFrameTextureRegion);
		this.classicRegions.put(igMEBoxMasterTextureRegion, pMEBoxMasterTextureRegion);
		this.classicRegions.put(igMEBoxCDTextureRegion, pMEBoxCDTextureRegion);
		this.classicRegions.put(igMETreeWallTextureRegion, pMETreeWallTextureRegion);
		this.classicRegions.put(igMEDestMasterTextureRegion, pMEDestMasterTextureRegion);
		this.classicRegions.put(igMEKeyTextureRegion, pMEKeyTextureRegion);
		this.classicRegions.put(igMELockTextureRegion, pMELockTextureRegion);
		this.classicRegions.put(igMESanMasterTextureRegion, pMESanMasterTextureRegion);
		this.classicRegions.put(igMECharTextureRegion, pMECharTextureRegion);
		this.classicRegions.put(igMEEraserTextureRegion, pMEEraserTextureRegion);
		this.classicRegions.put(igMEEditorTextureRegion, pMEEditorTextureRegion);
		
	}
		
	/**
	 * High-score images across two atlases: most are on hsBackgroundTexture, and the local board
	 * group is on hsLocalTexture. Both atlases are listed for "HIGHSCORE_SCENE".
	 */
	private void initHighScoreResources() {
		ITextureRegionConfig scoreBackground = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "row.png", 0, 0);
		ITextureRegionConfig loadingBackground = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "load_background.png", 0, 27);
		ITextureRegionConfig boardBackground = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "board.png", 0, 155);
		ITextureRegionConfig highScoreIco = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "highscores_label.png", 0, 518);
		ITextureRegionConfig scoreLoopBg = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "scoreloop_logo.png", 0, 576);
		ITextureRegionConfig infoNameBg = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "title_bar.png", 0, 627);

		ITextureRegionConfig global = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "global.png", 128, 27, 2, 1);
		ITextureRegionConfig local = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "local.png", 438, 27, 2, 1);
		ITextureRegionConfig showMe = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "me.png", 128, 114, 2, 1);
		ITextureRegionConfig showTop = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "top.png", 280, 114, 2, 1);
		ITextureRegionConfig next = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "next.png", 356, 114, 2, 1);
		ITextureRegionConfig prev = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "prev.png", 432, 114, 2, 1);
		ITextureRegionConfig loading = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "load_sprite.png", 0, 654, 4, 2);
		ITextureRegionConfig back = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "back.png", 440, 654, 2, 1);
		ITextureRegionConfig editProfile = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "edit_profile.png", 0, 874, 2, 1);
		ITextureRegionConfig master = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "master_mode_tab.png", 678, 155, 2, 1);
		ITextureRegionConfig classic = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "classic_mode_tab.png", 678, 195, 2, 1);
		ITextureRegionConfig popup = new TextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "pop_up.png", 738, 698);
		ITextureRegionConfig cancel = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "cancel.png", 0, 920, 2, 1);
		ITextureRegionConfig update = new TileTextureRegionConfig(hsBackgroundTexture, context, ASSET_HS_PATH + "update.png", 0, 970, 2, 1);
		
		// Reuses the main-menu background file. The tutorial and more-games atlases load the same
		// jpg, so each of those three atlases carries its own copy.
		ITextureRegionConfig backgroundTextureRegion = new TextureRegionConfig(hsLocalTexture, context, ASSETS_MAINMENU+"bg_mainmenu.jpg",0, 0);
		ITextureRegionConfig localBoard = new TextureRegionConfig(hsLocalTexture, context, ASSET_HS_PATH+"localBoard.png",0, 480);
		
		ITextureRegionConfig textbox= new TileTextureRegionConfig(hsLocalTexture, context, ASSET_HS_PATH+"text_box.png",0, 720, 2, 1);
		ITextureRegionConfig submitScore= new TileTextureRegionConfig(hsLocalTexture, context, ASSET_HS_PATH+"submit.png",0, 754, 2, 1);
		
		classicRegions.put(hsScoreBackground, scoreBackground);
		classicRegions.put(hsLoadingBackgroundHS, loadingBackground);
		classicRegions.put(hsBoardBackgroundHS, boardBackground);
		classicRegions.put(hsIcoHS, highScoreIco);
		classicRegions.put(hsScoreLoopBgHS, scoreLoopBg);
		classicRegions.put(hsInfoNameBgHS, infoNameBg);
		
		classicRegions.put(hsGlobalHS, global);
		classicRegions.put(hsLocalHS, local);
		classicRegions.put(hsLoadingHS, loading);
		classicRegions.put(hsPrevHS, prev);
		classicRegions.put(hsShowMeHS, showMe);
		classicRegions.put(hsShowTopHS, showTop);
		classicRegions.put(hsNextHS, next);
		classicRegions.put(hsBackHS, back);
		classicRegions.put(hsEditProfileHS, editProfile);
		classicRegions.put(hsMasterHS, master);
		classicRegions.put(hsClassicHS, classic);
		classicRegions.put(hsPopupHS, popup);
		classicRegions.put(hsTextboxHS, textbox);
		classicRegions.put(hsCancelHS, cancel);
		classicRegions.put(hsUpdateHS, update);
		
		classicRegions.put(hsBackgroundHS, backgroundTextureRegion);
		classicRegions.put(hsLocalBoardHS, localBoard);
		classicRegions.put(hsSubmitScoreHS, submitScore);
	}
	
	/**
	 * Tutorial images, all on tutoBackgroundTexture, the only atlas listed for "TUTORIAL_SCENE".
	 */
	private void initTutorialTextureRegion() {
		ITextureRegionConfig backgroundTextureRegion = new TextureRegionConfig(tutoBackgroundTexture, context, ASSETS_MAINMENU+"bg_mainmenu.jpg",0, 0);
		ITextureRegionConfig boardTextureRegion = new TextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"board.png", 0, 480);
		ITextureRegionConfig gamePlayTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"game_play.png", 0, 842, 2, 1);
		ITextureRegionConfig elementTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"elements.png", 0, 889, 2, 1);
		ITextureRegionConfig tutorialIcoTextureRegion = new TextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"title_bar.png", 0, 936);
		
		ITextureRegionConfig backTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"back.png", 678,480, 2, 1);
		ITextureRegionConfig pageMarkTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"page_mark.png", 678, 526, 2, 1);
		ITextureRegionConfig controlTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture, context, ASSET_TUTO+"control.png", 678, 561, 1, 2);

		classicRegions.put(tutoBackgroundTextureRegion, backgroundTextureRegion);
		classicRegions.put(tutoBoardTextureRegion, boardTextureRegion);
		classicRegions.put(tutoIcoTextureRegion, tutorialIcoTextureRegion);
		classicRegions.put(tutoControlTextureRegion, controlTextureRegion);
		classicRegions.put(tutoElementTextureRegion, elementTextureRegion);
		classicRegions.put(tutoGamePlayTextureRegion, gamePlayTextureRegion);
		classicRegions.put(tutoPageMarkTextureREgion, pageMarkTextureRegion);
		classicRegions.put(tutoBackTextureRegion, backTextureRegion);
	}

	/**
	 * More-games images on mgBackgroundTexture, starting with a copy of the main-menu background.
	 */
	private void initMoreGameTextureRegion() {
		ITextureRegionConfig backgroundTextureRegion = new TextureRegionConfig(mgBackgroundTexture, context, ASSETS_MAINMENU+"bg_mainmenu.jpg",0, 0);
		
		ITextureRegionConfig boardTextureRegion = new TextureRegionConfig(mgBackgroundTexture, context, ASSET_MOREGAMES+"board.png", 0, 480);
		ITextureRegionConfig backTextureRegion = new TileTextureRegionConfig(mgBackgroundTexture, context, ASSET_MOREGAMES+"back.png", 0,842, 2, 1);
		ITextureRegionConfig moreGameIcoTextureRegion = new TextureRegionConfig(mgBackgroundTexture, context, ASSET_MOREGAMES+"title_moregame.png",0, 888);
		ITextureRegionConfig pageMarkTextureRegion = new TileTextureRegionConfig(mgBackgroundTexture, context, ASSET_MOREGAMES+"page_mark.png", 720, 0, 2, 1);
		ITextureRegionConfig viewOnMarketTextureRegion = new TileTextureRegionConfig(mgBackgroundTexture, context, ASSET_MOREGAMES+"viewOnMarket.png", 0, 949, 2, 1);
		
		classicRegions.put(mgBGTextureRegion, backgroundTextureRegion);
		classicRegions.put(mgBoardTextureRegion, boardTextureRegion);
		classicRegions.put(mgIcoTextureRegion, moreGameIcoTextureRegion);
		classicRegions.put(mgBackTextureRegion, backTextureRegion);
		classicRegions.put(mgPageMarkTextureRegion, pageMarkTextureRegion);
		classicRegions.put(mgViewOnMarketTextureRegion, viewOnMarketTextureRegion);
	}

	/**
	 * Lose-screen board and replay button, both on loseTexture.
	 */
	private void initLosingTextureRegion() {
		ITextureRegionConfig boardLoseTextureRegion = new TextureRegionConfig(loseTexture, context, "gfx/lose/board_lose.png", 0, 0);
		ITextureRegionConfig buttonReplayTextureRegion = new TileTextureRegionConfig(loseTexture, context, "gfx/lose/replay.png", 0, 175, 2, 1);
		
		classicRegions.put(loseBoardLoseTextureRegion, boardLoseTextureRegion);
		classicRegions.put(loseButtonReplayTextureRegion, buttonReplayTextureRegion);
	}
	
	/**
	 * On-screen keyboard images from keyBoardTexture. The edit box is built as a one-by-one tiled
	 * config, while the background board is a plain region.
	 */
	private void initKeyBoardTextureRegion() {
		ITextureRegionConfig editBoxTextureRegion = new TileTextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"editbox.png", 0,0, 1, 1);
		ITextureRegionConfig btKeyTextureRegion = new TileTextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"bt_key.png", 632, 0, 2, 1);
		ITextureRegionConfig btKeyShiftTextureRegion = new TileTextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"bt_shift.png", 754, 0, 2, 1);
		ITextureRegionConfig btKeySpaceTextureRegion = new TileTextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"bt_space.png", 0, 86, 2, 1);
		ITextureRegionConfig btKeyDelTextureRegion = new TileTextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"bt_del.png", 336, 86, 2, 1);
		ITextureRegionConfig btKeyDoneTextureRegion = new TileTextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"done.png", 511, 86, 2, 1);
		
		ITextureRegionConfig bgBoardTextureRegion = new TextureRegionConfig(keyBoardTexture, context, ASSET_KEYBOARD+"bg_keyboard.png", 0,142);

		classicRegions.put(kbEditBoxTextureRegion, editBoxTextureRegion);
		classicRegions.put(kbBtKeyTextureRegion, btKeyTextureRegion);
		classicRegions.put(kbBtKeySpaceTextureRegion, btKeySpaceTextureRegion);
		classicRegions.put(kbBtKeyShiftTextureRegion, btKeyShiftTextureRegion);
		classicRegions.put(kbBtKeyDelTextureRegion, btKeyDelTextureRegion);
		classicRegions.put(kbBtKeyDoneTextureRegion, btKeyDoneTextureRegion);
		classicRegions.put(kbBgBoardTextureRegion, bgBoardTextureRegion);
		
	}
	
/******************************************************
 * 	
 * METHOD
 *****************************************************/
	// Textures used by a scene, chosen by the scene's name
	private List<Texture> getTextures(Scene mScene) {
		// A fresh list is built on each call, so callers may keep or change it without affecting
		// later calls.
		List<Texture> textures = new ArrayList<Texture>();
		// A null scene yields an empty list, so passing the result to loadTT or unLoadTT then does
		// nothing.
		if (mScene == null) {
			return new ArrayList<Texture>();
		} else if ("mainMenuScene".equals(mScene.getName())) {
			textures.add(menuBGTexture);
			textures.add(menuButtonTexture);
			textures.add(menuBGButtonTexture);
		} else if ("SETTING_SCENE".equals(mScene.getName())) {
			textures.add(settingTexture);
		} else if ("EDITOR_SCENE".equals(mScene.getName())) {
			textures.add(inGameMapEditorTexture);
		} else if ("ABOUT_US_SCENE".equals(mScene.getName())) {
			textures.add(aboutTexture);
			textures.add(aboutTexture2);
		} else if ("mapCollectionScene".equals(mScene.getName())) {
			textures.add(mapCollectionTexture);
			textures.add(mapCollectionTexture2);
		} else if ("inGameScene".equals(mScene.getName())) {
			textures.add(inGameBGTexture);
			textures.add(inGameBGMasterTexture);
			textures.add(inGameLeftControlPanelTexture);
			textures.add(inGameQuitBoxTexture);
			textures.add(inGameManOverWaterTexture);
			textures.add(inGameTexture);
			textures.add(inGameTexture1);
			textures.add(inGameWaterFallTexture);
		} else if ("INGAME_MENU_SCENE".equals(mScene.getName())) {
			textures.add(igMenuTexture);
		} else if ("HIGHSCORE_SCENE".equals(mScene.getName())) {
			textures.add(hsBackgroundTexture);
			textures.add(hsLocalTexture);
		} else if ("TUTORIAL_SCENE".equals(mScene.getName())) {
			textures.add(tutoBackgroundTexture);
		} else if ("MOREGAMES_SCENE".equals(mScene.getName())) {
			textures.add(mgBackgroundTexture);
		} else if ("LOSE_SCENE".equals(mScene.getName())) {
			textures.add(loseTexture);
		} else if ("KEYBOARD_SCENE".equals(mScene.getName())) {
			textures.add(keyBoardTexture);
		}else {
			return textures;
		}
		return textures;
	}
	
	@Override
	public List<Texture> getUnloadTexture(Scene mScene) {
		return getTextures(mScene);
	}

	@Override
	public List<Texture> getLoadTexture(Scene mScene) {
		return getTextures(mScene);
	}

	@Override
	public Font getFont(String name) {
		return fonts.get(name);
	}

	@Override
	public TextureRegion getTextureRegion(String name) {
		if (classicRegions.get(name) == null) {
			Exception e = new Exception(" Null TextureRegion: " + name);
			e.printStackTrace();
		}
		return classicRegions.get(name).getTextureRegion();
	}

	public Texture getTexture(String name) {
		
		return null;
	}
	
	@Override
	public Font getFont(String name, String themeName) {
		return getFont(name);
	}

	@Override
	public List<Texture> getLoadTexture(Scene mScene, String themeName) {
		return getTextures(mScene, themeName);
	}
	
	// Master theme prefers its own region and falls back to the classic one
	@Override
	public TextureRegion getTextureRegion(String name, String themeName) {
		TextureRegion textureRegion;
		// themeName is compared exactly. "master" checks masterRegions first, while "Master",
		// "classic" or null go straight to the classic lookup. For example, (igTreeTextureRegion,
		// "master") returns the master tree, but (igManTextureRegion, "master") finds no override
		// and returns the classic man.
		if("master".equals(themeName)){
			ITextureRegionConfig txr = masterRegions.get(name);
			if(txr == null){
				textureRegion = getTextureRegion(name);
			}else{
				textureRegion = txr.getTextureRegion();
			}
		}else{
			textureRegion = getTextureRegion(name);
		}
		return textureRegion;
	}

	@Override
	public List<Texture> getUnloadTexture(Scene mScene, String themeName) {
		return getTextures(mScene, themeName);
	}
	
	/**
	 * Builds the in-game list for a theme. Four atlases are common to both themes. "classic" adds
	 * only the classic background, for 5 in all; any other theme, null included, adds the
	 * man-over-water, master background and waterfall atlases, for 7.
	 */
	private List<Texture> getTextures(Scene mScene, String themeName) {
		List<Texture> textures = new ArrayList<Texture>();
		if ("inGameScene".equals(mScene.getName())) {
			textures.add(inGameLeftControlPanelTexture);
			textures.add(inGameTexture);
			textures.add(inGameTexture1);
			// The settings atlas comes with the in-game scene here, whereas the unthemed list
			// leaves it out.
			textures.add(settingTexture);
			if("classic".equals(themeName)){
				textures.add(inGameBGTexture);
			}else{
				textures.add(inGameManOverWaterTexture);
				textures.add(inGameBGMasterTexture);
				textures.add(inGameWaterFallTexture);
			}
		} else {
			// Every other scene name gets null rather than an empty list, so callers of the themed
			// load and unload methods must check for null.
			return null;
		}
		return textures;
	}
	
	@Override
	public Sound getSound(String soundName) {
		return this.soundResouce.getSound(soundName);
	}

	@Override
	public void pauseSound(String soundName) {
		this.soundResouce.pauseSound(soundName);
	}

	@Override
	public void playSound(String soundName, int loop) {
		this.soundResouce.playSound(soundName, loop);
	}
	
	@Override
	public void playSound(String soundName) {
		this.soundResouce.playSound(soundName);
	}

	@Override
	public void stopSound(String soundName) {
		this.soundResouce.stopSound(soundName);
	}
}
