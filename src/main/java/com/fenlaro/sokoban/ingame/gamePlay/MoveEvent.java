package com.fenlaro.sokoban.ingame.gamePlay;

import java.util.ArrayList;

/************************************************************
 * Describe all information belong to current player status. *
 * All information keep in this class will use for estimate an *
 * event happend on game.*
 ************************************************************/
public class MoveEvent {
	/**
	 * Values are stored exactly as passed, including the cell lists, which are kept by reference
	 * and not copied.
	 */
	private int moves, pushes;
	private ArrayList<SokobanCell> manCells;
	private ArrayList<SokobanCell> boxCell;
	private ArrayList<SokobanCell> spaceCell;
	/**
	 * Holds '\0' until setDirection is called.
	 */
	private char direction;

	public MoveEvent(ArrayList<SokobanCell> manCell, ArrayList<SokobanCell> box, ArrayList<SokobanCell> spaceCell, int moves, int push) {
		this.moves = moves;
		this.pushes = push;
		manCells = manCell;
		boxCell = box;
		this.spaceCell = spaceCell;
	}

	public int getMoves() {
		return moves;
	}

	public int getPushes() {
		return pushes;
	}

	public ArrayList<SokobanCell> getManCell() {
		return manCells;
	}

	public ArrayList<SokobanCell> getBoxCell() {
		return boxCell;
	}

	public ArrayList<SokobanCell> getSpaceCell() {
		return spaceCell;
	}

	public void setDirection(char direction) {
		this.direction = direction;
	}

	public char getDirection() {
		return direction;
	}
}
