/*
 * Drives the map editor scene of the running activity. Palette pieces are dragged onto a grid of
 * 32-pixel squares, squares are erased or switched by the mEditor tool, and maps are saved by
 * Next/Prev, played, and reopened. Squares are read back from mSokobanCells as cell values with
 * their settings, and saved files are read back through CollectionMetadata parsing the xml under
 * DIR. Each test calls openEditor before any helper that reads editor. noteSdcard and
 * restoreSdcard run around every test so that the files it writes under /sdcard are put back or
 * removed.
 */
package com.fenlaro.sokoban.ingame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.model.CellInfo;
import com.fenlaro.sokoban.model.CollectionMetadata;
import com.fenlaro.sokoban.model.MapMetadata;
import com.fenlaro.sokoban.moreGame.ReadText;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The map editor, driven through the running activity; its files live under /sdcard. */
public class MapEditorSceneTest extends GameDriver {
	/**
	 * Map n is stored here as "0" + n + ".xml".
	 */
	private static final String DIR = MapEditorScene.MAP_EDITOR_PATH;
	/** What was on /sdcard before the test: file bytes, an empty array for a folder, null when absent. */
	private final Map<File, byte[]> before = new LinkedHashMap<File, byte[]>();
	private MapEditorScene editor;

	@Before
	public void noteSdcard() throws Exception {
		// The paths run from parent to child; restoreSdcard relies on this order.
		for (String p : new String[] { "/sdcard", "/sdcard/fenlaro", DIR, DIR + "01.xml", DIR + "02.xml" }) {
			File f = new File(p);
			before.put(f, f.isFile() ? Files.readAllBytes(f.toPath()) : f.exists() ? new byte[0] : null);
		}
	}

	@After
	public void restoreSdcard() throws Exception {
		List<File> files = new ArrayList<File>(before.keySet());
		// Walking backward deletes files before their folders, since a folder still holding files
		// cannot be deleted. A folder that existed before is left untouched, because only files
		// are rewritten.
		for (int k = files.size() - 1; k >= 0; k--) {
			File f = files.get(k);
			if (before.get(f) == null) {
				f.delete();
			} else if (f.isFile()) {
				Files.write(f.toPath(), before.get(f));
			}
		}
	}

	private void openEditor(int map) {
		start();
		// Sound is switched off on the first scene before the editor opens.
		tapOn((GUIScene) scene(), "ButtonSoundNo");
		// This static value picks the file the editor loads, and Next/Prev change it.
		SokobanActivity.currentLevelEditor = map;
		activity.setScene(SokobanActivity.EDITOR_SCENE);
		waitFor(SokobanActivity.EDITOR_SCENE);
		editor = (MapEditorScene) scene();
	}

	private float x(int column) {
		// Screen x at the centre of a column: column 4 gives 296 + 128 = 424.
		return 296 + 32 * column;
	}

	private float y(int row) {
		return 86 + 32 * row;
	}

	/** Drags a palette piece onto the square of that row and column. */
	private void drag(String piece, int row, int column) {
		Shape s = (Shape) editor.getComponent(piece);
		// Swipes from the centre of the palette piece to the centre of the target square.
		swipe(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2, x(column), y(row));
	}

	private void tapSquares(int... rowColumn) {
		for (int k = 0; k < rowColumn.length; k += 2) {
			// The values come in pairs, row then column, which is the reverse of the x, y order of
			// tap.
			tap(x(rowColumn[k + 1]), y(rowColumn[k]));
		}
	}

	/** The pieces of a square, bottom first, each with ":setting" when it has one. */
	private String square(int row, int column) {
		StringBuilder b = new StringBuilder();
		for (EditorSprite s : editor.mSokobanCells[row][column]) {
			// A setting of -1 means none, so "23 61:5" is a 23 under a 61 whose setting is 5.
			b.append(b.length() == 0 ? "" : " ").append(s.getCellValue()).append(s.getInfor() == -1 ? "" : ":" + s.getInfor());
		}
		return b.toString();
	}

	private byte[] seed() throws Exception {
		// The seed map is the bundled asset maps/01.xml.
		return ReadText.getStreamContentAsBytes(RuntimeEnvironment.getApplication().getAssets().open("maps/01.xml"));
	}

	private MapMetadata savedMap(int map) {
		CollectionMetadata saved = new CollectionMetadata(activity, DIR + "0" + map + ".xml");
		// A saved editor file must hold exactly one map.
		assertEquals(1, saved.mapCount);
		return saved.getMap(0);
	}

	@Test
	public void opensAFileWithoutAMapAsTheSeedMap() throws Exception {
		new File(DIR).mkdirs();
		new File(DIR + "02.xml").createNewFile();
		openEditor(2);

		// An empty file is filled with the seed map byte for byte.
		assertArrayEquals(seed(), Files.readAllBytes(new File(DIR + "02.xml").toPath()));
		int used = 0;
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 12; j++) {
				used += square(i, j).isEmpty() ? 0 : 1;
			}
		}
		// The seed map uses 48 squares of the 12 x 12 grid.
		assertEquals(48, used);
		assertEquals("23 101", square(3, 2));
		assertEquals("23 53", square(6, 3));
		assertEquals("23 59", square(5, 4));
		assertEquals("29", square(5, 6));
		assertEquals("", square(0, 0));
	}

	@Test
	public void placesLiftsErasesAndEditsPieces() {
		openEditor(1);
		drag("mBoxMaster", 4, 4);
		drag("mTreeWall", 1, 1);
		drag("Lock", 1, 2);
		drag("mBoxCD", 4, 8);
		drag("Key", 4, 3);
		drag("mChar", 4, 5);
		assertEquals("23 59", square(4, 4));
		assertEquals("101", square(1, 1));
		assertEquals("31:0", square(1, 2));
		// mBoxCD is placed as value 61 with setting 5.
		assertEquals("23 61:5", square(4, 8));
		// Note that x takes the column and y the row. This lifts the seed's box from row 5, column
		// 4 and drops it on row 7, leaving the 23 beneath behind.
		swipe(x(4), y(5), x(4), y(7));
		assertEquals("23", square(5, 4));
		assertEquals("23 59", square(7, 4));
		drag("mSanMaster", 6, 3); // a square holds two pieces at most
		assertEquals("23 53", square(6, 3));

		tapOn(editor, "Eraser");
		// The eraser removes only the top piece, so 1,1 becomes empty and 6,3 keeps its 23.
		tapSquares(1, 1, 6, 3);
		assertEquals("", square(1, 1));
		assertEquals("23", square(6, 3));

		tapOn(editor, "mEditor");
		// Each tap of the tool switches a piece between two states. The second pass below returns
		// 61:6 to 61:5 and 31:1 to 31:0.
		tapSquares(4, 8, 1, 2, 6, 5, 4, 3, 5, 6, 3, 2, 4, 5);
		assertEquals("23 61:6", square(4, 8));
		assertEquals("31:1", square(1, 2));
		assertEquals("23 59:2", square(6, 5)); // hidden box
		assertEquals("23 67:71", square(4, 3)); // ice box
		assertEquals("29:0", square(5, 6)); // hidden goal
		assertEquals("23 101:1", square(3, 2)); // removable wall
		assertEquals("23 53:1", square(4, 5)); // princess
		tapOn(editor, "mEditor");
		tapSquares(4, 8, 1, 2);
		assertEquals("23 61:5", square(4, 8));
		assertEquals("31:0", square(1, 2));
	}

	@Test
	public void nextAndPrevSaveTheMapAndLoadTheOther() throws Exception {
		openEditor(1);
		drag("mBoxMaster", 4, 4);
		drag("mBoxCD", 4, 8);
		tapOn(editor, "mEditor");
		tapSquares(4, 8);
		tapOn(editor, "ButtonPreviousMap"); // nothing before map 1
		assertEquals(1, SokobanActivity.currentLevelEditor);
		// The file is unchanged because the refused Prev saved nothing.
		assertArrayEquals(seed(), Files.readAllBytes(new File(DIR + "01.xml").toPath()));
		assertEquals("23 59", square(4, 4));

		tapOn(editor, "ButtonNextMap");
		assertEquals(2, SokobanActivity.currentLevelEditor);
		assertArrayEquals(seed(), Files.readAllBytes(new File(DIR + "02.xml").toPath()));
		assertEquals("23", square(4, 4));
		MapMetadata saved = savedMap(1);
		int[][][] squares = saved.cloneMapInfoList();
		// Each saved square is three ints, the last two being its stacked values; an unused square
		// is {2, 0, 0}.
		assertArrayEquals(new int[] { 2, 23, 59 }, squares[4][4]);
		assertArrayEquals(new int[] { 2, 23, 61 }, squares[4][8]);
		assertArrayEquals(new int[] { 2, 23, 53 }, squares[6][3]);
		assertArrayEquals(new int[] { 2, 0, 0 }, squares[0][0]);
		assertEquals(1, saved.getCellInforList().size());
		CellInfo info = saved.getCellInforList().get(0);
		// Only the countdown box has a setting worth storing: row 4, column 8, layer 2, and the
		// value 6 set by the tool tap.
		assertEquals("COUNT_DOWN_BOX 4 8 2 6", info.getType() + " " + info.getRow() + " " + info.getColumn()
				+ " " + info.getLayer() + " " + info.getValue());

		tapOn(editor, "ButtonPreviousMap");
		assertEquals(1, SokobanActivity.currentLevelEditor);
		assertEquals("23 59", square(4, 4));
		assertEquals("23 61:6", square(4, 8));

		// A save that fails (the file has lost its level) keeps the editor on the map.
		Files.write(new File(DIR + "01.xml").toPath(), new byte[0]);
		tapOn(editor, "ButtonNextMap");
		assertEquals(1, SokobanActivity.currentLevelEditor);
		assertEquals("23 59", square(4, 4));
	}

	@Test
	public void opensAMapWhoseRowsBeginWithSpaces() throws Exception {
		new File(DIR).mkdirs();
		// Inserts a space after each <L digit> tag in the seed, so these rows begin with a space.
		byte[] indented = new String(seed()).replaceAll("(<L\\d>)", "$1 ").getBytes();
		Files.write(new File(DIR + "02.xml").toPath(), indented);
		openEditor(2);
		// Opening the file leaves it as it was.
		assertArrayEquals(indented, Files.readAllBytes(new File(DIR + "02.xml").toPath()));
		assertEquals("23 53", square(6, 3));
	}

	@Test
	public void playOpensTheSavedMapAndMenuOrBackReturn() {
		openEditor(1);
		drag("mBoxMaster", 7, 4);
		tapOn(editor, "ButtonPlayMap");
		waitFor(SokobanActivity.INGAME_SCENE);
		SokobanGameScene game = (SokobanGameScene) scene();
		InGameLayer board = game.getIngameLayer();
		arrows("dR", 600); // down, then a push of the placed box
		// From the seed man at 6,3, "d" reaches 7,3 and "R" pushes the box to 7,5, so the man (53)
		// is the third cell of 7,4.
		assertEquals(53, board.getCellList(7, 4).get(2).getCellValue());
		assertEquals(59, board.getCellList(7, 5).get(2).getCellValue());

		// In a map played from the editor, MENU returns to the editor instead of opening the
		// in-game menu.
		tapPanel(game, "MENU");
		waitFor(SokobanActivity.EDITOR_SCENE);
		editor = (MapEditorScene) scene();
		// The editor shows the saved map, with the box back where it was placed.
		assertEquals("23 59", square(7, 4));

		tapOn(editor, "ButtonPlayMap");
		waitFor(SokobanActivity.INGAME_SCENE);
		key(KeyEvent.KEYCODE_BACK);
		waitFor(SokobanActivity.EDITOR_SCENE);
	}

	@Test
	public void theToolChangesAPrincessOrIceBoxLoadedFromTheFile() {
		openEditor(1);
		drag("mChar", 4, 5);
		drag("Key", 4, 3);
		tapOn(editor, "mEditor");
		tapSquares(4, 5, 4, 3);
		tapOn(editor, "ButtonNextMap");
		// A princess switched by the tool saves as 54 instead of 53, and an ice box as 71 instead
		// of 67.
		assertEquals(54, savedMap(1).cloneMapInfoList()[4][5][2]);
		assertEquals(71, savedMap(1).cloneMapInfoList()[4][3][2]);

		tapOn(editor, "ButtonPreviousMap");
		tapSquares(4, 5, 4, 3); // back to a man and a key
		tapOn(editor, "ButtonNextMap");
		assertEquals(53, savedMap(1).cloneMapInfoList()[4][5][2]);
		assertEquals(67, savedMap(1).cloneMapInfoList()[4][3][2]);
	}
}
