/*
 * Holds per-map sliver and gold limits for time, moves and pushes, plus a best solution string;
 * getHC returns 0 for any input.
 */
package com.fenlaro.sokoban.model;

public class Solution {
	String mapId;
	int sliverTime, goldTime;
	int sliverMoves, goldMoves;
	int sliverPush, goldPush;
	String betsSolution;

	int getHC(int time, int moves, int push) {
		return 0;
	}
}
