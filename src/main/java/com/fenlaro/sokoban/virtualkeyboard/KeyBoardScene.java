/*
 * An on-screen keyboard shown as a child scene. The constructor loads texture regions and a font
 * from the activity's resource manager. It then lays out a board, an edit box, one button for each
 * non-empty cell of a key grid, and shift, delete, space and done buttons. Tapping a key appends
 * its id to the shared text string, upper-cased while shift is on, and copies the string into the
 * edit box, while delete trims the last character. Done copies the text into the TextSprite given
 * through setTextSprite and clears the child scene of the engine's current scene.
 */
package com.fenlaro.sokoban.virtualkeyboard;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class KeyBoardScene extends GUIScene {

	/**
	 * Screen size that the board is centred in.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	private SokobanActivity mContext;
	private ResouceManager ttMng;

	private static final int OFFSET_EDIT_X = 5;
	private static final int OFFSET_EDIT_Y = 5;
	private static final int OFFSET_DONE_X = 620;
	private static final int OFFSET_DONE_Y = 15;
	/**
	 * Left edge of rows 1, 2 and 5 (see getPositionX).
	 */
	private static final int OFFSET_X = 33;
	private static final int OFFSET_Y = 130;
	private static final int DELTA_X = 7;
	private static final int DELTA_Y = 8;
	private Sprite mBgBoardSprite;
	/**
	 * Set only from the selected state of the shift toggle, and read each time a key is tapped.
	 */
	private boolean isCaplock;
	private EditBox mEditBox;
	/**
	 * Shared by the key, delete and space listeners. It starts empty and changes only through taps
	 * or setText.
	 */
	private String text = "";
	private Button mButtonDel;
	private Button mButtonDone;
	private Button mButtonSpace;
	private ToggleButton mButtonShift;

	private FontTextureRegion mFont;
	/**
	 * Target that exit writes the typed text into, so it must be set before Done is tapped.
	 */
	private TextSprite textSprite;

	public TextSprite getTextSprite() {
		return textSprite;
	}

	public void setTextSprite(TextSprite textSprite) {
		this.textSprite = textSprite;
	}

	private TiledTextureRegion mBGKeyTextureRegion;
	private TiledTextureRegion mBGKeySpaceTextureRegion;
	private TiledTextureRegion mEditBoxTextureRegion;
	private TiledTextureRegion mKeyShiftTextureRegion;
	private TiledTextureRegion mKeyDelTextureRegion;
	private TiledTextureRegion mKeyDoneTextureRegion;
	private TextureRegion mBgBoardTextureRegion;

	/**
	 * Five rows of ten cells. Each cell's string is both the key's label and the text it types,
	 * and an empty string leaves that cell without a key. The space bar is placed at row 5, column
	 * 3, where the grid leaves three blank cells.
	 */
	private String[][] mId = {
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
			{ "a", "s", "d", "f", "g", "h", "j", "k", "l", "" },
			{ "", "", "z", "x", "c", "v", "b", "n", "m", "" },
			{ "@", "_", "", "", "", ".", ",", ":", "&", "^" } };

	public KeyBoardScene(Engine engine, SokobanActivity context) {
		super(engine, "KEYBOARD_SCENE", 1);
		mContext = context;
		ttMng = (ResouceManager) mContext.getGameResourceManager();
		// ttMng must be set before this call, since initResource reads every texture from it.
		createUI();
	}

	private void createUI() {
		// Must run first, because the positions below read tile sizes from the key texture region.
		initResource();
		// Centres the board: a region 600 wide gives x = (720 - 600) / 2 = 60.
		mBgBoardSprite = new Sprite((CAMERA_WIDTH - mBgBoardTextureRegion
				.getWidth()) / 2, (CAMERA_HEIGHT - mBgBoardTextureRegion
				.getHeight()) / 2, mBgBoardTextureRegion);
		mBgBoardSprite.setScale(20, 20);
		getBottomLayer().addEntity(mBgBoardSprite);

		// edit box
		mEditBox = new EditBox(OFFSET_EDIT_X, OFFSET_EDIT_Y,
				mEditBoxTextureRegion, mFont);
		getBottomLayer().addEntity(mEditBox);
		// key
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 10; j++) {
				// i and j count from zero, while getPositionX and getPositionY take rows and
				// columns that count from one, hence the +1.
				if (!mId[i][j].equals("")) {
					Button mButton = new Button(mContext,
							getPositionX(i + 1, j + 1),
							getPositionY(i + 1, j + 1),
							mBGKeyTextureRegion.clone(), mId[i][j], mFont);
					mButton.setId(mId[i][j]);
					addComponentToBottomLayer(mButton);
					addListenerForButtonKey(mButton);
				}
			}
		}
		// shift
		mButtonShift = new ToggleButton(mContext, 30, getPositionY(4, 1),
				mKeyShiftTextureRegion, "", null);
		mButtonShift.setId("btShift");
		addComponentToBottomLayer(mButtonShift);
		mButtonShift.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				setCaplock(mButtonShift.isSelected());
			}
		});
		// del
		mButtonDel = new Button(mContext, getPositionX(4, 9) + 65,
				getPositionY(4, 9), mKeyDelTextureRegion, "", null);
		mButtonDel.setId("btDel");
		addComponentToBottomLayer(mButtonDel);
		mButtonDel.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// The empty check keeps substring from being called with an end index of -1, which
				// would throw.
				if (!text.equals("")) {
					text = text.substring(0, text.length() - 1);
					mEditBox.setText(text);
				}
			}
		});
		// spacebar
		mButtonSpace = new Button(mContext, getPositionX(5, 3),
				getPositionY(5, 1), mBGKeySpaceTextureRegion, " ", mFont);
		mButtonSpace.setId(" ");
		addComponentToBottomLayer(mButtonSpace);
		addListenerForButtonKey(mButtonSpace);
		// done
		mButtonDone = new Button(mContext, OFFSET_DONE_X, OFFSET_DONE_Y,
				mKeyDoneTextureRegion, "", mFont);
		mButtonDone.setId("doneBt");
		addComponentToBottomLayer(mButtonDone);
		mButtonDone.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				exit();
			}
		});
	}

	protected void exit() {
		// Passes the typed text to the caller's sprite before this scene is removed.
		textSprite.setText(getText());
		engine.getScene().clearChildScene();
	}

	private void addListenerForButtonKey(final Button mButton) {
		mButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// toUpperCase leaves digits and symbols such as 1 or @ unchanged, so shift only
				// affects letters.
				if (isCaplock) {
					text = text + mButton.getId().toUpperCase();
				} else {
					text = text + mButton.getId();
				}
				mEditBox.setText(text);
			}
		});
	}

	private void initResource() {
		mEditBoxTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("kbEditBoxTextureRegion");
		mBGKeyTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("kbBtKeyTextureRegion");
		mBGKeySpaceTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("kbBtKeySpaceTextureRegion");
		mKeyShiftTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("kbBtKeyShiftTextureRegion");
		mKeyDelTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("kbBtKeyDelTextureRegion");
		mKeyDoneTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("kbBtKeyDoneTextureRegion");
		mBgBoardTextureRegion = ttMng
				.getTextureRegion("kbBgKeyBoardTextureRegion");
		mFont = new FontTextureRegion(mContext, "fonts/fontkeyboards/",
				"&@1234567890qwertyuiopasdfghjklzxcvbnm._,^:");
		mFont.loadFont();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Row 3 is shifted right by a fixed 63 and row 4 starts at 0, while the other rows start at
	 * OFFSET_X. Each column adds one key width plus DELTA_X, so with 50-pixel keys, row 1 column 2
	 * lands at 33 + 1 * (50 + 7) = 90.
	 */
	private float getPositionX(int row, int column) {
		if (row == 3) {
			return 63 + (column - 1)
					* (mBGKeyTextureRegion.getTileWidth() + DELTA_X);
		} else if (row == 4) {
			return (column - 1)
					* (mBGKeyTextureRegion.getTileWidth() + DELTA_X);
		} else {
			return OFFSET_X + (column - 1)
					* (mBGKeyTextureRegion.getTileWidth() + DELTA_X);
		}

	}

	/**
	 * Rows start at OFFSET_Y and are spaced one key height plus DELTA_Y apart, so with 50-pixel
	 * keys, row 2 is at 130 + 58 = 188.
	 */
	private float getPositionY(int row, int column) {
		return OFFSET_Y + (row - 1)
				* (mBGKeyTextureRegion.getTileHeight() + DELTA_Y);
	}

	public boolean isCaplock() {
		return isCaplock;
	}

	public void setCaplock(boolean isCaplock) {
		this.isCaplock = isCaplock;
	}

	@Override
	public void destroy() {
		mEditBoxTextureRegion.destroy();
		mBGKeyTextureRegion.destroy();
		mBGKeySpaceTextureRegion.destroy();
		mKeyShiftTextureRegion.destroy();
		mKeyDelTextureRegion.destroy();
		mKeyDoneTextureRegion.destroy();
		mBgBoardTextureRegion.destroy();
		mFont.unloadFont();
		super.destroy();
	}
}
