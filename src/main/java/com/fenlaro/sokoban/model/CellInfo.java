package com.fenlaro.sokoban.model;

/**
 * Extra data of one square of a map, read from an Info tag: its type (COUNT_DOWN_BOX, LOCK_CELL,
 * INVISIBLE_GOAL, INVISIBLE_BOX, REMOVEABLE_CELL), its place and its value.
 */
public class CellInfo {
	private String type;
	private int row;
	private int column;
	private int layer;
	private int value;

	public CellInfo(String type, int row, int column, int layer, int value) {
		this.type = type;
		this.row = row;
		this.column = column;
		this.layer = layer;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getLayer() {
		return layer;
	}

	public int getValue() {
		return value;
	}
}
