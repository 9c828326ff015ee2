/*
 * Holds the results of one solved stage: time, pushes, moves, the best move and push counts, the
 * score and the level. StageCompleteScene reads it to show the time text as is, the moves and
 * pushes as a percent of the bests, and the gem for the 1-based level.
 */
package com.fenlaro.sokoban.ingame;

public class StageScore {

	private String time;

	private int push;
	private int move;
	private int bestMoves;
	private int bestPushes;
	private int score;
	private int level;

	/**
	 * The parameter order is push before move and bestMove before bestPush, so swapped arguments
	 * would still compile.
	 */
	public StageScore(String time, int push, int move, int bestMove,
			int bestPush, int score, int level) {
		this.time = time;
		this.push = push;
		this.move = move;
		setBestMoves(bestMove);

		setBestPushes(bestPush);

		this.score = score;
		setLevel(level);
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public int getPush() {
		return push;
	}

	public void setMove(int move) {
		this.move = move;
	}

	public int getMove() {
		return move;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setBestMoves(int bestMoves) {
		this.bestMoves = bestMoves;
	}

	public int getBestMoves() {
		return bestMoves;
	}

	public void setBestPushes(int bestPushes) {
		this.bestPushes = bestPushes;
	}

	public int getBestPushes() {
		return bestPushes;
	}
}
