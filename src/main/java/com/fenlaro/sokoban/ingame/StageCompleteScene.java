/*
 * Shows the popup that appears when a stage is solved, drawn over the current game scene. The
 * constructor pauses the control panel clock, plays the completion sound and builds every sprite,
 * label and button in createUI. It then flies the earned gem to its slot on the panel and saves
 * the map unless the editor flag is set. createUI must run before the gem path is built, because
 * createUI is what creates gemSprite. The Replay and Next buttons both hide the popup through the
 * in-game layer and then restart or advance the stage, and the score label counts up from zero
 * through a frame timer.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;
import org.anddev.andengine.util.Path;

public class StageCompleteScene extends GUIScene {
	public static final String SCORES = "Your Scores :";
	public static final String PUSHES = "Push :";
	public static final String MOVES = "Moves :";
	public static final String TIME = "Times :";
	/**
	 * X_OFF_SET and Y_OFF_SET place the background's top-left corner on screen, and X_PADDING is
	 * the inset of the labels from its left and right edges.
	 */
	public static final int X_PADDING = 34;
	public static final int X_OFF_SET = 204;
	public static final int Y_OFF_SET = 47;
	public static final String NEXT_BUTTON_ID = "NEXT_BUTTON_9842";
	public static final String REPLAY_BUTTON_ID = "REPLAY_BUTTON_9842";

	private SokobanActivity mContext;
	private TextureRegion pBackgroundTextureRegion;
	private TextureRegion titleTexttureRegion;
	private TextureRegion dividerTexttureRegion;

	private TiledTextureRegion pNextTextureRegion;
	private TiledTextureRegion pReplaygroundTextureRegion;

	private TiledTextureRegion gemTexttureRegion;

	private InGameLayer ingameLayer;
	private Font mFont;
	private StageScore mStageScore;
	private IGameResourceManager ttMng;
	/**
	 * State of the count-up in runText, kept in fields shared with its timer callback rather than
	 * per call.
	 */
	private String mRunText = "";
	private int runValue = 0;

	public static final String SOUND_COMPLETE = "sound_complete";

	public static final String COUNT_NUMBER = "count_number";

	private AnimatedSprite gemSprite;

	public StageCompleteScene(Engine mEngine, SokobanActivity mContext,
			InGameLayer ingameLayer, Font font, StageScore stageScore) {
		super(mEngine, "Stage Complete", 2);
		this.mContext = mContext;
		this.ingameLayer = ingameLayer;
		this.mFont = font;
		this.mStageScore = stageScore;
		ttMng = mContext.getGameResourceManager();

		// Casts the engine's current scene, so this popup must be created while a SokobanGameScene
		// is the active scene.
		LeftControlPanelLayer mPanel = ((SokobanGameScene) mEngine.getScene())
				.getControlPanel();
		mPanel.pauseClock();
		mContext.getGameResourceManager().playSound(SOUND_COMPLETE);

		createUI();
		addListenner();
		// Fly the gem to its slot on the control panel (3 gems per row)
		Path path = new Path(2).to(gemSprite.getX(), gemSprite.getY()).to(
				mPanel.getGemPositionX((stageScore.getLevel() - 1) % 3),
				mPanel.getGemPositionY((stageScore.getLevel() - 1) / 3));
		// Levels are 1-based here: level 5 goes to column (5-1)%3 = 1, row (5-1)/3 = 1. The map is
		// saved once, as the popup opens, while the gem flies.
		gemSprite.addShapeModifier(new PathModifier(1, path, null));
		if (!SokobanActivity.isEditor) {
			ingameLayer.saveMapToDatabase();
		}
	}

	private void addListenner() {
	}

	private void createUI() {
		this.initTextureRegion();
		Sprite backgroundSprite = new Sprite(X_OFF_SET, Y_OFF_SET,
				pBackgroundTextureRegion);
		this.getBottomLayer().addEntity(backgroundSprite);

		// Add Title sprite
		Sprite titleSprite = new Sprite(X_OFF_SET + X_PADDING, Y_OFF_SET + 9,
				titleTexttureRegion);
		this.getTopLayer().addEntity(titleSprite);

		// Times text
		Text timeText = new Text(X_OFF_SET + X_PADDING, 99, mFont, TIME);
		this.getTopLayer().addEntity(timeText);

		Text numberTimeText = new Text(X_OFF_SET + X_PADDING + 181, 99, mFont,
				mStageScore.getTime() + "");
		// Right-aligns the value: its x becomes the background's right edge minus the padding
		// minus the text width, so a 400-pixel background and a 60-pixel text give 400 + 204 - 34
		// - 60 = 510. The x passed to the constructor is replaced.
		numberTimeText.setPosition(pBackgroundTextureRegion.getWidth()
				+ X_OFF_SET - X_PADDING - numberTimeText.getWidth(),
				numberTimeText.getY());
		this.getTopLayer().addEntity(numberTimeText);

		// Moves text
		Text moveText = new Text(X_OFF_SET + X_PADDING, 140, mFont, MOVES);
		this.getTopLayer().addEntity(moveText);

		// Percent of the best move count reached, by integer division: a best of 30 with 40 moves
		// gives 75, while fewer moves than the best, such as 25, gives 120 and is capped to 100.
		// The move count must be nonzero because it is the divisor.
		int percent = mStageScore.getBestMoves() * 100 / mStageScore
				.getMove();
		if (percent > 100)
			percent = 100;
		Text numberMoveText = new Text(X_OFF_SET + X_PADDING + 181, 140, mFont,
				mStageScore.getMove() + " (" + percent + "%)");
		numberMoveText.setPosition(pBackgroundTextureRegion.getWidth()
				+ X_OFF_SET - X_PADDING - numberMoveText.getWidth(),
				numberMoveText.getY());
		this.getTopLayer().addEntity(numberMoveText);

		// Push text
		Text pushText = new Text(X_OFF_SET + X_PADDING, 179, mFont, PUSHES);
		this.getTopLayer().addEntity(pushText);

		// Same ratio for pushes, with the same cap at 100 and the same need for a nonzero divisor.
		percent = mStageScore.getBestPushes() * 100 / mStageScore
				.getPush();

		if (percent > 100)
			percent = 100;
		Text numberPushText = new Text(X_OFF_SET + X_PADDING + 181, 179, mFont,
				mStageScore.getPush() + " (" + percent + "%)");
		numberPushText.setPosition(pBackgroundTextureRegion.getWidth()
				+ X_OFF_SET - X_PADDING - numberPushText.getWidth(),
				numberPushText.getY());
		this.getTopLayer().addEntity(numberPushText);

		// Add divider sprite
		final Sprite dividerSprite = new Sprite(X_OFF_SET + X_PADDING, 212,
				dividerTexttureRegion);
		this.getTopLayer().addEntity(dividerSprite);

		getTopLayer().addEntity(
				new Text(X_OFF_SET + X_PADDING + 21, 223, mFont,
						"You've got a gem stone"));

		Text scoresText = new Text(X_OFF_SET + X_PADDING + 26, 315, mFont, SCORES);
		this.getTopLayer().addEntity(scoresText);

		// Holds up to 15 characters. It starts with the final score, and runText then overwrites
		// it counting from 0 upward.
		final ChangeableText numberScoresText = new ChangeableText(X_OFF_SET
				+ X_PADDING + 181, 315, mFont, mStageScore.getScore() + "", 15);
		this.getTopLayer().addEntity(numberScoresText);

		Button btReplay = new Button(mContext, 229f, 353f,
				pReplaygroundTextureRegion, "", null);
		btReplay.setId(REPLAY_BUTTON_ID);
		this.addComponentToTopLayer(btReplay);
		// Both button listeners hide the popup first and then call into the in-game layer, one to
		// restart the stage and the other to advance to the next one.
		btReplay.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {

				ingameLayer.hideStagePass();
				ingameLayer.replayStage();
			}
		});

		Button btNext = new Button(mContext, 381f, 353f, pNextTextureRegion,
				"", null);
		btNext.setId(NEXT_BUTTON_ID);
		this.addComponentToTopLayer(btNext);
		btNext.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				ingameLayer.hideStagePass();
				ingameLayer.nextStage();
			}
		});

		// Gem tiles are indexed from 0 while levels start at 1, so level 1 shows tile 0. This is
		// the sprite the constructor later moves along the path.
		gemSprite = new AnimatedSprite(354f, 255f, gemTexttureRegion);
		gemSprite.setCurrentTileIndex(mStageScore.getLevel() - 1);
		this.getTopLayer().addEntity(gemSprite);

		// Stepping by 1 takes one timer tick per point, so a score of 500 needs about 500 ticks to
		// finish.
		runText(mStageScore.getScore(), 1, numberScoresText, "");

	}

	/**
	 * Fetches every region by key from the game resource manager. The Next, Replay and gem regions
	 * are cast to tiled regions because the buttons and the animated gem select tiles from them.
	 */
	private void initTextureRegion() {
		pBackgroundTextureRegion = ttMng
				.getTextureRegion("lpBackgroundTextureRegion");
		pNextTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("lpNextTextureRegion");

		pReplaygroundTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("lpReplaygroundTextureRegion");

		titleTexttureRegion = ttMng
				.getTextureRegion("spTitleTexttureRegion");

		dividerTexttureRegion = ttMng
				.getTextureRegion("lpDividerTexttureRegion");

		gemTexttureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("lpGemTexttureRegion");

	}

	// Counts the text up from 0 to max by count, one step per timer tick
	private void runText(final int max, final int count,
			final ChangeableText mText, final String txtFinal) {
		// The counting sound plays once when the count starts, not once per step. The 0.001-second
		// timer is reset after each step, so the count advances about once per frame until it
		// reaches max.
		mContext.getGameResourceManager().playSound(COUNT_NUMBER);
		this.registerPreFrameHandler(new TimerHandler(0.001f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						// runValue and mRunText are fields, so only one count may run at a time. Both are
						// cleared at the end so a later count starts from 0. The last value shown
						// is the first multiple of count that is at least max: max 10 with count 3
						// ends on 12. A max of 0 or less shows 0 at once.
						mRunText = runValue + "";
						if (runValue >= max) {
							mText.setText(mRunText + "" + txtFinal);
							mRunText = "";
							runValue = 0;
						} else {
							mText.setText(mRunText);
							runValue = runValue + count;
							pTimerHandler.reset();
						}
					}
				}));

	}

}
