/*
 * Fetches the device location and saves it to the current user. After initLocationClient,
 * startLocationUpdates requests fused location updates; a result stops the updates and hands the
 * coordinates to FetchAddressJob for geocoding. handleAddress turns a geocoded Address into a
 * TwineLocation, posts it on the EventBus and passes it to saveLocationToUser, which sends it to
 * the server and then updates the user object, preferences and the user's country list. Progress
 * is reported through FetchingLocationEvent: true when updates start, false when fetching ends on
 * success or failure.
 */
package com.mingle.twine.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FetchingLocationEvent;
import com.mingle.twine.models.eventbus.UpdateMeetScreen;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.net.jobs.FetchAddressJob;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/*
 * helper retrieving the current location, resolving its address
 * and saving it to the current user
 */
public class LocationHelper {

    /**
     * Most recent fix delivered to the callback; null until the first result arrives.
     */
    protected Location lastLocation;
    private FusedLocationProviderClient locationClient;
    /**
     * True between startLocationUpdates and the next stopLocationUpdates, so the callback is
     * removed only while updates are active.
     */
    private boolean requestingUpdates;
    /**
     * Subscription of the updateLocation call; while it is not disposed, new saves are refused.
     */
    private io.reactivex.disposables.Disposable geocodeDisposable;
    public static LocationHelper getInstance() {
        return LocationHelper.InstanceHolder.instance;
    }
    /**
     * Must run before startLocationUpdates, which returns without requesting anything while the
     * client is null.
     */
    public synchronized void initLocationClient() {
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(TwineApplication.getInstance());
    }
    /**
     * Handle success result before save to user information
     * <br>
     *
     * @param location    address
     * @param countryName country name of the address
     */
    @SuppressLint("CheckResult")
    private void saveLocationToUser(final TwineLocation location, final String countryName) {
        // An unchanged location skips the server call but still clears the loading state.
        if (!UserSession.getInstance().hasLocationChanged(location)) {
            // notify location updated
            EventBus.getDefault().post(new FetchingLocationEvent(false));
            return;
        }
        final User user = UserSession.getInstance().getCurrentUser();
        // A save starts only when there is a current user and no earlier updateLocation
        // subscription is still active; otherwise only the loading state is cleared.
        if (user != null && (geocodeDisposable == null || geocodeDisposable.isDisposed())) {
            geocodeDisposable = TwineRepository.getInstance().updateLocation(user.getId(), location)
                    .subscribe(() -> {
                        // Runs when the server accepts the location; the user object and
                        // preferences change only after that.
                        user.setLatitude(location.getLatitude());
                        user.setLongitude(location.getLongitude());
                        user.setCountryCode(location.getCountryCode());
                        TwineApplication context = TwineApplication.getInstance();
                        AppPreferences2.getInstance().setCountryCode(context, location.getCountryCode());
                        // A readable location and a country name are both needed to store them;
                        // otherwise the country code's display name in the default locale is used
                        // for both.
                        if (!TextUtils.isEmpty(location.getLocation()) && !TextUtils.isEmpty(countryName)) {
                            AppPreferences2.getInstance().setCountryName(context, countryName);
                            AppPreferences2.getInstance().setLocationName(context, location.getLocation());
                            user.setLocation(location.getLocation());
                        } else if (location.getCountryCode() != null) {
                            Locale locale = new Locale("", location.getCountryCode());
                            locale.getDisplayCountry();
                            if (!TextUtils.isEmpty(locale.getDisplayCountry())) {
                                AppPreferences2.getInstance().setCountryName(context, locale.getDisplayCountry());
                                AppPreferences2.getInstance().setLocationName(context, locale.getDisplayCountry());
                                user.setLocation(locale.getDisplayCountry());
                            }
                        }
                        // notify address found
                        EventBus.getDefault().post(new FetchingLocationEvent(false));

                        ArrayList<String> lookingForCountries = user.getLookingForCountries();
                        // start a new list unless the only country so far is the new one
                        final boolean nullLookingForCountries = lookingForCountries == null
                                || (lookingForCountries.size() == 1
                                && !TextUtils.equals(lookingForCountries.get(0), location.getCountryCode()));
                        // Example with new code US: null gives [US], [GB] gives [US], [US] is kept
                        // as is, and [GB, FR] becomes [GB, FR, US].
                        if (nullLookingForCountries) {
                            lookingForCountries = new ArrayList<>();
                        }
                        // The user is sent to the server only when the country was added; errors
                        // from that update are ignored.
                        if (!lookingForCountries.contains(location.getCountryCode())) {
                            lookingForCountries.add(location.getCountryCode());
                            user.setLookingForCountries(lookingForCountries);
                            TwineRepository.getInstance().updateUser(user.getId(), user)
                                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                                    .subscribe(userUpdated -> {
                                        // On success the server's copy is merged into the local
                                        // database before screens are told to reload.
                                        TwineRoomFacade.mergeCurrentUserInfo(userUpdated);
                                        // notify Home to reload search params
                                        EventBus.getDefault().post(new UpdateMeetScreen());
                                        UserFeedManager.getInstance().loadLiveUsers();
                                    }, throwable -> { /*do nothing*/});
                        }
                    }, throwable ->
                            // notify error
                            EventBus.getDefault().post(new FetchingLocationEvent(false))
                    );
        } else {
            // notify error
            EventBus.getDefault().post(new FetchingLocationEvent(false));
        }
    }
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Without fine location permission nothing is requested and no loading event is posted.
        if (ContextCompat.checkSelfPermission(TwineApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // no permission to access location
            return;
        }
        if (locationClient == null) {
            return;
        }
        // Set before requesting so stopLocationUpdates removes the callback even if called right
        // away.
        requestingUpdates = true;
        // switch on loading location
        EventBus.getDefault().post(new FetchingLocationEvent(true));
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Balanced accuracy, an update every 10 seconds, never faster than every 5 seconds.
        locationRequest.setFastestInterval(5000L);
        locationRequest.setInterval(10000L);
        Looper looper = Looper.myLooper();
        // Updates are delivered on the caller's looper, so this must run on a thread that has one,
        // such as the main thread; otherwise it throws.
        Objects.requireNonNull(looper);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, looper);
    }
    public void stopLocationUpdates(boolean cancelLocationRequest) {
        // Removing the callback only while updates were requested makes repeated stops harmless;
        // cancelLocationRequest also cancels FetchAddressJob.
        if (locationClient != null && requestingUpdates) {
            requestingUpdates = false;
            locationClient.removeLocationUpdates(locationCallback);
        }
        if (cancelLocationRequest) {
            FetchAddressJob.cancel();
        }
    }
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is on.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
    /**
     * Location Callback to manager location request
     */
    private final com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the last fix of the batch is used.
            lastLocation = locationResult.getLastLocation();
            if (!Geocoder.isPresent()) {
                Toast.makeText(TwineApplication.getInstance().getCurrentContext(),
                        R.string.tw_setting_unknown_location,
                        Toast.LENGTH_LONG).show();
                // notify cant update
                EventBus.getDefault().post(new FetchingLocationEvent(false));
            } else {
                // Geocoder is available: resolve the address in the background
                FetchAddressJob.enqueue(lastLocation.getLatitude(), lastLocation.getLongitude());
                // Passing false stops further updates but keeps the job that was just enqueued.
                stopLocationUpdates(false);
            }
        }
    };
    /*
     * builds a TwineLocation from the Address (city, state, country, postal code),
     * posts it and saves it to the user
     */
    public void handleAddress(Address address) {
        if (address != null) {
            // Missing parts become empty strings so the join below can skip them.
            String city = address.getLocality() == null ? "" : address.getLocality();
            String state = address.getAdminArea() == null ? "" : address.getAdminArea();
            String country = (address.getCountryName() == null ? "" : address.getCountryName());
            String countryCode = address.getCountryCode() == null ? "" : address.getCountryCode();
            String postal = (address.getPostalCode() == null ? "" : address.getPostalCode());
            if (TextUtils.isEmpty(country)) {
                // A missing country name falls back to the code, which is also what
                // saveLocationToUser then receives as the country name.
                country = countryCode;
            }
            String[] locationString;
            // US addresses show city, state and country; others show the city, or the state when
            // the city is empty, then the country.
            if ("US".equalsIgnoreCase(address.getCountryCode())) {
                locationString = new String[]{city, state, country};
            } else {
                locationString = new String[]{TextUtils.isEmpty(city) ? state : city, country};
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, k = locationString.length; i < k; i++) {
                String s = locationString[i];
                if (!TextUtils.isEmpty(s)) {
                    // A separator follows every non-empty part except the one at the last index.
                    // Example: city Austin, state Texas, country United States gives Austin,
                    // Texas, United States; a non-US address with no city, state Ontario and
                    // country Canada gives Ontario, Canada.
                    if (i < locationString.length - 1) {
                        stringBuilder.append(s).append(", ");
                    } else {
                        stringBuilder.append(s);
                    }
                }
            }
            TwineLocation twineLocation = new TwineLocation(TwineApplication.getInstance());
            twineLocation.setCity(city);
            twineLocation.setState(state);
            twineLocation.setZipCode(postal);
            twineLocation.setCountryCode(countryCode);
            twineLocation.setLatitude(address.getLatitude());
            twineLocation.setLongitude(address.getLongitude());

            String fullLocation = stringBuilder.toString();
            if (!TextUtils.isEmpty(fullLocation)) {
                // show full location
                twineLocation.setLocation(fullLocation);
            } else {
                twineLocation.setLocation(country);
            }
            // The TwineLocation is posted before saving, so subscribers see the address even if
            // the save is skipped or fails.
            EventBus.getDefault().post(twineLocation);
            saveLocationToUser(twineLocation, country);
        } else {
            // notify error
            EventBus.getDefault().post(new FetchingLocationEvent(false));
        }
    }

    public void checkLocationSettings(Activity activity) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);

        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(locationRequest);
        settingsBuilder.setAlwaysShow(true);

        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> result =
                com.google.android.gms.location.LocationServices.getSettingsClient(activity).checkLocationSettings(settingsBuilder.build());
        result.addOnSuccessListener(locationSettingsResponse -> {
            // All location settings are satisfied. The client can initialize location requests here.
        });
        result.addOnFailureListener(e -> {
            // When the user can fix the settings, a system dialog is shown and its outcome returns
            // to the activity's onActivityResult with request code 3001; other failures are
            // ignored.
            if (e instanceof ResolvableApiException) {

                try {
                    // Show the dialog by calling startResolutionForResult(),
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(activity, 3001);

                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        });

    }


    /**
     * Holder class: the JVM creates the instance once, the first time getInstance reads it.
     */
    private static class InstanceHolder {
        private static final LocationHelper instance = new LocationHelper();
    }
}
