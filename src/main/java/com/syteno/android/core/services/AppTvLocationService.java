package com.syteno.android.core.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.syteno.android.core.DLog;
import com.syteno.android.core.utils.DateAndTimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects location updates of the device as JSON objects.
 */
public class AppTvLocationService implements LocationListener {

    private static final int LOCATION_INTERVAL = 1000 * 60; // 1 minute
    private static final float LOCATION_DISTANCE = 100f; // 100 meters
    private static final String TAG = AppTvLocationService.class.getSimpleName();
    private static AppTvLocationService instance = null;
    private LocationManager locationManager;
    private static final String JSON_ID = "LocEv";
    static SyncJsonArray dataArray;

    private AppTvLocationService() {
        dataArray = new SyncJsonArray();
    }

    public static AppTvLocationService getInstance() {
        if (instance == null) {
            instance = new AppTvLocationService();
        }
        return instance;
    }

    private JSONObject locationInJson(Location loc) {
        JSONObject jLoc = new JSONObject();
        try {
            jLoc.put("lat", loc.getLatitude());
            jLoc.put("lon", loc.getLongitude());
            jLoc.put("hAcc", loc.getAccuracy());
            jLoc.put("alt", loc.getAltitude());
            jLoc.put("pro", loc.getProvider());
            jLoc.put("spd", loc.getSpeed());
            jLoc.put("uTm", DateAndTimeUtils.getTimeFormat());
            jLoc.put("lTm",
                    DateAndTimeUtils.getTimeFormat(loc.getTime()));
            if (loc.hasBearing())
                jLoc.put("dirc", loc.getBearing());
        } catch (JSONException e) {
            DLog.d("", "Error in location data: " + e.getLocalizedMessage());
        }
        return jLoc;
    }

    public void emptyData() {
        synchronized (dataArray) {
            dataArray = new SyncJsonArray();
        }
    }

    public JSONArray getDataArray() {
        return dataArray.getDataArray();
    }

    public JSONObject getLastLocationJson(Context context) {
        Location loc = getLocation(context);
        return locationInJson(loc);
    }

    public Location getLocation(Context context) {
        Location loc = null;

        try {
            initManager(context.getApplicationContext());
            if (locationManager == null)
                return null;

            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no provider is enabled
            } else {
                if (isGPSEnabled) {
                    if (locationManager != null) {
                        loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                }
                if (isNetworkEnabled && loc == null) {
                    if (locationManager != null) {
                        loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return loc;
    }

    public boolean hasData() {
        return dataArray != null && dataArray.hasData();
    }

    public boolean hasPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);

    }

    public void initManager(Context ctx) {
        try {
            if (locationManager != null) {
                return;
            }

            if (ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(ctx,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLocationChanged(Location loc) {
        if (loc != null) {
            try {
                JSONObject jLoc = locationInJson(loc);
                if (jLoc != null && !jLoc.toString().equals("{}")) {
                    dataArray.put(jLoc);
                }
            } catch (Exception ex) {
                DLog.e(TAG, "onLocationChanged exception " + ex.getLocalizedMessage());
            } catch (Throwable th) {
                DLog.e(TAG, "onLocationChanged throwable " + th.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @SuppressLint("MissingPermission")
    public void requestPassiveLocation(Context context) {
        Context ctx = context.getApplicationContext();
        initManager(ctx);
        if (locationManager == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, this, Looper.getMainLooper());
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public String getDataId() {
        return JSON_ID;
    }
}
