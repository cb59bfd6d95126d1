/*
 * Provides the concrete Room database: one gpsdata table with an auto-incrementing id and a
 * nullable imagefile text column. createOpenHelper builds a delegate that creates, drops and
 * checks that table and forwards create and open events to registered callbacks. The invalidation
 * tracker watches the same table, and clearAllTables empties it and then compacts the file. The
 * table name must match in every statement here.
 */
package com.dratara.camera.location.tagging;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class GPSDatabase_Impl extends GPSDatabase {


	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// Schema version 1 is passed to the delegate. The first hash after it is the identity hash
		// Room compares with the row written into room_master_table, so both literals must change
		// along with the table definition.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(final SupportSQLiteDatabase _db) {
				_db.execSQL("CREATE TABLE IF NOT EXISTS `gpsdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagefile` TEXT)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6654475df38ecaed63d0e50c4657cfa8\")");
			}

			@Override
			public void dropAllTables(final SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `gpsdata`");
			}

			@Override
			protected void onCreate(final SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					final int _size = mCallbacks.size();
					for (int _i = 0; _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(final SupportSQLiteDatabase _db) {
				// The handle is stored before the tracker is initialised and the callbacks run, so
				// both can use the open database.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					final int _size = mCallbacks.size();
					for (int _i = 0; _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			protected void validateMigration(final SupportSQLiteDatabase _db) {
				// Expected shape: id is a non-null INTEGER at primary-key position 1, and
				// imagefile is a nullable TEXT column outside the key, with no foreign keys or
				// indices. Any difference from the table read from disk stops the open with both
				// descriptions in the message.
				final HashMap<String, TableInfo.Column> _columnsGpsdata = new HashMap<String, TableInfo.Column>(2);
				_columnsGpsdata.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
				_columnsGpsdata.put("imagefile", new TableInfo.Column("imagefile", "TEXT", false, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysGpsdata = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesGpsdata = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoGpsdata = new TableInfo("gpsdata", _columnsGpsdata, _foreignKeysGpsdata, _indicesGpsdata);
				final TableInfo _existingGpsdata = TableInfo.read(_db, "gpsdata");
				if (! _infoGpsdata.equals(_existingGpsdata)) {
					throw new IllegalStateException("Migration didn't properly handle gpsdata(com.dratara.camera.location.tagging.GPSData).\n"
							+ " Expected:\n" + _infoGpsdata + "\n"
							+ " Found:\n" + _existingGpsdata);
				}
			}
		}, "6654475df38ecaed63d0e50c4657cfa8", "8b780f12efe49ab4a28ab266431891b3");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return new InvalidationTracker(this, "gpsdata");
	}

	@Override
	public void clearAllTables() {
		// Refused on the main thread, because the delete, checkpoint and VACUUM below all block on
		// disk.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `gpsdata`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// The checkpoint runs after the transaction ends, so the deletion is copied out of the
			// write-ahead log. VACUUM cannot run inside a transaction, hence the inTransaction
			// check.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}
}
