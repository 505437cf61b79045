package com.mingle.twine.fcm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mingle.UKCupid.R;

/**
 * Registers the app's notification channel ("jsh", which the app's notifications are posted to) with the system
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannels {
    public static final String CHANNEL_ID = "jsh";

    private final Context context;

    public NotificationChannels(Context context) {
        this.context = context;
    }

    public void createChannels() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }
}
