package com.fenlaro.sokoban.model;

/************************************************************
 * The object use on the Undo event, describe all information *
 * belong to previous player status. All information keep in*
 * this class will use for reverse an event happend on game.*
 ************************************************************/
public class BackEvent {
	/**
	 * Man position before the move, used to restore it on undo.
	 */
	int manX;    	
	int manY;
	char event;
	/**
	 * Two or three cells, fixed by the constructor used; setCell indices must stay within that
	 * length.
	 */
	public BackCell[] cellsChange;

	public BackEvent(char event, int manX, int manY, BackCell b, BackCell w) {
		this.manX = manX;
		this.manY = manY;

		this.event = event;
		cellsChange = new BackCell[]{b, w};
	}

	public BackEvent(char event, int manX, int manY, BackCell b, BackCell w, BackCell c) {
		this.manX = manX;
		this.manY = manY;

		this.event = event;
		cellsChange = new BackCell[]{b, w, c};
	}

	public void setCell(BackCell c, int i) {
		cellsChange[i] = c;
	}
}
