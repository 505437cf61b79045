/*
 * Gives process-wide access to the Room database file global_room. getInstance builds it once with
 * double-checked locking on a private lock, and the volatile field lets other threads see the
 * finished instance.
 */
package com.mingle.global.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class GlobalDatabase extends RoomDatabase {
    private static final Object lock = new Object();
    private static volatile GlobalDatabase instance;

    public abstract ActionTokenSettingDao getActionTokenSettingDao();

    public static GlobalDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    RoomDatabase.Builder<GlobalDatabase> builder = Room.databaseBuilder(context, GlobalDatabase.class, "global_room");
                    // When the stored schema version has no migration path, existing tables are
                    // dropped and recreated, so saved settings are lost.
                    builder.fallbackToDestructiveMigration();
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
