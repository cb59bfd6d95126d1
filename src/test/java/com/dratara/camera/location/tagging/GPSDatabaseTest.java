/*
 * Opens the Room GPSDatabase as gps.db and checks its schema identity, row insertion and clearing.
 * It also checks that an existing gpsdata table of a different shape is rejected when the database
 * opens. first() runs raw SQL and reads the first column of the first row as a string, so COUNT(*)
 * comes back as "2" or "0".
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import org.junit.Test;

public class GPSDatabaseTest extends AppTest {
    private GPSDatabase open() {
        // Main-thread queries are allowed because the tests run on the main thread.
        return Room.databaseBuilder(app, GPSDatabase.class, "gps.db").allowMainThreadQueries().build();
    }

    private static String first(GPSDatabase db, String sql) {
        try (Cursor cursor = db.query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void opensWithIdentityAndClears() {
        GPSDatabase db = open();
        for (String name : new String[] {"a.jpg", "b.jpg"})
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO gpsdata (imagefile) VALUES (?)", new Object[] {name});
        // Room stores the schema's identity hash in room_master_table, so comparing it to a fixed
        // value makes any schema change fail here.
        assertEquals("6654475df38ecaed63d0e50c4657cfa8", first(db, "SELECT identity_hash FROM room_master_table"));
        assertEquals("2", first(db, "SELECT COUNT(*) FROM gpsdata"));
        db.clearAllTables();
        assertEquals("0", first(db, "SELECT COUNT(*) FROM gpsdata"));
        db.close();
    }

    @Test // a gpsdata table of another shape fails the open, naming both shapes
    public void otherShapeFailsOpen() {
        // The table is created with plain SQLite before Room touches the file, so Room finds a
        // table it did not create.
        try (SQLiteDatabase old = app.openOrCreateDatabase("gps.db", Context.MODE_PRIVATE, null)) {
            old.execSQL("CREATE TABLE gpsdata (id INTEGER PRIMARY KEY NOT NULL, photo TEXT)");
        }
        // Room opens lazily, so validation and its failure come at getWritableDatabase and not at
        // build.
        Exception e = assertThrows(IllegalStateException.class, () -> open().getOpenHelper().getWritableDatabase());
        // (?s) lets . span the newlines between the expected and found table descriptions.
        assertTrue(e.getMessage(), e.getMessage().matches("(?s).*Expected:\n.*imagefile.*Found:\n.*photo.*"));
    }
}
