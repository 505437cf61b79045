package com.ogury.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final EventDispatcher eventHandler;

    public NetworkChangeReceiver(EventDispatcher eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                eventHandler.addEvent(new TimedMessage(TimeUtils.currentTime(), SystemUtils.getConnectionInfo(eventHandler.context)));
            }
        });
    }

}
