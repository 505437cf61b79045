/*
 * Lazily builds one process-wide Room database file named "twine_room" and exposes its DAO.
 * getDatabase uses double-checked locking on a volatile field, so concurrent first calls build the
 * database only once.
 */
package com.mingle.twine.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class TwineRoomDatabase extends RoomDatabase {


    private static volatile TwineRoomDatabase instance;
    private static final Object lock = new Object();

    public abstract TwineDao getTwineDao();

    public static TwineRoomDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    RoomDatabase.Builder builder = Room.databaseBuilder(context, TwineRoomDatabase.class, "twine_room");
                    // When the schema version changes and no migration is given, Room drops and
                    // recreates the tables, so stored rows are lost.
                    builder.fallbackToDestructiveMigration();
                    builder.allowMainThreadQueries();
                    instance = (TwineRoomDatabase) builder.build();
                }
            }
        }
        return instance;
    }
}
