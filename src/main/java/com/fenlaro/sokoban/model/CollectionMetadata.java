/*
 * Reads a level collection XML, from a file path in editor mode or from app assets otherwise, and
 * returns its levels as MapMetadata by index. loadMaps first reads title, description, email and
 * url from the root element. Then, for each Level under the first LevelCollection, it builds a
 * 12x12x3 int grid from row elements L0 to L2, a CellInfo list from the Info elements, and the
 * move and push counts of the S element. Parsing stops at the first error but keeps the levels
 * already read.
 */
package com.fenlaro.sokoban.model;

import android.content.Context;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.util.XMLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//-------------------------------------------------------------------------
//
//	Load map description in XML File
//-------------------------------------------------------------------------

public class CollectionMetadata {

	private static final String EMAIL = "Email";
	private static final String DESC = "Description";
	private static final String TITLE = "Title";
	private static final String URL = "Url";
	private static final String LevelCollection = "LevelCollection";
	private static final String Level = "Level";
	/**
	 * The grid is always 12 by 12 by 3; the Width and Height attributes are parsed but do not size
	 * it.
	 */
	private static final int TOTAL_LAYER = 3;
	private static final int WIDTH = 12;
	private static final int HEIGHT = 12;

	public ArrayList<MapMetadata> maps = new ArrayList<MapMetadata>();

	private Context context;
	/**
	 * Stays 0 when loadMaps returns null.
	 */
	public int mapCount = 0;

	String title, description, email, url;

	public CollectionMetadata(Context context, String path) {
		this.context = context;
		maps = loadMaps(path);
		if (maps != null) {
			mapCount = maps.size();
		}
	}

	public MapMetadata getMap(int id) {
		// An id at or above mapCount gives null.
		if (id >= mapCount) {
			return null;
		}

		return maps.get(id);
	}


	private ArrayList<MapMetadata> loadMaps(String path) {

		ArrayList<MapMetadata> listMap = new ArrayList<MapMetadata>();
		InputStream input = null;
		try {
			// SokobanActivity.isEditor decides whether path names a file on disk or an asset.
			if (SokobanActivity.isEditor) {
				File f = new File(path);
				input = new FileInputStream(f);
			} else {
				input = context.getAssets().open(path);
			}

			Document dom = XMLUtil.parseXml(input);

			Element docEle = dom.getDocumentElement();

			title = XMLUtil.getTextValue(docEle, TITLE);
			description = XMLUtil.getTextValue(docEle, DESC);
			email = XMLUtil.getTextValue(docEle, EMAIL);
			url = XMLUtil.getTextValue(docEle, URL);

			NodeList levels = docEle.getElementsByTagName(LevelCollection);
			// Only the first LevelCollection element is read.
			Element itemsElement = (Element) levels.item(0);
			levels = itemsElement.getElementsByTagName(Level);

			for (int k = 0; k < levels.getLength(); k++) {

				Element level = (Element) levels.item(k);

				String id = level.getAttribute("Id");
				int width = Integer.parseInt(level.getAttribute("Width"));
				int height = Integer.parseInt(level.getAttribute("Height"));

				NodeList[] rowsList = new NodeList[TOTAL_LAYER];

				// Indexed as [row][column][layer].
				int[][][] mapInforList = new int[WIDTH][HEIGHT][TOTAL_LAYER];

				for (int l = 0; l < TOTAL_LAYER; l++) {
					rowsList[l] = level.getElementsByTagName("L" + l);
					// Each layer needs at least 12 row elements with at least 12 numbers each;
					// fewer throws, which ends parsing and drops this level.
					for (int i = 0; i < HEIGHT; i++) {
						Element rowInforElement = (Element) rowsList[l]
							.item(i);
						String arow = rowInforElement.getFirstChild()
							.getNodeValue().trim();

						// With the row trimmed, collapsing runs of spaces makes split yield one
						// token per cell. For example, " 1   0  2" becomes "1 0 2".
						while (arow.indexOf("  ") > 0) {
							arow = arow.replaceAll("  ", " ");
						}

						String[] cellValues = arow.split(" ");

						for (int j = 0; j < WIDTH; j++) {

							mapInforList[i][j][l] = Integer
								.parseInt(cellValues[j]);
						}

					}

				}

				NodeList infoNodes = level.getElementsByTagName("Info");

				ArrayList<CellInfo> cellInfos = new ArrayList<CellInfo>();

				for (int i = 0; i < infoNodes.getLength(); i++) {
					Element cellInfo = (Element) infoNodes
						.item(i);
					String type = cellInfo.getAttribute("Type");
					int row = Integer.parseInt(cellInfo
							.getAttribute("Row"));
					int column = Integer.parseInt(cellInfo
							.getAttribute("Column"));
					int layer = Integer.parseInt(cellInfo
							.getAttribute("Layer"));
					String val = cellInfo.getFirstChild()
						.getNodeValue();
					// All spaces are removed before parsing, so "1 2" reads as 12.
					int value = Integer
						.parseInt(val.replaceAll(" ", ""));

					cellInfos.add(new CellInfo(type, row, column, layer,
								value));
				}

				NodeList solutionNodes = level.getElementsByTagName("S");
				Element solutionNode = (Element) solutionNodes.item(0);
				// Every Level needs an S element with Moves and Pushes; without it the exception
				// ends parsing and drops this level.
				int moves = Integer.parseInt(solutionNode.getAttribute("Moves"));
				int pushes = Integer.parseInt(solutionNode.getAttribute("Pushes"));
				MapMetadata sMap = new MapMetadata(mapInforList, cellInfos, id, moves, pushes);

				listMap.add(sMap);
			}

		} catch (Exception e) {
			// keep the maps parsed before the error
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed close returns null in place of the parsed list, so the constructor
					// leaves mapCount at 0.
					return null;
				}

			}
		}
		return listMap;
	}
}
