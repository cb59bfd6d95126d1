/*
 * Abstract Room database type; GPSDatabase_Impl supplies its tables and helpers.
 */
package com.dratara.camera.location.tagging;

import androidx.room.RoomDatabase;

public abstract class GPSDatabase extends RoomDatabase {
}
