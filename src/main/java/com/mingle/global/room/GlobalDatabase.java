package com.mingle.global.room;

import android.content.Context;

import androidx.room.i_2;
import androidx.room.j_2;

public abstract class GlobalDatabase extends j_2 {
    private static final Object lock = new Object();
    private static volatile GlobalDatabase instance;

    public abstract ActionTokenSettingDao getActionTokenSettingDao();

    public static GlobalDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    j_2.a builder = i_2.a(context, GlobalDatabase.class, "global_room");
                    builder.e();
                    builder.c();
                    instance = (GlobalDatabase) builder.d();
                }
            }
        }
        return instance;
    }
}
