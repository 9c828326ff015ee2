/*
 * Runs one Sokoban board inside an AndEngine scene. It loads a map from the collection metadata,
 * turns each square's layer values into stacked cell objects, and then moves, pushes, undoes and
 * scores steps on that grid. Input arrives as direction characters from the D-pad, the
 * SlideTouchInGameListener and the character-switch touch listener; steps go through updateMove
 * into changeSokobanCells. Live cells sit in mSokobanCells, while mBootSokobanCells keeps the same
 * objects in their start order, so a restart can reset their statuses and copy the lists back
 * instead of rebuilding. The engine drives onDraw and onUpdate, which skip the board while
 * isRestartComplete is false during startNewGame, and finished stages are scored, shown as child
 * scenes and saved through GameStatusManager.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.ingame.GameStatusManager;
import com.fenlaro.sokoban.ingame.LeftControlPanelLayer;
import com.fenlaro.sokoban.ingame.LevelCompleteScene;
import com.fenlaro.sokoban.ingame.LoseScene;
import com.fenlaro.sokoban.ingame.MapEditorScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.StageCompleteScene;
import com.fenlaro.sokoban.ingame.StageScore;
import com.fenlaro.sokoban.model.CellInfo;
import com.fenlaro.sokoban.model.CollectionMetadata;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.IEntityMatcher;

public class InGameLayer implements ILayer
{

	/**
	 * Base and per-collection step of the stage score; showStagePass combines them as delta =
	 * (collectionId - 1) * DELTA_RATE + RATE, so collection 1 gives 100 and collection 3 gives
	 * 140.
	 */
	private static final int	RATE			= 100;
	private static final int	DELTA_RATE		= 20;
	/**
	 * These are indices into a square's cell list: LAYER_0 reads index 1 and LAYER_1 reads index
	 * 2, so a test of size() > LAYER_1 means the square holds at least three entries.
	 */
	private static final int	LAYER_0			= 1;
	private static final int	LAYER_1			= 2;
	private static final int	LAYER_2			= 3;

	/**
	 * Slots in ingameSound filled by initSound and played through playSound; the remaining public
	 * sound indices are declared further down.
	 */
	public static final int		BOX_IN_DES_SOUND = 0;
	public static final int		KEY_ONLOCK_SOUND = 1;
	public static final int		COUND_DOWN_SOUND = 6;
	
	

	/**
	 * Cell values read from the map layers; initLayer switches on them to pick the cell class, and
	 * getTextureFromId switches on them to pick the texture.
	 */
	private static final int	COUNT_BOX		= 61;
	private static final int	BOX				= 59;
	private static final int	LOCK			= 31;
	private static final int	KEY				= 67;

	private static final int	CAMERA_WIDTH	= 720;
	private static final int	CAMERA_HEIGHT	= 480;
	private static final int	WIDTH			= 12;
	private static final int	HEIGHT			= 12;

	private static final int	SPACE			= 23;
	private int					stage;

	/**
	 * Map values of the current stage, cloned from the collection metadata by startNewGame and
	 * read by initLayer as [row][column][layer].
	 */
	private int[][][]			mapInforList;

	private static final int	DISABLE			= 0;
	private static final int	ENABLE			= 1;

	private static final int	TOTAL_LAYER		= 3;

	private Font				mFont;
	public Sound[]				ingameSound		= new Sound[SOUND_COUNT];
	private Engine				mEngine;
	private SokobanActivity		mContext;
	private GameStatusManager	mGameStatus;
	/**
	 * The live board: each of the WIDTH x HEIGHT squares is a list ordered from the bottom layer
	 * up, where initLayer stores null for a WATER value; the last entry is what a step into the
	 * square meets.
	 */
	private ArrayList[][]		mSokobanCells;
	/**
	 * Start-of-stage copy holding the same cell objects as mSokobanCells; resetLayer resets them
	 * and clones these lists back, and setting this field to null makes startNewGame rebuild
	 * through initLayer.
	 */
	private ArrayList[][]		mBootSokobanCells;

	private IGameResourceManager ttMng;

	public TiledTextureRegion	mNumberTextureRegion, mManOverWaterTiledTexturegion;

	private TiledTextureRegion	mGoalTextureRegion, mLockTextureRegion, mBoxTextureRegion, mIceBoxTextureRegion,
			mKeyTextureRegion, mCountBoxTextureRegion;

	private TiledTextureRegion	mTreeTextureRegion, mSpaceTextureRegion, mManTextureRegion;
	private TiledTextureRegion	mPrinceTextureRegion, mPrincessTextureRegion, mPrincessCharTextureRegion;
	public TiledTextureRegion	mPrincessOverWaterTextureRegion;

	private AnimatedSprite		waterSprite;
	private TiledTextureRegion	mWaterFallTiledTextureRegion;

	/**
	 * The character that currently takes moves; updateManStatus points it at mPrince or mPrincess.
	 */
	public ManCell				mManCell;

	private int					moves;
	private int					pushes;
	private int					pointMap;
	private int					bestPointMap;
	private int					numberUndo			= 0;
	private int					gameMode;
	/**
	 * Parallel step logs with one character per recorded step: moveListChar holds the direction,
	 * lower case for a walk and upper case for a push, and moveAccChar holds 'M' when the prince
	 * made the step and 'F' otherwise; undo pops the last character of both.
	 */
	private String				moveListChar		= "";
	private String				moveAccChar			= "";
	/**
	 * Filled by updateCellInfo from the map's CellInfo records and toggled by updateVisibleGoal,
	 * updateVisibleBox and updateRemoveableCell when a lock changes.
	 */
	private ArrayList<BoxCell>	invisibleBoxList;
	private ArrayList<GoalCell>	invisibleGoalList;
	private ArrayList<SokobanCell> removeBoxList;

	private int					bestMoves;
	private int					bestPushes;
	private String				times;
	private AnimatedSprite mPrinceSprite;
	private AnimatedSprite mPrincessSprite;
	public ManCell				mPrince;
	private ManCell				mPrincess;
	private ArrayList<CellInfo>	mCellInforList;
	private CollectionMetadata	mCollectionMetadata;

	public static String		MAP_EDITOR_PATH	= "/sdcard/examplestudio/sokoban/01.xml";
	/**
	 * Set by checkStagePass; while it is true, updateMove ignores further steps.
	 */
	private boolean isStageComplete;
	
	/**
	 * False while startNewGame rebuilds the board; drawing, updating, moving and replaying all
	 * wait until it is true again.
	 */
	public boolean isRestartComplete;
	
	private String				theme;
	private SokobanGameScene	mScene;

	private TiledTextureRegion[] mPassLevelTextureRegions = new TiledTextureRegion[4];
	public boolean	isSoundOn;
	
	/**
	 * Holds pushed ice boxes and any box registered through addBowedBox; undo, replayStage and the
	 * character switch inspect it so they do not act while one of these is still sliding or
	 * blowing.
	 */
	ArrayList<SokobanCell> blowedBoxList = new ArrayList<SokobanCell>();

	private static final int	CLASSIC			= 0;
	private static final int	MASTER			= 1;
	private static final int	PRINCESS		= 54;
	private static final int	MAN				= 53;
	private static final int	GOAL			= 29;
	private static final int	WATER			= 2;
	private static final int	BLOCK			= 101;
	public static final int 	EXPLOSION_SOUND = 3;
	public static final int 	PUSH_BOX_SOUND = 4;
	private static final int	ICE_BOX			= 71;
	private static final String	FINISH			= "yes";
	private static final int	LIMITED_UNDO	= 0;
	public static final int SELECT_CHAR_SOUND = 5;
	private static final int MINIMUM_SCORE = 10;
	public static final int SOUND_COUNT = 10;
	public static final int DROP_INTO_WATER_SOUND = 2;
	
	/**
	 * Reads the game mode and stage from the current collection status, or fixes master mode and
	 * stage 1 in the editor, then loads the matching collection metadata and starts that stage.
	 */
	public InGameLayer(SokobanActivity mContext, Engine mEngine, SokobanGameScene mSokobanGameScene)
	{

		this.mContext = mContext;
		this.mEngine = mEngine;
		this.mScene = mSokobanGameScene;		

		mGameStatus = mContext.getGameStatusManager();
		ttMng = mContext.getGameResourceManager();
		initTextureRegion();
		initSound();
		isSoundOn = mContext.getSoundEffect();
		                 
		// Allocated before startNewGame because startNewGame synchronizes on this array and would
		// fail on null; initLayer later replaces it with filled lists.
		mSokobanCells = new ArrayList[WIDTH][HEIGHT];

		if(!SokobanActivity.isEditor)
		{
			// Any status type other than "classic" runs in master mode.
			if(mContext.getGameStatusManager().getCurrentStatus().getType().equals("classic"))
			{
				gameMode = CLASSIC;
			}
			else
			{
				gameMode = MASTER;
			}
			loadCollectionMetadata();
			stage = Integer.parseInt(mContext.getGameStatusManager().getCurrentStatus().getCurrentMapId());
		}
		else
		{
			gameMode = MASTER;
			loadCollectionMetadataForEditor();
			stage = 1;
		}
		startNewGame(stage);

		mSokobanGameScene.addOnSceneTouchListener(mIOnSceneTouchListener);
		// Only the master theme gets the looping waterfall sprite, five frames of 100 ms each,
		// which onManagedDraw draws behind the board.
		if(mSokobanGameScene.getTheme().equals("master"))
		{
			waterSprite = new AnimatedSprite(147, 0, mWaterFallTiledTextureRegion);
			long frameDuratiom[] = new long[5];
			Arrays.fill(frameDuratiom, 100);
			waterSprite.animate(frameDuratiom, 0, 4, true);			
		}
	}

	Scene.IOnSceneTouchListener	mIOnSceneTouchListener	= new SlideTouchInGameListener(this);
	/**
	 * Loads each effect from the assets into its fixed slot; an IOException is logged, and every
	 * slot not yet loaded stays null, which playSound skips.
	 */
	private void initSound()
	{
		try
		{
			ingameSound[BOX_IN_DES_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/box_in_destinations.ogg");
			ingameSound[KEY_ONLOCK_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/destination_appear.ogg");
			ingameSound[DROP_INTO_WATER_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/drop_into_water.ogg");
			ingameSound[EXPLOSION_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/explosion.ogg");
			ingameSound[PUSH_BOX_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/push_box.ogg");
			ingameSound[SELECT_CHAR_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/select_char_ding.ogg");
			ingameSound[COUND_DOWN_SOUND] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "mfx/button_tap.ogg");
		}
		catch (final IOException e)
		{
			Debug.e("Error", e);
		}
	}

	/**
	 * Ignores indices outside the array and slots that were never loaded, such as slots 7 to 9 of
	 * the ten.
	 */
	public void playSound(int type)
	{
		if(type >= 0 && type < ingameSound.length)
		{
			if(ingameSound[type] != null)
			{
				ingameSound[type].play();
			}
		}
	}

	/**
	 * Fetches the regions from the resource manager; the tree, space and waterfall regions are
	 * looked up for the current theme, and the others are theme independent.
	 */
	private void initTextureRegion()
	{
		mFont = ttMng.getFont("igFont");
		theme = mScene.getTheme();
		mManTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igManTextureRegion");
		mPrincessCharTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrincessCharTextureRegion");
		mPrincessOverWaterTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrincessOverWaterTiledTexturegion");
		mGoalTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igGoalTextureRegion");
		mLockTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igLockTextureRegion");
		mBoxTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igBoxTextureRegion");
		mIceBoxTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igIceBoxTextureRegion");
		mKeyTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igKeyTextureRegion");
		mCountBoxTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igCountBoxTextureRegion");
		mTreeTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTreeTextureRegion", theme);
		mSpaceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igSpaceTextureRegion", theme);
		mPrinceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrinceTextureRegion");
		mPrincessTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrincessTextureRegion");
		mManOverWaterTiledTexturegion = (TiledTextureRegion) ttMng.getTextureRegion("igManOverWaterTiledTexturegion");
		mTNTTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTNTTextureRegion");
		mNumberTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igNumberTextureRegion");
		mWaterFallTiledTextureRegion = (TiledTextureRegion)  ttMng.getTextureRegion("igWaterFallTiledTextureRegion",theme);
		mPassLevelTextureRegions[0] = (TiledTextureRegion) ttMng.getTextureRegion("igPassLevelTextureRegions0");
		mPassLevelTextureRegions[1] = (TiledTextureRegion) ttMng.getTextureRegion("igPassLevelTextureRegions1");
		mPassLevelTextureRegions[2] = (TiledTextureRegion) ttMng.getTextureRegion("igPassLevelTextureRegions2");
	}

	public org.anddev.andengine.engine.Engine getEngine()
	{
		return mEngine;
	}

	public SokobanActivity getContext()
	{
		return mContext;
	}

	/**
	 * Builds both grids from mapInforList: for each square and each of the three map layers, a
	 * non-zero value becomes a cell of the matching class, added to the live and boot lists as the
	 * same object. Zero values add nothing, so a list can hold fewer than three entries and an
	 * entry's index need not equal its map layer.
	 */
	private void initLayer()
	{
		mSokobanCells = new ArrayList[WIDTH][HEIGHT];
		mBootSokobanCells = new ArrayList[WIDTH][HEIGHT];

		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				mSokobanCells[i][j] = new ArrayList<SokobanCell>();
				mBootSokobanCells[i][j] = new ArrayList<SokobanCell>();

				for (int layer = 0; layer < TOTAL_LAYER; layer++)
				{
					final int k = mapInforList[i][j][layer];
					if (k != 0)
					{
						switch (k)
						{
						case GOAL:
							final GoalCell pGoalCell = new GoalCell(this, i, j, layer, this.getTextureFromId(k));
							pGoalCell.setCellValue(k);
							mSokobanCells[i][j].add(pGoalCell);
							mBootSokobanCells[i][j].add(pGoalCell);
							break;
						case LOCK:
							final LockCell pLockCell = new LockCell(this, i, j, layer, this.getTextureFromId(k));
							pLockCell.setCellValue(k);
							mSokobanCells[i][j].add(pLockCell);
							mBootSokobanCells[i][j].add(pLockCell);
							break;
						case COUNT_BOX:
							final CountDownBox countDownBoxCell = new CountDownBox(this, i, j, layer, new TiledTextureRegion[]{getTextureFromId(k), mTNTTextureRegion, mNumberTextureRegion, mCountBoxTextureRegion});
							countDownBoxCell.setCellValue(k);
							mSokobanCells[i][j].add(countDownBoxCell);
							mBootSokobanCells[i][j].add(countDownBoxCell);
							// A box placed at map layer 1 starts with its tile set to
							// END_ON_WATER_STATE.
							if(layer == 1)
							{
								countDownBoxCell.setCurrentTileIndex(BoxCell.END_ON_WATER_STATE);
							}
							break;
						case BOX:
							final BoxCell boxCell = new BoxCell(this, i, j, layer, this.getTextureFromId(k));
							boxCell.setCellValue(k);
							mSokobanCells[i][j].add(boxCell);
							mBootSokobanCells[i][j].add(boxCell);
							if(layer == 1)
							{
								boxCell.setCurrentTileIndex(BoxCell.END_ON_WATER_STATE);
							}
							break;
						case ICE_BOX:

							final IceBox pIceBox = new IceBox(this, i, j, layer, this.getTextureFromId(k));
							pIceBox.setCellValue(k);
							mSokobanCells[i][j].add(pIceBox);
							mBootSokobanCells[i][j].add(pIceBox);
							break;
						case MAN:
							mPrince = new ManCell(this, i, j, layer, this.getTextureFromId(k));
							mPrince.setCellValue(k);
							mSokobanCells[i][j].add(mPrince);
							mBootSokobanCells[i][j].add(mPrince);
							break;
						case PRINCESS:
							mPrincess = new ManCell(this, i, j, layer, this.getTextureFromId(k));
							mPrincess.setCellValue(k);
							mSokobanCells[i][j].add(mPrincess);
							mBootSokobanCells[i][j].add(mPrincess);
							break;
						case KEY:
							final KeyBoxCell pKeyCell = new KeyBoxCell(this, i, j, layer, this.getTextureFromId(k));
							pKeyCell.setCellValue(k);
							mSokobanCells[i][j].add(pKeyCell);
							mBootSokobanCells[i][j].add(pKeyCell);
							break;
						case WATER:
							// Water keeps its slot as a null entry, so the cells above it stay at
							// their index, and getLayerCount still counts it.
							mSokobanCells[i][j].add(null);
							mBootSokobanCells[i][j].add(null);
							break;
						default:
							final SokobanCell pLayerCell = new SokobanCell(this, i, j, layer, this.getTextureFromId(k));
							pLayerCell.setCellValue(k);
							mSokobanCells[i][j].add(pLayerCell);
							mBootSokobanCells[i][j].add(pLayerCell);
							break;
						}
					}
				}
			}
		}

		// The per-cell records are applied only after the grid exists, since they look cells up by
		// row, column and layer.
		updateCellInfo();

		// The selector sprites and the switching listener exist only on maps with both a prince
		// and a princess; the prince sprite sits flush with the right edge of the 720-wide camera,
		// and the princess sprite is offset from that edge by half its texture width.
		if(mPrince != null && mPrincess != null)
		{
			if(mPrinceSprite == null)
			{
				mPrinceSprite = new AnimatedSprite((CAMERA_WIDTH-mPrinceTextureRegion.getWidth()), 0, mPrinceTextureRegion.clone());
			}
			
			if(mPrincessSprite == null)
			{
				mPrincessSprite = new AnimatedSprite((CAMERA_WIDTH-mPrincessTextureRegion.getWidth()/2), 0, mPrincessTextureRegion.clone());
			}
			mScene.addOnSceneTouchListener(this.changeCharTouchListener);
		}
	}

	/**
	 * Makes the requested character active: it becomes mManCell, its sprite shows tile 1 and the
	 * other sprite shows tile 0, and its cell value becomes MAN while the other character's
	 * becomes BLOCK. Because changeSokobanCells only pushes cells valued below BLOCK, the inactive
	 * character then acts as an unpushable obstacle. If the requested character is absent, control
	 * falls through and the one that exists is picked.
	 */
	private void updateManStatus(boolean isPrince)
	{
		if(isPrince)
		{
			if(mPrince != null)
			{
				mManCell = mPrince;
				if(mPrinceSprite !=null )
				{
					mPrinceSprite.setCurrentTileIndex(1);
				}
				if(mPrincessSprite !=null )
				{
					mPrincessSprite.setCurrentTileIndex(0);
				}
				mPrince.setCellValue(MAN);
				if(mPrincess != null)
				{
					mPrincess.setCellValue(BLOCK);
				}
				return;
			}
		}
		else
		{
			if(mPrincess != null)
			{
				mManCell = mPrincess;
				if(mPrinceSprite !=null )
				{
					mPrinceSprite.setCurrentTileIndex(0);
				}
				if(mPrincessSprite !=null )
				{
					mPrincessSprite.setCurrentTileIndex(1);
				}
				mPrincess.setCellValue(MAN);
				if(mPrince != null)
				{
					mPrince .setCellValue(BLOCK);
				}
				return;
			}
		}
		mManCell = (mPrince != null)?mPrince:mPrincess;
	}
	
	/**
	 * Walks the map's CellInfo records and applies each by its type string. Countdown boxes get
	 * their time to live and lock cells their type; invisible goals are hidden and remembered,
	 * invisible boxes are created as new BoxCells kept only in invisibleBoxList, and removable
	 * cells are remembered. Each record's layer is used as the index into the square's list.
	 */
	private void updateCellInfo()
	{
		final int lenght = mCellInforList.size();
		for (int k = 0; k < lenght; k++)
		{
			final CellInfo cellInfo = mCellInforList.get(k);
			final int i = cellInfo.getRow();
			final int j = cellInfo.getColumn();
			final int value = cellInfo.getValue();
			if (cellInfo.getType().equals("COUNT_DOWN_BOX") && (mSokobanCells[i][j]) != null)
			{

				((CountDownBox) (mSokobanCells[i][j]).get(cellInfo.getLayer())).setTtl(value);

			}
			if (cellInfo.getType().equals("LOCK_CELL"))
			{
				((LockCell) (mSokobanCells[i][j]).get(cellInfo.getLayer())).setType(value);
			}
			if (cellInfo.getType().equals("INVISIBLE_GOAL"))
			{
				((GoalCell) (mSokobanCells[i][j]).get(cellInfo.getLayer())).setVisibleStatus(false);
				invisibleGoalList.add(((GoalCell) (mSokobanCells[i][j]).get(cellInfo.getLayer())));
			}
			if (cellInfo.getType().equals(SokobanCell.INVISIBLE_BOX))
			{
				// These boxes are not added to the grid here; updateVisibleBox inserts or removes
				// them when a lock changes.
				invisibleBoxList.add(new BoxCell(this, i, j, cellInfo.getLayer(), this.getTextureFromId(BOX)));
			}
			if (cellInfo.getType().equals(SokobanCell.REMOVEABLE_CELL))
			{
				removeBoxList.add((SokobanCell) (mSokobanCells[i][j]).get(cellInfo.getLayer()));
			}
		}
	}

	/**
	 * Restarts the stage only when no rebuild is running, the character is still, no ice box in
	 * blowedBoxList is sliding and no countdown box is blowing; otherwise the request is dropped.
	 */
	public void replayStage()
	{
		if(isRestartComplete)
		{
			if(!mManCell.isMoving)
			{
				int lenght = blowedBoxList.size();
				for(int k = 0; k < lenght; k++)
				{
					SokobanCell cell = blowedBoxList.get(k);
					if((cell.getName().equals("ICE_CELL") && !((IceBox)cell).isFinishMove) ||
						(cell.getName().equals("COUNT_DOWN_BOX") && ((CountDownBox)cell).isBlowing))
					{
						return;
					}					
				}				
											
				startNewGame(stage);
				mScene.getControlPanel().resetClock();
			}
		}
	}

	/**
	 * On the last map of a collection it stores map id "1", records the map count, unlocks the
	 * next collection and shows the level-complete scene, leaving the board as it is. Otherwise it
	 * advances the stage, saves it as the current map and rebuilds the board for it.
	 */
	public void nextStage()
	{
		final CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
		final SokobanGameScene scene = (SokobanGameScene) mEngine.getScene();
		final LeftControlPanelLayer leftControlPanelLayer = scene.getControlPanel();

		if (stage == mCollectionMetadata.mapCount)
		{
			mCollectionStatus.setCurrentMapId("" + +1);
			mCollectionStatus.setNumberMap(stage);
			mGameStatus.saveOrUpdateCollection(mCollectionStatus);
			unLockNextCollectionStatus();
			showLevelPass();
			leftControlPanelLayer.initGemStatus(stage+1);

		}
		else
		{
			stage++;
			leftControlPanelLayer.initGemStatus(stage);
			mCollectionStatus.setCurrentMapId(stage + "");
			mGameStatus.saveOrUpdateCollection(mCollectionStatus);

			// Clearing the boot grid makes startNewGame call initLayer for the new map instead of
			// resetting the old cells; the theme's tree and space regions are looked up again
			// before that rebuild.
			mBootSokobanCells = null;
			onDestroy();
			
			mTreeTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTreeTextureRegion",theme);
			mSpaceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igSpaceTextureRegion",theme);
			
			startNewGame(stage);
			mScene.getControlPanel().resetClock();

		}
	}

	/**
	 * Mirrors the second branch of nextStage one stage back; on stage 1 it does nothing.
	 */
	public void prevStage()
	{
		if (stage != 1)
		{
			final CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
			stage--;
			final SokobanGameScene scene = (SokobanGameScene) mEngine.getScene();
			final LeftControlPanelLayer leftControlPanelLayer = scene.getControlPanel();
			leftControlPanelLayer.initGemStatus(stage);
			mCollectionStatus.setCurrentMapId(stage + "");
			mGameStatus.saveOrUpdateCollection(mCollectionStatus);
			mBootSokobanCells = null;
			onDestroy();
			
			mTreeTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTreeTextureRegion",theme);
			mSpaceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igSpaceTextureRegion",theme);
			
			startNewGame(stage);
			mScene.getControlPanel().resetClock();
		}
	}

	/**
	 * Builds the next collection id as two digits: "03" parses to 3 and gives "04", while "09"
	 * gives "010", whose last two characters are "10". An id of 100 or more keeps only its last
	 * two digits.
	 */
	public void unLockNextCollectionStatus()
	{
		final String type = mGameStatus.getCurrentStatus().getType();
		final int currentId = Integer.parseInt(mGameStatus.getCurrentStatus().getCollectionId(), 10);
		final int newId = currentId + 1;
		String newCollectionId = "0" + newId;
		newCollectionId = newCollectionId.substring(newCollectionId.length() - 2, newCollectionId.length());
		mGameStatus.openNewCollection(newCollectionId, type);
	}

	/**
	 * Writes the stage result into its MapStatus at index stage - 1. The finish flag and the best
	 * reference score are set only once; the move, push, undo and best-score fields change only
	 * when pointMap beats the stored best; the time and last score are always overwritten.
	 * pointMap and bestPointMap must already have been computed by showStagePass.
	 */
	public void saveMapToDatabase()
	{
		final MapStatus mMapUpdate = mGameStatus.getCurrentStatus().getMapStatus().get(stage - 1);
		final int mTime = mScene.getControlPanel().getTotalSecondPlay();
		if (!mMapUpdate.getStatusFinishMap().equals(FINISH))
		{
			mMapUpdate.setStatusFinishMap(FINISH);
		}

		if (mMapUpdate.getBestPointMap() == 0)
		{
			mMapUpdate.setBestPointMap(bestPointMap);
		}

		if (pointMap > mMapUpdate.getBestPointPlayer())
		{
			mMapUpdate.setPush(pushes);
			mMapUpdate.setMove(moves);
			mMapUpdate.setUndo(numberUndo);
			mMapUpdate.setBestPointPlayer(pointMap);
		}
		mMapUpdate.setTime(mTime);
		mMapUpdate.setPointPlayer(pointMap);
		mGameStatus.saveOrUpdateMap(mMapUpdate);
	}

	private void showLevelPass()
	{
		final Scene scene = mEngine.getScene();
		final LevelCompleteScene mLevelCompleteScene = new LevelCompleteScene(mEngine, mContext, this, mFont);
		scene.setChildScene(mLevelCompleteScene);
		
	}

	/**
	 * Marks each visible goal at index LAYER_0 that has a BoxCell directly above it at index
	 * LAYER_1, switching both cells to their on-goal state; it never clears that state.
	 */
	private void updateGoalStatus()
	{
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				if ((mSokobanCells[i][j]!= null) && mSokobanCells[i][j].size() > LAYER_1)
				{
					if(((SokobanCell) (mSokobanCells[i][j]).get(LAYER_0)).getName().equals("GOAL_CELL"))
					{
						final SokobanCell upperCell = ((SokobanCell) (mSokobanCells[i][j]).get(LAYER_1));
						if (upperCell instanceof BoxCell && ((GoalCell) (mSokobanCells[i][j]).get(LAYER_0)).isVisible)
						{
							((GoalCell) (mSokobanCells[i][j]).get(LAYER_0)).setUnderBoxState();
							((BoxCell) upperCell).setOnGoalStatus();
						}
					}
				}
			}
		}
	}

	/**
	 * Unlocks a lock at index LAYER_0 when a KeyBoxCell sits on it; it never locks one again.
	 */
	private void updateLockStatus()
	{
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				if ((mSokobanCells[i][j]) != null && (mSokobanCells[i][j]).size() > LAYER_1)
				{
					if(((SokobanCell) (mSokobanCells[i][j]).get(LAYER_0)).getName().equals("LOCK_CELL"))
					{
						final SokobanCell upperCell = ((SokobanCell) (mSokobanCells[i][j]).get(LAYER_1));
						if (upperCell instanceof KeyBoxCell)
						{
							((LockCell) (mSokobanCells[i][j]).get(LAYER_0)).setLockedStatus(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Entry point for a step, ignored while the character moves or swims, after the stage is
	 * complete, or during a rebuild; after the step it refreshes mapInforList from the grid.
	 */
	public void updateMove(final char move)
	{
		if(mManCell != null && !mManCell.isMoving && !mManCell.isSwimming && !isStageComplete)
		{
			if(isRestartComplete)
			{
				this.changeSokobanCells(move);
				this.updateMapInfor();
			}
		}
	}

	/**
	 * Reverses the last recorded step. It refuses while the character moves, when the log is
	 * empty, or while an ice box is still sliding, and with two characters it first reactivates
	 * whoever made that step. The offsets are the opposite of those in changeSokobanCells, so for
	 * 'L' dj is 1, and the square in front, (i - di, j - dj), is one column to the left of the
	 * character, where a pushed box would be.
	 */
	public void undo()
	{
		if(mManCell != null )
		{
			if (!mManCell.isMoving && !moveListChar.equals(""))
			{
			   	int lenght = blowedBoxList.size();
				for(int k = 0; k < lenght; k++)
				{
					SokobanCell cell = blowedBoxList.get(k);
					if((cell.getName().equals("ICE_CELL") && !((IceBox)cell).isFinishMove))
					{
						return;
					}					
				}					
				final char undo = moveListChar.charAt(moveListChar.length() - 1);				
				if(mPrinceSprite != null)
				{
					final char acc = moveAccChar.charAt(moveAccChar.length() - 1);	
					updateManStatus('M' == acc);
				}
				final char lowerCaseUndo = Character.toLowerCase(undo);
				final boolean isPushed = (undo != lowerCaseUndo);
				final int i = mManCell.i;
				final int j = mManCell.j;

				int di = 0;
				int dj = 0;
				int direct = 0;

                switch (lowerCaseUndo)
                {
                case 'l':
                    dj = 1;
                    direct = ManCell.LEFT;
                    break;
                case 'r':
                    dj = -1;
                    direct = ManCell.RIGHT;
                    break;
                case 'u':
                    di = 1;
                    direct = ManCell.UP;
                    break;
                case 'd':
                    di = -1;
                    direct = ManCell.DOWN;
                    break;
                }
                
                // A countdown box in front whose timeLife is 0 cannot be pulled back, so the undo
                // stops and both logs stay unchanged.
                if (getTopLayer(i - di, j - dj) instanceof CountDownBox && ((CountDownBox) getTopLayer(i - di, j - dj)).timeLife == 0)
                {
                    return;
                }

				mManCell.setDirection(direct);
				mManCell.swapMove(di, dj);

				// Every undo adds three to the move counter rather than taking one off.
				moves += 3;

				// Capital letters mark pushes. A box in front that is not the last entry of
				// blowedBoxList is simply moved back. Otherwise that last entry is restored: a
				// countdown box that is not blowing leaves the list, gets timeLife 0 and is put
				// back into the square in front before moving, and an ice box is placed on the
				// character's square from before the undo and re-added there.
				if (isPushed)
				{
                    if (getTopLayer(i - di, j - dj) instanceof BoxCell && (blowedBoxList.size() == 0 || ((((BoxCell) getTopLayer(i - di, j - dj)).i) != blowedBoxList.get(blowedBoxList.size()-1).i 
                        		|| (((BoxCell) getTopLayer(i - di, j - dj)).j) != blowedBoxList.get(blowedBoxList.size()-1).j)))
                    {
						((BoxCell) getTopLayer(i - di, j - dj)).swapMove(di, dj);
					}
                    else
                    {
                    	SokobanCell blowCell = blowedBoxList.get(blowedBoxList.size() - 1);
                    	if(blowCell instanceof CountDownBox)
                    	{
                    		  CountDownBox countDownBox = ((CountDownBox)blowCell);
                    		  if(countDownBox.isBlowing)
                    		  {
                    			  return;
                    		  }
                    		  blowedBoxList.remove(countDownBox);
                    		  countDownBox.timeLife = 0;
                    		  countDownBox.isMoving = false;    
                    		  addCell(countDownBox, i - di, j - dj);
                    		  countDownBox.swapMove(di, dj);
                    	} 
                    	if(blowCell instanceof IceBox)
                    	{
                    		IceBox iceBox = ((IceBox)blowCell);
                    		iceBox.isMoving = false;
                    		iceBox.isOnWater = false;
                    		removeCell(iceBox, iceBox.getI(), iceBox.getJ());
                    		iceBox.setPosition(i, j);
                    		addCell(iceBox, i, j);
                    		blowedBoxList.remove(iceBox);
                    	}
                    }
					// An undone push also adds one to the push counter.
					pushes++;
				}
				

				// Both logs shrink together so their characters stay paired.
				moveListChar = moveListChar.substring(0, moveListChar.length() - 1);
				moveAccChar = moveAccChar.substring(0, moveAccChar.length() - 1);
				numberUndo++;
				updateInforText();
			}
		}
	}
	public void addBowedBox(SokobanCell box)
	{
		blowedBoxList.add(box);
	}
	
	public void removeBowedBox(SokobanCell box)
	{
		blowedBoxList.remove(box);
	}
	
	/**
	 * Performs one step from a direction character, and the target square's list size decides the
	 * action. Off the board or a null list stops the step; one entry sends the character off with
	 * moveForever using the over-water texture; two entries make a plain walk; three entries mean
	 * an occupant that may be pushed.
	 */
	private void changeSokobanCells(final char event)
	{
		int di = 0;
		int dj = 0;
		int direct;	
		
		if(mManCell == null )
		{
			direct = ManCell.DOWN;
		}
		else
		{
			direct = mManCell.getDitection();
		}
		switch (event)
		{
		case 'l':
			dj = -1;
			direct = ManCell.LEFT;
			break;
		case 'r':
			dj = 1;
			direct = ManCell.RIGHT;
			break;
		case 'u':
			di = -1;
			direct = ManCell.UP;
			break;
		case 'd':
			di = 1;
			direct = ManCell.DOWN;
			break;
		}

		final int iCurrentMan = mManCell.getI();
		final int jCurrentMan = mManCell.getJ();

		final int iFirst = iCurrentMan + di;
		final int jFirst = jCurrentMan + dj;

		// Facing is set before any check, so a refused step still turns the character.
		mManCell.setDirection(direct);
		mManCell.standBy();

		if (isOutOfBounds(iFirst, jFirst) || mSokobanCells[iFirst][jFirst] == null)
		{
			return;
		}

		if (getLayerCount(iFirst, jFirst) == 1)
		{
			TiledTextureRegion texture;
			if(mPrince != null  && mPrincess != null)
			{
				if(mManCell.equals(mPrince))
				{
					texture = mManOverWaterTiledTexturegion;
				} else
				{
					texture = mPrincessOverWaterTextureRegion;
				}
			} else
			{
				if(mPrince ==  null)
				{
					texture = mPrincessOverWaterTextureRegion;
				} else
				{
					texture = mManOverWaterTiledTexturegion;
				}	
			}
			mManCell.moveForever(di, dj, texture);
			// This branch logs the step but does not add it to moves.
			moveListChar += event;
			
			char acc;
			if (mManCell.equals(mPrince))
			{
				acc = 'M';
			}
			else
			{
				acc = 'F';
			}
			
			moveAccChar += acc;
		}
		else
		{
			if (getLayerCount(iFirst, jFirst) == 2)
			{
				mManCell.pathMove(di, dj);
				moves++;
				updateInforText();
				moveListChar += event;

				char acc;
				if (mManCell.equals(mPrince))
				{
					acc = 'M';
				}
				else
				{
					acc = 'F';
				}
				moveAccChar += acc;

			}
			else
			{
				if (getLayerCount(iFirst, jFirst) == 3)
				{
					SokobanCell firstTopLayer = getTopLayer(iFirst, jFirst);
					// A push needs an occupant valued below BLOCK that is not already moving and
					// is not a countdown box whose timeLife has reached 0.
					if((firstTopLayer .getCellValue() < BLOCK) &&
							!(firstTopLayer instanceof DynamicCell && ((DynamicCell)firstTopLayer).isMoving) && 
							!(firstTopLayer.getName().equals("COUNT_DOWN_BOX") && ((CountDownBox)firstTopLayer).timeLife == 0))
					{
						// check next box
						final int iSecond = iFirst + di;
						// The square behind must be on the board, have a list and not hold three
						// entries; a BoxCell is told whether it lands on a square with a single
						// entry.
						final int jSecond = jFirst + dj;

						

						if (!isOutOfBounds(iSecond, jSecond) && mSokobanCells[iSecond][jSecond] != null
								&& getLayerCount(iSecond, jSecond) != 3)
						{
							// A pushed ice box goes into blowedBoxList so undo and the switch
							// listener can wait for its slide to finish.
							if(!((DynamicCell)firstTopLayer).isMoving)
							{	
								if(firstTopLayer.getName().equals("ICE_CELL"))
								{
									((IceBox)firstTopLayer).pathMove(di,dj);
									this.addBowedBox(firstTopLayer);
								}  else
								{
									((BoxCell) firstTopLayer).pathMove(di, dj, getLayerCount(iSecond, jSecond) == 1);
								}
								
								mManCell.pathPush(di, dj);
								moves++;
								pushes++;
								updateInforText();
								moveListChar += String.valueOf(event).toUpperCase();
								final char acc = (mManCell.equals(mPrince)) ? 'M' : 'F';
								moveAccChar += acc;
							}

						}
					}

				}
			}
		}
	}

	/**
	 * Rebuilds mapInforList from the live grid as three [row][column] arrays, one per list index;
	 * index 0 is always written as WATER, and indices 1 and 2 take the cells' values.
	 */
	public void updateMapInfor()
	{

		final int[][] mapInforLayer0 = new int[WIDTH][HEIGHT];
		final int[][] mapInforLayer1 = new int[WIDTH][HEIGHT];
		final int[][] mapInforLayer2 = new int[WIDTH][HEIGHT];
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				if (mSokobanCells[i][j] != null)
				{
					for (int k = 0; k < mSokobanCells[i][j].size(); k++)
					{
						final SokobanCell cell = (SokobanCell) mSokobanCells[i][j].get(k);
						switch (k)
						{
						case 0:
							mapInforLayer0[i][j] = WATER;
							break;
						case 1:
							mapInforLayer1[i][j] = (cell).getCellValue();
							break;
						case 2:
							mapInforLayer2[i][j] = (cell).getCellValue();
							break;

						}
					}
				}
			}
		}
		mapInforList =  new int[][][] { mapInforLayer0, mapInforLayer1, mapInforLayer2 };
	}

	/**
	 * Returns false as soon as a square's index LAYER_0 holds a goal that is uncovered or hidden,
	 * skipping squares with fewer than two entries. When every goal passes, it sets
	 * isStageComplete, which also freezes updateMove.
	 */
	public boolean checkStagePass()
	{
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				if (mSokobanCells[i][j] != null && mSokobanCells[i][j].size() >= LAYER_1)
				{
					final SokobanCell cell = (SokobanCell) mSokobanCells[i][j].get(LAYER_0);
					if (cell.getName().equals("GOAL_CELL") && (!(((GoalCell) cell).isUnderBox) || !(((GoalCell) cell).isVisible)))
					{
						return false;
					}
				}
			}
		}
		isStageComplete = true;
		return true;
	}

	/**
	 * Locking hides the invisible goals and takes boxes on them out of their on-goal state, while
	 * unlocking shows them. updateGoalStatus then re-marks covered visible goals, and the
	 * stage-complete scene opens if every goal is covered.
	 */
	public void updateVisibleGoal(boolean isLocked)
	{
		for (GoalCell cell : invisibleGoalList)
		{
			cell.setVisibleStatus(!isLocked);
			if(isLocked)
			{
				final SokobanCell upperCell = getUpperLayerCell(cell);
				if(upperCell instanceof BoxCell)
				{
					((BoxCell)upperCell).setUnOnGoalStatus();
				}
			}
		}
		updateGoalStatus();
		if (checkStagePass())
		{
			showStagePass();
		}
	}

	/**
	 * Locking removes each invisible box from its square; if that leaves two entries and the box
	 * was at layer 1, the entry at index LAYER_0 falls. A character starts sinking in place, and a
	 * box's y grows by FALL_DISTAN and it is marked as on water. Unlocking adds a box back only
	 * while the list is shorter than its layer + 1, so a second unlock does not add it twice.
	 */
	public void updateVisibleBox(boolean isLocked)
	{
		int lenght = invisibleBoxList.size();
		for (int k = 0; k < lenght; k++)
		{
			final BoxCell cell = invisibleBoxList.get(k);
			final int i = cell.i;
			final int j = cell.j;

			if (isLocked)
			{
				if (mSokobanCells[i][j].remove(cell))
				{
					if (mSokobanCells[i][j].size() == LAYER_1 && cell.getLayer()==1 )
					{
						// The entry now at index LAYER_0 was resting on the removed box.
						final DynamicCell aCell = (DynamicCell) mSokobanCells[i][j].get(LAYER_0);
						if (aCell.getName().equals("MAN_CELL"))
						{
							((ManCell) aCell).moveForever(0, 0, aCell.equals(mPrince) ? mManOverWaterTiledTexturegion
									: mPrincessOverWaterTextureRegion);
						}
						if(aCell instanceof BoxCell)
						{
							(aCell).setPosition((aCell).getX(), (aCell).getY()-(-BoxCell.FALL_DISTAN));
							((BoxCell)aCell).isOnWater = true;
							((BoxCell)aCell).updateState(); 
						}
					}
				}
			}
			else
			{
				if ((mSokobanCells[i][j]).size() < (cell.getLayer() + 1))
				{
					(mSokobanCells[i][j]).add(cell);
				}
			}
		}
	}

	
	
	/**
	 * Works the other way round from updateVisibleBox: unlocking removes these cells from the
	 * grid, and locking puts one back only on a square holding exactly two entries.
	 */
	public void updateRemoveableCell(boolean isLocked)
	{
		int lenght = this.removeBoxList.size();
		for (int k = 0; k < lenght; k++)
		{
			final SokobanCell cell = removeBoxList.get(k);
			final int i =  cell.i;
			final int j =  cell.j;

			if (!isLocked)
			{
				mSokobanCells[i][j].remove(cell);
			}
			else
			{	
				if(mSokobanCells[i][j].size() == LAYER_1)
				{
					(mSokobanCells[i][j]).add(cell);
				}
			}
		}
	}
	
	
	public void hideStagePass()
	{
		// Closes whatever child scene is open, such as the stage-complete scene.
		mEngine.getScene().clearChildScene();
	}

	/**
	 * Computes the score and opens the stage-complete scene. Example: collection 2 gives delta
	 * 120, so stage 3 with 50 moves, 10 pushes and 2 undos scores 3*120 - 50 - 10*4 - 2*2 = 266,
	 * and any result below MINIMUM_SCORE becomes 10. bestPointMap uses the same formula with the
	 * map's best moves and pushes and no undo term.
	 */
	public void showStagePass()
	{
		final CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
		final int delta = (Integer.parseInt(mCollectionStatus.getCollectionId(), 10) - 1) * DELTA_RATE + RATE;
		pointMap = stage * delta - moves - pushes * (stage + 1) - numberUndo * 2;
		bestPointMap = stage * delta - bestMoves - bestPushes * (stage + 1);
		times = mScene.getControlPanel().getStringTime();
		if (pointMap < MINIMUM_SCORE)
		{
			pointMap = MINIMUM_SCORE;
		}

		final StageScore stageScore = new StageScore(times, pushes, moves, bestMoves, bestPushes, pointMap, stage);
		final StageCompleteScene mStageCompleteScene = new StageCompleteScene(mEngine, mContext, this, mFont, stageScore);

		mScene.setChildScene(mStageCompleteScene);
	}

	/**
	 * A null list counts as zero entries.
	 */
	private int getLayerCount(final int i, final int j)
	{
		final ArrayList<SokobanCell> cellList = mSokobanCells[i][j];
		return cellList == null ? 0 : cellList.size();
	}

	/**
	 * Returns null off the board or for an empty list; the entry returned can itself be a null
	 * water slot.
	 */
	private SokobanCell getTopLayer(final int i, final int j)
	{
		if (isOutOfBounds(i, j))
		{
			return null;
		}

		final ArrayList<SokobanCell> cellList = mSokobanCells[i][j];

		return (cellList == null || cellList.size() == 0) ? null : cellList.get((cellList.size() - 1));
	}

	/**
	 * The asset path depends on mode and id, for example "maps/classic/02.xml" for classic
	 * collection "02".
	 */
	private void loadCollectionMetadata()
	{
		final String type = (gameMode == MASTER) ? ("master") : ("classic");
		final String collectionId = mContext.getGameStatusManager().getCurrentStatus().getCollectionId();
		mCollectionMetadata = new CollectionMetadata(mContext,"maps/" + type + "/" + collectionId + ".xml");
	}

	private void loadCollectionMetadataForEditor()
	{
		mCollectionMetadata = new CollectionMetadata(mContext, MapEditorScene.getMapEditorPath());
	}
	
	/**
	 * Removes all SokobanCell objects from the {@link InGameLayer}. This is different from 'setVisible(false)' as removed
	 * SokobanCell objects will not be drawn at all.
	 */
	@Override
	public void clear()
	{
		// Empties every square without destroying the cells, which stay referenced by
		// mBootSokobanCells.
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				mSokobanCells[i][j].clear();
			}
		}
	}

	@Override
	public IEntity findEntity(IEntityMatcher pEntityMatcher)
	{
		return null;
	}

	@Override
	public IEntity getEntity(int pIndex)
	{
		return null;
	}

	/**
	 * Counts list entries, null water slots included.
	 */
	@Override
	public int getEntityCount()
	{
		int count = 0;
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				count += mSokobanCells[i][j].size();
			}
		}
		return count;
	}

	@Override
	public IEntity removeEntity(int pIndex)
	{
		return null;
	}

	@Override
	public boolean removeEntity(IEntity pEntity)
	{
		return false;
	}

	@Override
	public boolean removeEntity(IEntityMatcher pEntityMatcher)
	{
		return false;
	}

	@Override
	public void reset()
	{

	}

	/**
	 * Draws the waterfall first, then the board layer by layer across all squares, so every index
	 * 0 entry is drawn before any index 1 entry and stacked objects stay on top whatever their
	 * square. The selector sprites come last, and nothing of the board is drawn while
	 * isRestartComplete is false.
	 */
	protected void onManagedDraw(final GL10 pGL)
	{
		ArrayList[][] sokobanCells = mSokobanCells;
		AnimatedSprite water = waterSprite;
		if((water != null)&& mContext.isAnimated())
		{
			water.onDraw(pGL);
		}
		if(isRestartComplete)
		{
			if (sokobanCells == null)
			{
				return;
			}	
			for (int k = 0; k < TOTAL_LAYER; k++)
			{
				for (int i = 0; i < WIDTH; i++)
				{
					for (int j = 0; j < HEIGHT; j++)
					{
						if (sokobanCells[i][j] != null)
						{
							if(k < sokobanCells[i][j].size() )
							{
								if(sokobanCells[i][j].get(k) != null)
								{
									final SokobanCell cell = (SokobanCell) sokobanCells[i][j].get(k);
									// space cells are drawn only once
									if (cell != null && (!cell.name.equals(SPACE) || !cell.isOndrawed))
									{
										cell.onDraw(pGL);
										cell.isOndrawed = true;
									}
								}
							}
						}
					}
				}
			}
			AnimatedSprite princeSprite = mPrinceSprite;
			AnimatedSprite princessSprite = mPrincessSprite;
			if (princeSprite != null)
			{
				princeSprite.onDraw(pGL);
			}
			if (princessSprite != null)
			{
				princessSprite.onDraw(pGL);
			}
		}
	}

	/**
	 * Walks the board in the same layer-by-layer order as onManagedDraw, but synchronized on the
	 * array mSokobanCells refers to, the same lock startNewGame takes on entry.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		synchronized (mSokobanCells)
		{
			ArrayList[][] sokobanCells = mSokobanCells;
			AnimatedSprite water = waterSprite;
			if((water != null)&& mContext.isAnimated())
				water.onUpdate(pSecondsElapsed);

			if (isRestartComplete && mSokobanCells != null)
			{
				for (int k = 0; k < TOTAL_LAYER; k++)
				{
					for (int i = 0; i < WIDTH; i++)
					{
						for (int j = 0; j < HEIGHT; j++)
						{	
							if(k < mSokobanCells[i][j].size())
							{
								if (sokobanCells[i][j] != null && mSokobanCells[i][j].get(k) != null)
								{
									final SokobanCell cell = (SokobanCell) sokobanCells[i][j].get(k);
									// space cells are updated only once
									if (cell != null && (!cell.name.equals(SPACE) || !cell.isOnUpdated))
									{
										cell.onUpdate(pSecondsElapsed);
										cell.isOnUpdated = true;
									}
								}
							}
						}
					}
				}
				AnimatedSprite princeSprite = mPrinceSprite;
				AnimatedSprite princessSprite = mPrincessSprite;
				if (princeSprite != null)
				{
					princeSprite.onUpdate(pSecondsElapsed);					
				}
				if (princessSprite != null)
				{
					princessSprite.onUpdate(pSecondsElapsed);		
				}

			}

		}

	}
	
	/**
	 * Most ids get a clone so each cell owns its tile index. BLOCK and SPACE hand out the shared
	 * region, COUNT_BOX reuses the box region, and any other id yields null.
	 */
	private TiledTextureRegion getTextureFromId(int id)
	{
		TiledTextureRegion region = null;
		switch (id)
		{
		case GOAL:
			region = mGoalTextureRegion.clone();
			break;
		case LOCK:
			region = mLockTextureRegion.clone();
			break;
		case BOX:
			region = mBoxTextureRegion.clone();
			break;
		case ICE_BOX:
			region = mIceBoxTextureRegion.clone();
			break;
		case KEY:
			region = mKeyTextureRegion.clone();
			break;
		case COUNT_BOX:
			region = mBoxTextureRegion.clone();
			break;
		case PRINCESS:
			region = mPrincessCharTextureRegion.clone();
			break;
		case MAN:
			region = mManTextureRegion.clone();
			break;
		case BLOCK:
			region = mTreeTextureRegion;
			break;
		case SPACE:
			region = mSpaceTextureRegion;
			break;
		}
		return region;
	}
	
	/**
	 * Maps the D-pad to direction characters and always reports the key as handled; other keys
	 * leave move at 0, which matches none of the direction cases.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		char move = 0;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			move = 'r';
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			move = 'l';
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			move = 'd';
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			move = 'u';
			break;
		}
		this.updateMove(move);
		return true;
	}

	/**
	 * Positions off the board are ignored; an added cell becomes the square's new top.
	 */
	public void addCell(SokobanCell cell, int i, int j)
	{
		if (!isOutOfBounds(i, j))
		{
			mSokobanCells[i][j].add(cell);
		}
	}

	/**
	 * Removes the top entry, so the square must hold at least one entry.
	 */
	public void removeCell(int i, int j)
	{
		final SokobanCell cell = (SokobanCell) mSokobanCells[i][j].get(mSokobanCells[i][j].size() - 1);
		mSokobanCells[i][j].remove(cell);
	}

	public void removeCell(SokobanCell cell, int i, int j)
	{
		mSokobanCells[i][j].remove(cell);
	}

	public ArrayList<SokobanCell> getCellList(final int i, final int j)
	{
		return mSokobanCells[i][j];
	}

	/**
	 * Finds the cell in its own square by equals and returns the entry below it, or null when the
	 * cell is at index 0, absent, or in a square holding fewer than two entries.
	 */
	public SokobanCell getUnderLayerCell(final SokobanCell cell)
	{
		final int i = cell.i;
		final int j = cell.j;
		if (mSokobanCells[i][j].size() >= LAYER_1)
		{
			for (int k = 0; k < (mSokobanCells[i][j]).size(); k++)
			{
				if ((mSokobanCells[i][j]).get(k) != null && (mSokobanCells[i][j]).get(k).equals(cell))
				{
					return (k == 0) ? null : (SokobanCell) (mSokobanCells[i][j]).get(k - 1);
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the entry above the cell, or null when the cell is on top or absent.
	 */
	public SokobanCell getUpperLayerCell(final SokobanCell cell)
	{
		final int i = cell.i;
		final int j = cell.j;
		if (mSokobanCells[i][j].size() >= LAYER_0)
		{
			for (int k = 0; k < (mSokobanCells[i][j]).size(); k++)
			{
				if ((mSokobanCells[i][j]).get(k) != null && (mSokobanCells[i][j]).get(k).equals(cell))
				{
					return (k >= (mSokobanCells[i][j]).size() - 1) ? null : (SokobanCell) (mSokobanCells[i][j]).get(k + 1);
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the cell's index in its square, and also 0 when the cell is not there, so a result
	 * of 0 does not prove the cell is at the bottom.
	 */
	public int getLayer(final SokobanCell cell)
	{
		int k = 0;
		final int i = cell.i;
		final int j = cell.j;
		for (k = 0; k < (mSokobanCells[i][j]).size(); k++)
		{
			if ((mSokobanCells[i][j]).get(k).equals(cell))
			{
				return k;
			}
		}
		return 0;
	}

	@Override
	public void addEntity(IEntity pEntity)
	{
	}

	/**
	 * Valid coordinates run from 0 to 11 on both axes.
	 */
	public boolean isOutOfBounds(final int i, final int j)
	{
		return (i < 0) || (i > WIDTH - 1) || (j < 0) || (j > HEIGHT - 1);
	}

	private TiledTextureRegion	mTNTTextureRegion;

	/**
	 * Resets counters and logs, loads the stage's best counts, map values and cell records (stage
	 * is 1-based, maps are 0-based), then rebuilds or resets the grid and reapplies character,
	 * lock and goal state. isRestartComplete stays false throughout, so drawing and input skip the
	 * half-built board. A missing collection or a stage beyond the map count is ignored.
	 */
	private void startNewGame(int stage)
	{

		synchronized (mSokobanCells)
		{
			if (mCollectionMetadata == null)
			{
				return;
			}

			if (stage > mCollectionMetadata.mapCount)
			{
				return;
			}
			isRestartComplete = false;
			isStageComplete = false;
			this.moves = 0;
			this.pushes = 0;
			this.numberUndo = 0;
			this.moveListChar = "";
			this.moveAccChar = "";
			blowedBoxList.clear();

			this.bestMoves = mCollectionMetadata.getMap(stage - 1).getMoves();
			this.bestPushes = mCollectionMetadata.getMap(stage - 1).getPushes();
			this.mapInforList = mCollectionMetadata.getMap(stage - 1).cloneMapInfoList();
			this.mCellInforList = mCollectionMetadata.getMap(stage - 1).getCellInforList();
			
			invisibleGoalList = new ArrayList<GoalCell>();
			invisibleBoxList = new ArrayList<BoxCell>();
			removeBoxList = new ArrayList<SokobanCell>();
			
			// A null boot grid means a new map; otherwise the same map is restored from its start
			// snapshot.
			if (mBootSokobanCells == null)
			{
				this.initLayer();
			}
			else
			{
				this.resetLayer();
			}
			// The prince starts as the active character whenever he is present.
			updateManStatus(true);
			this.updateInforText();
			this.updateLockStatus();
			this.updateGoalStatus();
			if(mScene.getControlPanel() != null)
			{
				mScene.getControlPanel().unloadCommentBox();
				mScene.getControlPanel().checkState();
			}
			isRestartComplete = true;
		}
	}

	/**
	 * In editor mode the counters are not sent to the control panel.
	 */
	private void updateInforText()
	{
		if(!SokobanActivity.isEditor)
		{
			final LeftControlPanelLayer controlPanel = mScene.getControlPanel();
			if (controlPanel != null)
			{
				controlPanel.setTextMove(moves);
				controlPanel.setTextPush(pushes);
			}
		}
	}

	/**
	 * Releases the shared texture regions and, when the grid exists, every cell through onDestroy.
	 */
	@Override
	public void destroy()
	{
		mGoalTextureRegion.destroy();
		mLockTextureRegion.destroy();
		mBoxTextureRegion.destroy();
		mIceBoxTextureRegion.destroy();
		mKeyTextureRegion.destroy();
		mCountBoxTextureRegion.destroy();
		mManTextureRegion.destroy();
		mNumberTextureRegion.destroy();
		mTNTTextureRegion.destroy();
		mPrinceTextureRegion.destroy();
		mPrincessTextureRegion.destroy();		
		mManOverWaterTiledTexturegion.destroy();
		mPrincessCharTextureRegion.destroy();
		mPrincessOverWaterTextureRegion.destroy();
		if(waterSprite != null)
		{
			waterSprite.destroy();
		}
		if(mSokobanCells != null)
		{		
			this.onDestroy();
		}
	}
	/**
	 * Destroys every Shape in the grid. When invisibleBoxList exists, it also destroys those
	 * boxes, the selector sprites and the waterfall and pass-level regions, and clears both
	 * character references so the next initLayer creates new ones.
	 */
	private void onDestroy()
	{
		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				if (mSokobanCells[i][j] != null)
				{
					for (int k = 0; k < mSokobanCells[i][j].size(); k++)
					{
						final Object layerCell = mSokobanCells[i][j].get(k);

						if (layerCell != null && layerCell instanceof Shape)
						{
							((SokobanCell) layerCell).destroy();
						}
					}
				}
			}
		}

		if (invisibleBoxList != null)
		{
			final int lenght = invisibleBoxList.size();
			for (int k = 0; k < lenght; k++)
			{
				invisibleBoxList.get(k).destroy();
			}
			if(mPrinceSprite != null)
			{
				mPrinceSprite.destroy();
			}
			if(mPrincessSprite != null)
			{
				mPrincessSprite .destroy(); 
			}
			mPrinceSprite = null;
			mPrincessSprite = null;
			
			mPrince = null;
			mPrincess = null;
			
			mWaterFallTiledTextureRegion.destroy();
			mPassLevelTextureRegions[0].destroy();
			mPassLevelTextureRegions[1].destroy();
			mPassLevelTextureRegions[2].destroy();
		}
	}
	
	/**
	 * Resets the status of every start cell and copies each start list into the live grid as a
	 * shallow clone, so later additions and removals leave the snapshot intact while the cell
	 * objects are shared. The per-cell records and the lock and goal states are then applied
	 * again.
	 */
	private void resetLayer()
	{

		for (int i = 0; i < WIDTH; i++)
		{
			for (int j = 0; j < HEIGHT; j++)
			{
				for (int layer = 0; layer < (mBootSokobanCells[i][j]).size(); layer++)
				{
					if ((mBootSokobanCells[i][j]).get(layer) != null)
					{
						((SokobanCell) (mBootSokobanCells[i][j]).get(layer)).resetStatus();
					}
				}
				mSokobanCells[i][j] = (ArrayList<SokobanCell>) (mBootSokobanCells[i][j]).clone();
			}
		}
		
		updateCellInfo();
		updateLockStatus();
		updateGoalStatus();
	}

	public void updateSoundEffect(boolean isOn)
	{
		isSoundOn = isOn;
	}

	/**
	 * Reads the start snapshot and returns the cell that began at this index of the square.
	 */
	public SokobanCell getPrimariCell(int i, int j, int layer)
	{
		return (SokobanCell) mBootSokobanCells[i][j].get(layer);
	}

	@Override
	public boolean isVisible()
	{
		return false;
	}

	@Override
	public void setVisible(boolean visible)
	{
		
	}

	@Override
	public void onDraw(GL10 pGL)
	{
		onManagedDraw(pGL);
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * @return the gameMode
	 */
	public int getMode()
	{
		return gameMode;
	}

	public int getStage()
	{
		return stage;
	}

	/**
	 * Opens the lose scene as a child of the current scene.
	 */
	public void showLoseScene()
	{
		LoseScene mLoseScene = new LoseScene(mEngine,mContext);
		mEngine.getScene().setChildScene(mLoseScene);
	}
	
	/*
	 * Switches the controlled character between the prince and the princess.
	 */
	private Scene.IOnSceneTouchListener	changeCharTouchListener	= new Scene.IOnSceneTouchListener()
	{
		// Set when a press starts on a selector sprite, so the matching move and release are
		// claimed by this listener.
		private boolean hasTouchDown;

		@Override
		public int getPriority()
		{
			return -2;
        }

        @Override
		public void onCancelEvent(Scene pScene, TouchEvent pSceneTouchEvent)
		{
        	
        }

        // A press claims the gesture only over a sprite. A release switches to the other character
        // if the finger ends over either sprite, and the ding plays only after a switch. A press
        // outside the sprites returns false so the event is left to other listeners.
        @Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
		{
        	final int x = (int) pSceneTouchEvent.getX();
        	final int y = (int) pSceneTouchEvent.getY();
        	final int action = pSceneTouchEvent.getAction();
        	if(action == TouchEvent.ACTION_DOWN)
        	{
	        	ManCell cell = getChar(x, y);
				if(cell == null)
				{					
					return false;
				} else
				{
					hasTouchDown = true;
					return true;
				}
	        } else if(action == TouchEvent.ACTION_MOVE)
	        {
	        	return hasTouchDown;
	        } else if(action == TouchEvent.ACTION_UP)
	        {
	        	if(mPrincessSprite == null)
	        	{
	        		return false;
	        	}
	        	if(hasTouchDown)
	        	{
	        		hasTouchDown = false;
	        		// Switching is refused while an ice box in blowedBoxList is still sliding.
	        		int lenght = blowedBoxList.size();
					for (int k = 0; k < lenght; k++)
					{
						final SokobanCell cell = blowedBoxList.get(k);
						if (cell.getName().equals("ICE_CELL") && !((IceBox)cell).isFinishMove)
						{
							return true;
						}
					}
	        		ManCell cell = getChar(x, y);
	        		if(cell == null)
	        		{
	        			return true;
	        		} else
	        		{
	        			// mManCell != mPrince is true while the princess is active, so this always
	        			// selects the other character.
	        			updateManStatus(mManCell != mPrince);
	        		}
	        	}
	        	else
	        	{
	        		return false;
	        	}
	        	if(isSoundOn)
	        	{
					playSound(SELECT_CHAR_SOUND);
				}
	        	return true;
			}
        	return false;
        }

		@Override
		public void setPriority(int pPriority)
		{
		}
		// Hit test with inclusive edges that checks the prince sprite before the princess sprite;
		// without both sprites it returns null.
		private ManCell getChar(final int x, final int y)
		{
			if ((mPrinceSprite != null ) && (mPrincessSprite != null ))
			{
				if ((x >= mPrinceSprite.getX()) && (x <= mPrinceSprite.getX() + mPrinceSprite.getWidth())
						&& (y >= mPrinceSprite.getY())
						&& (y <= (mPrinceSprite.getY() + mPrinceSprite.getHeight())))
				{
					return mPrince;
				}
				else
				{
					if ((x >= mPrincessSprite.getX()) && (x <= mPrincessSprite.getX() + mPrincessSprite.getWidth())
							&& (y >= mPrincessSprite.getY())
							&& (y <= (mPrincessSprite.getY() + mPrincessSprite.getHeight())))
					{
						return mPrincess;
					}
				}
			}
			return null;
		}		
	};

}
