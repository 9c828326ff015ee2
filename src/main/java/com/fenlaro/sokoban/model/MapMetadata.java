/*
 * Holds one parsed level: its id, reference move and push counts, a layered int grid and a
 * CellInfo list. Callers get copies. cloneMapInfoList copies the grid value by value, and
 * getCellInforList returns a new list.
 */
package com.fenlaro.sokoban.model;

import java.util.ArrayList;

//-------------------------------------------------------------------------
//
//	Map description loaded from an XML File
//-------------------------------------------------------------------------

public class MapMetadata {
	private static final int TOTAL_LAYER = 3;

	public String id;
	public int moves,pushes;
	public String src;

	private int[][][] mapInforList;

	private ArrayList<CellInfo> cellInforList;

	public MapMetadata(int[][][] mapInforList,
			ArrayList<CellInfo> cellInforList, String id, int moves, int pushes) {
		this(mapInforList, cellInforList, id, moves,pushes, "");
	}

	public MapMetadata(int[][][] mapInforList,
			ArrayList<CellInfo> cellInforList, String id, int moves, int pushes, String solution) {
		this.id = id;
		this.moves = moves;
		this.pushes = pushes;
		this.mapInforList = mapInforList;
		this.cellInforList = cellInforList;
	}


	public int[][][] cloneMapInfoList() {
		// Sizes come from the first row and its first cell, so the grid must be non-empty and
		// every row the same shape.
		int[][][] newArray = new int[mapInforList.length][mapInforList[0].length][mapInforList[0][0].length];

		for (int i = 0; i < mapInforList.length; i++) {
			for (int j = 0; j < mapInforList[0].length; j++) {
				for (int k = 0; k < mapInforList[0][0].length; k++) {
					newArray[i][j][k] = mapInforList[i][j][k];
				}
			}
		}
		return newArray;
	}

	public ArrayList<CellInfo> getCellInforList() {
		// The list is new, but its CellInfo objects are the same ones this metadata holds.
		return (ArrayList<CellInfo>) this.cellInforList.clone();
	}

	public int getPushes() {
		return pushes;
	}

	public int getMoves() {
		return moves;
	}
}
