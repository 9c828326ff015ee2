/*
 * Two static helpers for the play screen. findWay turns the grid into a neighbour table with one
 * slot each for the cells on either side of every walkable cell, runs a breadth-first search from
 * source to destination, follows the recorded parents back to the source and turns the cell chain
 * into a string of U/D/L/R letters. getMoveIdWhenTouch classifies a touch from its down and up
 * points as a tap, too short a drag, or a swipe in one of four directions, using the angle from
 * getAngle.
 */
package com.fenlaro.sokoban.ingame;

import java.util.ArrayList;

public class SokobanSolution {
	/**
	 * Minimum drag length, in touch units, for a swipe to count as a move.
	 */
	private static final double MIN_DISTANCE = 20;

	/**
	 * Breadth-first search for a walking path between two free cells.
	 * Returns the moves as a string of U/D/L/R, "" when source and
	 * destination are the same cell, or null when there is no path.
	 */
	public static String findWay(int mapWidth, int mapHeight,
			char[][] cellIndex, int sourceX, int sourceY, int desX, int desY) {

		// Only ' ' and '.' cells are walkable; a blocked source or destination returns null
		// without searching.
		if ((isCanMoveOver(cellIndex[sourceX][sourceY]) == false)
				|| (isCanMoveOver(cellIndex[desX][desY]) == false))
			return null;
		if ((sourceX == desX) && (sourceY == desY))
			return "";

		// For each cell index, four neighbour indices, or -1 where that side is out of the grid or
		// not walkable; blocked cells get -1 in all four slots.
		int[][] mapInfo = new int[mapWidth * mapHeight][4];
		for (int i = 0; i < mapWidth; i++) {
			for (int j = 0; j < mapHeight; j++) {
				if (isCanMoveOver(cellIndex[i][j])) {
					if ((i > 0) && (isCanMoveOver(cellIndex[i - 1][j])))
						mapInfo[i * mapWidth + j][0] = (i - 1) * mapWidth + j;
					else
						mapInfo[i * mapWidth + j][0] = -1;
					if ((i < mapWidth - 1)
							&& (isCanMoveOver(cellIndex[i + 1][j])))
						mapInfo[i * mapWidth + j][2] = (i + 1) * mapWidth + j;
					else
						mapInfo[i * mapWidth + j][2] = -1;
					if ((j > 0) && (isCanMoveOver(cellIndex[i][j - 1])))
						mapInfo[i * mapWidth + j][3] = i * mapWidth + j - 1;
					else
						mapInfo[i * mapWidth + j][3] = -1;
					if ((j < mapHeight - 1)
							&& isCanMoveOver(cellIndex[i][j + 1]))
						mapInfo[i * mapWidth + j][1] = i * mapWidth + j + 1;
					else
						mapInfo[i * mapWidth + j][1] = -1;
				} else {
					mapInfo[i * mapWidth + j][0] = -1;
					mapInfo[i * mapWidth + j][1] = -1;
					mapInfo[i * mapWidth + j][2] = -1;
					mapInfo[i * mapWidth + j][3] = -1;
				}
			}
		}

		ArrayList<Integer> list = new ArrayList<Integer>();
		// The parent of each cell on its search path; the source keeps -1, which ends the walk
		// back along the path.
		int[] father = new int[mapWidth * mapHeight];
		for (int i = 0; i < mapWidth * mapHeight; i++) {
			father[i] = -1;
		}

		boolean[] visited = new boolean[mapWidth * mapHeight];
		int sou, child, fa;
		list.add(sourceX * mapWidth + sourceY);
		while (list.size() > 0) {
			sou = list.get(0);
			list.remove(0);
			visited[sou] = true;
			for (int i = 0; i < 4; i++) {
				child = mapInfo[sou][i];
				if ((child != -1) && (!visited[child])) {
					// Returns as soon as the destination is first reached. Because the search goes
					// breadth-first, this is a path with the fewest steps.
					if (child == desX * mapWidth + desY) {
						ArrayList<Integer> way = new ArrayList<Integer>();
						way.add(child);
						fa = sou;
						// Builds the path from the source to the destination by inserting each
						// parent at the front.
						while (fa != -1) {
							way.add(0, fa);
							fa = father[fa];
						}
						return changeWay(mapWidth, mapHeight, way);
					}
					father[child] = sou;
					list.add(child);
				}
			}
		}
		return null;
	}

	/**
	 * Turns a chain of adjacent cell indices into letters: a difference of ±1 gives R/L and
	 * ±mapWidth gives D/U. For example, with mapWidth 5, the chain 7, 8, 13 gives "RD".
	 */
	private static String changeWay(int mapWidth, int mapHeight,
			ArrayList<Integer> list) {
		String str = "";
		int des, sou;
		for (int i = 1; i < list.size(); i++) {
			des = list.get(i);
			sou = list.get(i - 1);
			if (des == sou + 1) {
				str = str + "R";
			}
			if (des == sou - 1) {
				str = str + "L";
			}
			if (des == sou + mapWidth) {
				str = str + "D";
			}
			if (des == sou - mapWidth) {
				str = str + "U";
			}
		}
		return str;
	}

	private static boolean isCanMoveOver(char cell) {
		return (cell == ' ') || (cell == '.');
	}

	/**
	 * Returns 's' for a tap (same down and up point), ' ' for a drag shorter than MIN_DISTANCE,
	 * else 'u', 'd', 'l' or 'r'.
	 */
	public static char getMoveIdWhenTouch(float touchDownX, float touchDownY,
			float touchUpX, float touchUpY) {
		char s;
		s = ' ';
		if ((touchUpX == touchDownX) && (touchUpY == touchDownY)) {
			s = 's';
			return s;
		}
		// Drags shorter than MIN_DISTANCE return ' '. For example, (0,0) to (12,9) has length 15
		// and is ignored.
		if (Math.sqrt((touchUpX - touchDownX) * (touchUpX - touchDownX)
				+ (touchUpY - touchDownY) * (touchUpY - touchDownY)) < MIN_DISTANCE) {
			return s;
		}
		// The angle lies between -90 and 90 degrees and is positive when the finger moved right.
		// For example, a drag of (30, -10) gives about 18.4 degrees and, since y went down, 'u'.
		double angle = getAngle(touchDownX, touchDownY, touchUpX, touchUpY);
		// Less than 45 degrees from vertical counts as up or down, and the vertical sign picks
		// which.
		if ((angle < 45) && (angle > -45)) {
			if (touchUpY < touchDownY) {
				s = 'u';
			} else {
				s = 'd';
			}
		}
		if (angle >= 45) {
			s = 'r';
		}
		if (angle <= -45) {
			s = 'l';
		}
		if (s == ' ') {
			if (touchUpX < touchDownX)
				s = 'l';
			else
				s = 'r';
		}
		return s;

	}

	/**
	 * Zero-length drags are filtered out by the caller, so distance is never 0 here.
	 */
	private static double getAngle(float rootX, float rootY, float topX,
			float topY) {
		// The arcsine of the horizontal part over the length gives the angle from the vertical
		// axis.
		double distance = Math.sqrt((topX - rootX) * (topX - rootX) + (topY - rootY)
				* (topY - rootY));
		double radians = Math.asin((topX - rootX) / distance);
		return 180 * radians / Math.PI;
	}
}
