/*
 * Gives the app one shared Room database for inbox conversations, built on first use, and exposes
 * its conversation DAO.
 */
package com.mingle.inbox.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class InboxDatabase extends RoomDatabase {
    private static volatile InboxDatabase instance;
    private static final Object LOCK = new Object();


    public static InboxDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    RoomDatabase.Builder<InboxDatabase> builder = Room.databaseBuilder(context, InboxDatabase.class, "twine_inbox");
                    // No migrations are supplied, so a schema version change drops and recreates
                    // the tables, losing stored conversations instead of failing to open.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public abstract InboxConversationDao inboxConversationDao();
}
