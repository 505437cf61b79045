package com.mingle.twine.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers local broadcast receivers while its lifecycle owner is started
 */
public class LocalReceiverLifecycleAware implements LifecycleObserver {
    private final LocalBroadcastManager broadcastManager;
    private final ReceiverWrapper[] receivers;

    public LocalReceiverLifecycleAware(Context context, ReceiverWrapper... receivers) {
        this.broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        this.receivers = receivers;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void register() {
        for (ReceiverWrapper wrapper : receivers) {
            broadcastManager.registerReceiver(wrapper.receiver, wrapper.filter);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void unregister() {
        for (ReceiverWrapper wrapper : receivers) {
            broadcastManager.unregisterReceiver(wrapper.receiver);
        }
    }

    public static class ReceiverWrapper {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        public ReceiverWrapper(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
