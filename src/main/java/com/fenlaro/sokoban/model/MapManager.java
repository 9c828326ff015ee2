/*
 * Keeps one CollectionMetadata per collection name in a static map shared by all callers, loading
 * it on first request. getMapMetadata parses the map name as a decimal index and asks that
 * collection for it, so "3" yields the fourth level.
 */
package com.fenlaro.sokoban.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------------------
//
//	Cache of map collections loaded by name
//-------------------------------------------------------------------------

public class MapManager {

	/**
	 * Static, so loaded collections stay cached for as long as the class is loaded.
	 */
	private static Map<String, CollectionMetadata> mapCollections = new HashMap<String, CollectionMetadata>();

	private MapManager instant;

	public MapManager() {
	}

	public static CollectionMetadata getCollection(Context context,  String collectionName) {
		// A collection is cached even when it loaded no maps, so a later call does not retry the
		// load.
		if (mapCollections.get(collectionName) == null) {
			CollectionMetadata newCollection = new CollectionMetadata(context, collectionName);
			mapCollections.put(collectionName, newCollection);
		}

		return mapCollections.get(collectionName);

	}
	public MapMetadata getMapMetadata(Context context, String collectionName, String mapName) {
		// A name that is not a decimal integer throws NumberFormatException.
		int id = Integer.parseInt(mapName);
		return getCollection(context, collectionName).getMap(id);
	}
}
