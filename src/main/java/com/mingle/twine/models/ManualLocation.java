/*
 * Read-only location value holding place text, country code, coordinates, zip code and city, which
 * can be passed between Android components as a Parcelable. Instances are made either through
 * Builder, which takes the country code up front and the rest through chained setters, or rebuilt
 * from a Parcel by CREATOR.
 */
package com.mingle.twine.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ManualLocation implements Parcelable {

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays when
     * unparceling collections.
     */
    public static final Parcelable.Creator<ManualLocation> CREATOR = new Parcelable.Creator<ManualLocation>() {
        @Override
        public ManualLocation createFromParcel(Parcel source) {
            return new ManualLocation(source);
        }

        @Override
        public ManualLocation[] newArray(int size) {
            return new ManualLocation[size];
        }
    };

    private String location;
    private String country_code;
    private double longitude;
    private double latitude;
    private String zip_code;
    private String city;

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

    public String getZipCode() {
        return zip_code;
    }

    private ManualLocation(Builder builder) {
        this.location = builder.location;
        this.country_code = builder.country_code;
        this.longitude = builder.longitude;
        this.latitude = builder.latitude;
        this.zip_code = builder.zip_code;
        this.city = builder.city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.location);
        dest.writeString(this.country_code);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.zip_code);
        dest.writeString(this.city);
    }

    protected ManualLocation(Parcel in) {
        this.location = in.readString();
        this.country_code = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.zip_code = in.readString();
        this.city = in.readString();
    }

    /**
     * Fields not set before build() keep Java defaults, null for strings and 0.0 for coordinates,
     * and the built object copies them as they are.
     */
    public static final class Builder {
        private String location;
        private String country_code;
        private double longitude;
        private double latitude;
        private String zip_code;
        private String city;

        public Builder(String country_code) {
            this.country_code = country_code;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public ManualLocation build() {
            return new ManualLocation(this);
        }
    }
}
