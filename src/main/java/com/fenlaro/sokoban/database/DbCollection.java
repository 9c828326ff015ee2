/*
 * Owns the SQLite database behind the game's progress and seeds it when it is first created. The
 * inner SQLiteOpenHelper creates a collection table and a map table and fills them with initial
 * rows. open and close manage one shared SQLiteDatabase handle, and query and update forward to
 * it. Callers must call open before query or update and close afterwards, as CollectionDAO does.
 */
package com.fenlaro.sokoban.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class xay dung database luu tru data
 * 
 */
public class DbCollection {

	/**
	 * Type values stored in the type column; every seeded collection and map row exists once for
	 * each of these two types.
	 */
	public static final String MASTER = "master";
	public static final String CLASSIC = "classic";
	/**
	 * Starting value for every numeric map counter when the map table is seeded.
	 */
	public static final int BEGIN_TIME = 0;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which drops both tables and so discards
	 * stored progress.
	 */
	private final static int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "DatabaseCollection";
	private static final String TABLE_NAME_COLLECTION = "DatabaseCollection";
	private static final String TABLE_NAME_MAP = "DatabaseMap";
	private static final String CREATE_TABLE_COLLECTION = "CREATE TABLE "
			+ TABLE_NAME_COLLECTION + "(" + "idCollection"
			+ " integer primary key autoincrement, " + "type" + " text not null,"
			+ "collectionId" + " text not null," + "numberMap"
			+ " integer unsigned not null, " + "status"
			+ " text not null," + "currentMapId" + " text not null);";

	private static final String CREATE_TABLE_MAP = "CREATE TABLE "
			+ TABLE_NAME_MAP + "(" + "idMap" + " integer primary key autoincrement, "
			+ "type" + " text not null," + "mapId"
			+ " text not null," + "collectionId" + " text not null, "
			+ "undo" + " integer unsigned not null, " + "push" + " integer unsigned not null,"
			+ "move" + " integer unsigned not null," + "pointPlayer" + " integer unsigned not null, "
			+ "bestPointPlayer" + " integer unsigned not null, " + "bestPointMap" + " integer unsigned not null, "
			+ "time" + " integer unsigned not null,"
			+ "statusFinishMap" + " text not null);";

	private SQLiteDatabase db;
	private Context context;
	private SQLiteSokobanHelper mHelper;

	public DbCollection(Context context) {
		this.context = context;
		mHelper = new SQLiteSokobanHelper(context);

	}

	/**
	 * Opens lazily: a second open without a close reuses the same handle.
	 */
	public void open() {
		if (db == null) {
			db = mHelper.getWritableDatabase();
		}
	}

	/**
	 * Resets db to null so the next open fetches a fresh handle instead of reusing a closed one.
	 */
	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * Forwards to the open handle; db is null until open is called.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public class SQLiteSokobanHelper extends SQLiteOpenHelper {

		public SQLiteSokobanHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Seeds 48 collection rows: "01" of each type starts as playing, and 02 to 24 start
		 * locked, all with 9 maps and current map "1". It then seeds 360 map rows, maps "1" to "9"
		 * for collections 01 to 20 of each type, with all counters at BEGIN_TIME and
		 * statusFinishMap "no".
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			try {

				db.execSQL(CREATE_TABLE_COLLECTION);
				insertCollectionToInitDatabase(db, CLASSIC, "01", 9, "playing",
						"1");
				insertCollectionToInitDatabase(db, MASTER, "01", 9, "playing",
						"1");
				for (int i = 2; i < 25; i++) {
					// Pads single-digit numbers so these collection ids are two characters: 7
					// becomes "07" and 12 stays "12"; map ids are not padded.
					if (String.valueOf(i).length() == 1) {
						insertCollectionToInitDatabase(db, CLASSIC, "0"
								+ String.valueOf(i), 9, "lock", "1");
						insertCollectionToInitDatabase(db, MASTER, "0"
								+ String.valueOf(i), 9, "lock", "1");
					} else {
						insertCollectionToInitDatabase(db, CLASSIC,
								String.valueOf(i), 9, "lock", "1");
						insertCollectionToInitDatabase(db, MASTER,
								String.valueOf(i), 9, "lock", "1");
					}
				}

				// The map table is created only after the collection rows are inserted, so a
				// failure while seeding collections leaves it uncreated.
				db.execSQL(CREATE_TABLE_MAP);
				for (int i = 1; i < 21; i++) {
					for (int j = 1; j <= 9; j++) {
						if (String.valueOf(i).length() == 1) {
							insertMapToInitDatabase(db, CLASSIC,
									String.valueOf(j), "0" + String.valueOf(i),
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, BEGIN_TIME,
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, "no");
							insertMapToInitDatabase(db, MASTER,
									String.valueOf(j), "0" + String.valueOf(i),
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, BEGIN_TIME,
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, "no");
						} else {
							insertMapToInitDatabase(db, CLASSIC,
									String.valueOf(j), String.valueOf(i),
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, BEGIN_TIME,
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, "no");
							insertMapToInitDatabase(db, MASTER,
									String.valueOf(j), String.valueOf(i),
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, BEGIN_TIME,
									BEGIN_TIME, BEGIN_TIME, BEGIN_TIME, "no");
						}
					}
				}

			} catch (Exception e) {
				// An insert failure from insertOrThrow is printed here and not rethrown, so the
				// remaining seeding steps are skipped.
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping both tables before onCreate removes all saved progress and restores the
			// initial seeded rows.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_COLLECTION);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MAP);
			onCreate(db);
		}

		/**
		 * Writes to the handle passed in rather than the db field, which open has not yet assigned
		 * while onCreate runs.
		 */
		public void insertCollectionToInitDatabase(SQLiteDatabase db, String type, String collectionId,
				long numberMap, String status, String currentMapId) {
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("collectionId", collectionId);
			values.put("numberMap", numberMap);
			values.put("status", status);
			values.put("currentMapId", currentMapId);

			db.insertOrThrow(TABLE_NAME_COLLECTION, null, values);
		}

		public void insertMapToInitDatabase(SQLiteDatabase db, String type, String mapId, String collectionId,
				long undo, long push, long move, long pointPlayer, long bestPointPlayer, long bestPointMap, long time,
				String statusFinishMap) {
			ContentValues values = new ContentValues();

			values.put("type", type);
			values.put("mapId", mapId);
			values.put("collectionId", collectionId);
			values.put("undo", undo);
			values.put("push", push);
			values.put("move", move);
			values.put("pointPlayer", pointPlayer);
			values.put("bestPointPlayer", bestPointPlayer);
			values.put("bestPointMap", bestPointMap);
			values.put("time", time);
			values.put("statusFinishMap", statusFinishMap);
			db.insertOrThrow(TABLE_NAME_MAP, null, values);
		}
	}
}
