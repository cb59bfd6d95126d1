package com.dratara.camera.location.tagging;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import x0.f_2;

public final class GPSDatabase_Impl extends GPSDatabase {


	@Override
	protected z0.c_2 createOpenHelper(final DatabaseConfiguration configuration) {
		// Schema version 1. The first hash must equal the one written to room_master_table in
		// createAllTables, otherwise Room refuses to open the file.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(final z0.b_2 _db) {
				// Because of AUTOINCREMENT, ids of deleted rows are never reused. imagefile may be
				// null.
				_db.m("CREATE TABLE IF NOT EXISTS `gpsdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagefile` TEXT)");
				_db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6654475df38ecaed63d0e50c4657cfa8\")");
			}

			@Override
			public void dropAllTables(final z0.b_2 _db) {
				_db.m("DROP TABLE IF EXISTS `gpsdata`");
			}

			@Override
			protected void onCreate(final z0.b_2 _db) {
				if (g != null) {
					final int _size = g.size();
					for (int _i = 0; _i < _size; _i++) {
						g.get(_i).a(_db);
					}
				}
			}

			@Override
			public void onOpen(final z0.b_2 _db) {
				GPSDatabase_Impl.this.a = _db;
				m(_db);
				if (g != null) {
					final int _size = g.size();
					for (int _i = 0; _i < _size; _i++) {
						g.get(_i).c(_db);
					}
				}
			}

			@Override
			protected void validateMigration(final z0.b_2 _db) {
				// Must mirror createAllTables exactly: id is INTEGER, non-null and first in the
				// primary key; imagefile is nullable TEXT outside the key. No foreign keys or
				// indices are expected.
				final HashMap<String, f_2.a_2> _columnsGpsdata = new HashMap<String, f_2.a_2>(2);
				_columnsGpsdata.put("id", new f_2.a_2("id", "INTEGER", true, 1));
				_columnsGpsdata.put("imagefile", new f_2.a_2("imagefile", "TEXT", false, 0));
				final HashSet<f_2.b_2> _foreignKeysGpsdata = new HashSet<f_2.b_2>(0);
				final HashSet<f_2.d_2> _indicesGpsdata = new HashSet<f_2.d_2>(0);
				final f_2 _infoGpsdata = new f_2("gpsdata", _columnsGpsdata, _foreignKeysGpsdata, _indicesGpsdata);
				final f_2 _existingGpsdata = f_2.a(_db, "gpsdata");
				// Any difference between the expected and the actual table shape fails the open
				// with both descriptions in the message.
				if (! _infoGpsdata.equals(_existingGpsdata)) {
					throw new IllegalStateException("Migration didn't properly handle gpsdata(com.dratara.camera.location.tagging.GPSData).\n"
							+ " Expected:\n" + _infoGpsdata + "\n"
							+ " Found:\n" + _existingGpsdata);
				}
			}
		}, "6654475df38ecaed63d0e50c4657cfa8", "8b780f12efe49ab4a28ab266431891b3");
		final z0.c_2.b_2 _sqliteConfig = z0.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
		final z0.c_2 _helper = configuration.a.a(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Only gpsdata is observed. A table added to the schema must also be listed here to get
		// change notifications.
		return new InvalidationTracker(this, "gpsdata");
	}
}
