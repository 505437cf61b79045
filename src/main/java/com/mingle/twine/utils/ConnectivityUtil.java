/*
 * Shared connectivity monitor that lifecycle owners subscribe to by being added as observers. When
 * an owner that implements ConnectivityListener resumes it is added to the listener list, and when
 * it pauses it is removed; the broadcast receiver is registered for the first listener and
 * unregistered once the list is empty, so broadcasts are received only while some listener is
 * resumed. Each connectivity broadcast is forwarded to every listener as a connected flag. The
 * instance is built lazily from the application context and also answers direct connectivity
 * queries.
 */
package com.mingle.twine.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.mingle.twine.TwineApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConnectivityUtil implements LifecycleObserver {

    private final IntentFilter intentFilter;
    private final List<ConnectivityListener> listeners;
    private final WeakReference<Context> contextRef;
    private final ConnectivityManager connectivityManager;
    // Use BroadcastReceiver to handle connectivity changes.
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // The broadcast's no-connectivity extra is inverted to get the flag; only when the
                // intent has no extras is the current network asked instead.
                boolean isConnected = extras != null ? !extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY) : isConnected();
                for (ConnectivityListener listener : listeners) {
                    listener.onConnectivityChanged(isConnected);
                }
            }
        }
    };
    /**
     * Tracks whether the receiver is registered so it is never registered or unregistered twice.
     */
    private boolean registered;
    private static volatile ConnectivityUtil instance;

    private ConnectivityUtil(Context context) {
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        listeners = new ArrayList<>();
        contextRef = new WeakReference<>(context);
        connectivityManager = (ConnectivityManager) contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ConnectivityUtil getInstance() {
        if (instance == null) {
            instance = new ConnectivityUtil(TwineApplication.getInstance());
        }
        return instance;
    }

    /**
     * Registers the shared instance as an observer of the owner's lifecycle.
     *
     * @param lifecycleActivity lifecycle owner to observe.
     */
    public static void attachToLifecycle(LifecycleOwner lifecycleActivity) {
        if (instance == null) {
            instance = new ConnectivityUtil(TwineApplication.getInstance());
        }
        // Owners attached this way get the ON_RESUME and ON_PAUSE callbacks below with themselves
        // as the argument.
        lifecycleActivity.getLifecycle().addObserver(instance);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void addOnConnectivityStateChangedListener(LifecycleOwner listener) {
        // Owners that do not implement ConnectivityListener are ignored, and an owner already in
        // the list is not added twice.
        if (listener instanceof ConnectivityListener && !this.listeners.contains(listener)) {
            this.listeners.add((ConnectivityListener) listener);
            if (this.listeners.size() == 1 && !this.registered) {
                contextRef.get().registerReceiver(receiver, intentFilter);
                this.registered = true;
            }
        }
    }

    public NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    public boolean isMobileConnected() {
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        // True only for a connected network of mobile type; Wi-Fi or no network gives false.
        return (activeNetwork != null) && activeNetwork.isConnected()
                && (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void removeOnConnectivityStateChangedListener(LifecycleOwner listener) {
        if (listener instanceof ConnectivityListener) {
            // Removing an owner that is not in the list changes nothing.
            this.listeners.remove(listener);
            if (this.listeners.isEmpty() && this.registered) {
                contextRef.get().unregisterReceiver(receiver);
                this.registered = false;
            }
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
