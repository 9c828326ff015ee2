/*
 * Holds a player's progress over one collection: its id, its type (CLASSIC or MASTER), status,
 * number of maps, current map id and a MapStatus per map. The no-argument constructor gives
 * collection "01" of type MASTER with current map "0" and one empty MapStatus, leaving numberMap
 * at 0 and status null. The full constructor keeps the list it is given without copying it.
 */
package com.fenlaro.sokoban.model;

import java.util.ArrayList;

public class CollectionStatus {
	public static final String CLASSIC = "classic";
	public static final String MASTER = "master";
	/**
	 * The "1" initializer is replaced in both constructors, with "0" or with the argument.
	 */
	public String currentMapId = "1", type;
	public String collectionId;
	public ArrayList<MapStatus> mapStatus;
	public int numberMap;
	public String status;

	public CollectionStatus() {
		type = MASTER;
		collectionId = "01";
		currentMapId = "0";
		mapStatus = new ArrayList<MapStatus>();
		mapStatus.add(new MapStatus());
	}

	public CollectionStatus(String collectionId, int numberMap,
							String status, String type, String currentMapId, ArrayList<MapStatus> mapStatus) {
		this.collectionId = collectionId;
		this.numberMap = numberMap;
		this.status = status;
		this.type = type;
		this.currentMapId = currentMapId;
		this.mapStatus = mapStatus;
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

	public int getNumberMap() {
		return numberMap;
	}

	public void setNumberMap(int numberMap) {
		this.numberMap = numberMap;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCurrentMapId() {
		return currentMapId;
	}

	public void setCurrentMapId(String currentMapId) {
		this.currentMapId = currentMapId;
	}

	public ArrayList<MapStatus> getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(ArrayList<MapStatus> mapStatus) {
		this.mapStatus = mapStatus;
	}
}
