/*
 * Progress record for one map. It holds undo, push and move counts, time, the player's score and
 * best score, the map's best score and a finish status, plus the map, collection and type it
 * belongs to. All fields are public and also have getters and setters.
 */
package com.fenlaro.sokoban.model;

public class MapStatus {
	public String mapId;
	public String type;
	public String collectionId;
	public int undo, push, move;
	public int pointPlayer;
	public int bestPointPlayer;
	public int bestPointMap;
	public int time;
	public String statusFinishMap;

	/**
	 * Stores each argument as given, with no checks or defaults.
	 */
	public MapStatus(String mapId, String type, String collectionId,
					 int undo, int push, int move, int pointPlayer,
					 int bestPointPlayer, int bestPointMap, int time,
					 String statusFinishMap) {
		this.mapId = mapId;
		this.type = type;
		this.collectionId = collectionId;
		this.undo = undo;
		this.push = push;
		this.move = move;
		this.pointPlayer = pointPlayer;
		this.bestPointPlayer = bestPointPlayer;
		this.bestPointMap = bestPointMap;
		this.time = time;
		this.statusFinishMap = statusFinishMap;
	}

	public int getPointPlayer() {
		return pointPlayer;
	}

	public void setPointPlayer(int pointPlayer) {
		this.pointPlayer = pointPlayer;
	}

	public int getBestPointPlayer() {
		return bestPointPlayer;
	}

	public void setBestPointPlayer(int bestPointPlayer) {
		this.bestPointPlayer = bestPointPlayer;
	}

	public int getBestPointMap() {
		return bestPointMap;
	}

	public void setBestPointMap(int bestPointMap) {
		this.bestPointMap = bestPointMap;
	}

	/**
	 * Leaves every number at 0 and every string null.
	 */
	public MapStatus() {

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public int getPush() {
		return push;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public int getMove() {
		return move;
	}

	public void setMove(int move) {
		this.move = move;
	}

	public String getStatusFinishMap() {
		return statusFinishMap;
	}

	public void setStatusFinishMap(String statusFinishMap) {
		this.statusFinishMap = statusFinishMap;
	}

	public int getUndo() {
		return undo;
	}

	public void setUndo(int undo) {
		this.undo = undo;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
