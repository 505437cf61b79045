/*
 * Location request carrying latitude, longitude and place details (display string, city, state,
 * zip code, country code) on top of the Base fields. It can be filled one field at a time through
 * setters, or copied in one step from a ManualLocation. Its getters let callers read the values
 * back.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.mingle.twine.models.ManualLocation;

public class TwineLocation extends Base {

    /**
     * Latitude and longitude default to 0.0 when never set, so an unset value cannot be told apart
     * from a real zero.
     */
    private double latitude;

    private double longitude;

    private String location;

    private String city;

    private String state;

    private String zip_code;

    private String country_code;

    public TwineLocation(Context context) {
        super(context);
    }

    /**
     * Copies every place value from the ManualLocation except state, which stays null until
     * setState runs. A null argument throws NullPointerException after the Base fields are built.
     */
    public TwineLocation(Context context, ManualLocation location) {
        super(context);

        this.location = location.getLocation();
        this.country_code = location.getCountryCode();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.zip_code = location.getZipCode();
        this.city = location.getCity();
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return country_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zip_code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zip_code) {
        this.zip_code = zip_code;
    }

}
