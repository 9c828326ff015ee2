/*
 * Reads and updates Sokoban progress stored in two SQLite tables through DbCollection. One table
 * holds a row per collection with its type, id, map count, status and current map. The other holds
 * a row per map with its counters and finish state. getAll loads every collection and, while the
 * database is still open, attaches each collection's map rows through getAllMapStatus. find and
 * getObject filter that loaded result in memory, and the two update methods each open the
 * database, write one UPDATE keyed on the row's identifiers and close it again.
 */
package com.fenlaro.sokoban.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;

import java.util.ArrayList;

/**
 * Class truy van, luu tru data 
 */

public class CollectionDAO implements DAO<CollectionStatus> {
	/**
	 * These names must match the table names DbCollection creates, because the queries here pass
	 * them straight to SQLite.
	 */
	private static final String TABLE_NAME_COLLECTION = "DatabaseCollection";
	private static final String TABLE_NAME_MAP = "DatabaseMap";
	private Context context;
	private DbCollection sqldb;

	/**
	 * Leaves sqldb null, so every data method below would fail on it; only the Context constructor
	 * makes this object usable.
	 */
	public CollectionDAO() {

	}

	public CollectionDAO(Context context) {
		this.context = context;
		sqldb = new DbCollection(context);
	}

	/**
	 * Returns null rather than an empty list when the collection table has no rows; with the
	 * seeded data it holds 48 rows, 24 per type.
	 */
	public ArrayList<CollectionStatus> getAll() {
		sqldb.open();
		ArrayList<CollectionStatus> allCollectionConfig = new ArrayList<CollectionStatus>();

		Cursor mcursor = sqldb.query(TABLE_NAME_COLLECTION, new String[] {
				"type", "collectionId", "numberMap", "status", "currentMapId" },
				null, null, null, null, null);
		if (mcursor.getCount() != 0) {
			mcursor.moveToFirst();
			for (int i = 0; i < mcursor.getCount(); i++) {
				CollectionStatus mCollection = new CollectionStatus();
				mCollection.type = mcursor.getString(mcursor
						.getColumnIndex("type"));
				mCollection.collectionId = mcursor.getString(mcursor
						.getColumnIndex("collectionId"));
				mCollection.numberMap = mcursor.getInt(mcursor
						.getColumnIndex("numberMap"));
				mCollection.status = mcursor.getString(mcursor
						.getColumnIndex("status"));
				mCollection.currentMapId = mcursor.getString(mcursor
						.getColumnIndex("currentMapId"));
				// getAllMapStatus does not open the database itself, so it must run here before
				// sqldb.close(); it yields null for a collection with no map rows, which with the
				// seeded data is the case for collection ids 21 to 24.
				mCollection.mapStatus = this.getAllMapStatus(
						mCollection.getType(), mCollection.getCollectionId());
				allCollectionConfig.add(mCollection);

				mcursor.moveToNext();
			}
			mcursor.close();
			sqldb.close();
			return allCollectionConfig;
		} else {
			mcursor.close();
			sqldb.close();
			return null;
		}
	}

	@Override
	public void delete(CollectionStatus t) {

	}

	/**
	 * Compares types exactly with contentEquals and always returns a list, empty when getAll
	 * returned null or nothing matched; each call reloads every collection and its maps from the
	 * database.
	 */
	public ArrayList<CollectionStatus> find(String type) {
		ArrayList<CollectionStatus> allCollectionOfType = new ArrayList<CollectionStatus>();
		ArrayList<CollectionStatus> allCollections = this.getAll();
		if (allCollections != null && allCollections.size() != 0) {
			for (int i = 0; i < allCollections.size(); i++) {
				if (allCollections.get(i).type.contentEquals(type)) {
					allCollectionOfType.add(allCollections.get(i));
				}
			}

			return allCollectionOfType;
		}
		return allCollectionOfType;
	}

	/**
	 * Treats id as a 1-based position in find's result, not as a lookup on collectionId: "03"
	 * parses to 3 and returns element 2 of that type's list in query order. A non-numeric id
	 * throws NumberFormatException and a position past the end throws IndexOutOfBoundsException.
	 */
	public CollectionStatus getObject(String id, String type) {

		ArrayList<CollectionStatus> mListCollectionStatus = this.find(type);
		return mListCollectionStatus.get(Integer.parseInt(id, 10) - 1);
	}

	/**
	 * Only updates an existing row matched by collectionId and type; if none matches, update
	 * affects zero rows and nothing is inserted. The map list held in t is not written here.
	 */
	public void saveOrUpdate(CollectionStatus t) {

		sqldb.open();
		ContentValues updateValuesCollection = new ContentValues();

		updateValuesCollection.put("type", t.getType());
		updateValuesCollection.put("collectionId", t.getCollectionId());
		updateValuesCollection.put("numberMap", t.getNumberMap());
		updateValuesCollection.put("status", t.getStatus());
		updateValuesCollection.put("currentMapId", t.getCurrentMapId());

		sqldb.update(TABLE_NAME_COLLECTION, updateValuesCollection,
				"collectionId=? and type=?", new String[] {
						t.getCollectionId().toString(), t.getType().toString() });
		sqldb.close();

	}

	/**
	 * Matches the row on collectionId, mapId and type together, so a map is identified per
	 * collection and per type; with no match, nothing is written.
	 */
	public void saveOrUpdateMap(MapStatus t) {
		sqldb.open();
		ContentValues updateValuesMap = new ContentValues();

		updateValuesMap.put("type", t.getType());
		updateValuesMap.put("mapId", t.getMapId());
		updateValuesMap.put("collectionId", t.getCollectionId());
		updateValuesMap.put("undo", t.getUndo());
		updateValuesMap.put("push", t.getPush());
		updateValuesMap.put("move", t.getMove());
		updateValuesMap.put("pointPlayer", t.getPointPlayer());
		updateValuesMap.put("bestPointPlayer", t.getBestPointPlayer());
		updateValuesMap.put("bestPointMap", t.getBestPointMap());
		updateValuesMap.put("time", t.getTime());
		updateValuesMap.put("statusFinishMap", t.getStatusFinishMap());
		sqldb.update(TABLE_NAME_MAP, updateValuesMap,
				"collectionId=? and mapId=? and type=?", new String[] {
						String.valueOf(t.getCollectionId()),
						String.valueOf(t.getMapId()),
						String.valueOf(t.getType()) });
		sqldb.close();

	}

	/**
	 * Precondition: sqldb must already be open, as it is inside getAll. Returns null, not an empty
	 * list, when no map rows match the collection and type.
	 */
	public ArrayList<MapStatus> getAllMapStatus(String type, String collectionId) {

		ArrayList<MapStatus> mListMap = new ArrayList<MapStatus>();
		Cursor mCursorMap = sqldb.query(TABLE_NAME_MAP, new String[] { "type",
				"mapId", "collectionId", "undo", "push", "move", "pointPlayer",
				"bestPointPlayer", "bestPointMap", "time", "statusFinishMap" },
				"collectionId=? and type=?", new String[] {
						collectionId.toString(), type.toString() }, null, null, null);
		if (mCursorMap.getCount() != 0) {
			mCursorMap.moveToFirst();
			for (int j = 0; j < mCursorMap.getCount(); j++) {
				MapStatus mMap = new MapStatus();
				mMap.type = mCursorMap
						.getString(mCursorMap.getColumnIndex("type"));
				mMap.mapId = mCursorMap
						.getString(mCursorMap.getColumnIndex("mapId"));
				mMap.collectionId = mCursorMap
						.getString(mCursorMap.getColumnIndex("collectionId"));
				mMap.undo = mCursorMap.getInt(mCursorMap
						.getColumnIndex("undo"));
				mMap.push = mCursorMap.getInt(mCursorMap
						.getColumnIndex("push"));
				mMap.move = mCursorMap.getInt(mCursorMap
						.getColumnIndex("move"));
				mMap.pointPlayer = mCursorMap.getInt(mCursorMap
						.getColumnIndex("pointPlayer"));
				mMap.bestPointPlayer = mCursorMap.getInt(mCursorMap
						.getColumnIndex("bestPointPlayer"));
				mMap.bestPointMap = mCursorMap.getInt(mCursorMap
						.getColumnIndex("bestPointMap"));
				mMap.time = mCursorMap.getInt(mCursorMap.getColumnIndex("time"));
				mMap.statusFinishMap = mCursorMap.getString(mCursorMap
						.getColumnIndex("statusFinishMap"));
				mListMap.add(mMap);

				mCursorMap.moveToNext();
			}
			mCursorMap.close();
			return mListMap;
		} else {
			mCursorMap.close();
			return null;
		}
	}
}
