/*
 * Registration request holding sign-up fields on top of the Base fields: password, Facebook token
 * and user id, id token, profile and location details. Callers fill it through setters, and two
 * setters change their input: the email is lowercased and an age becomes a birth year. The
 * require_email and load_campaign flags start true, and no method here changes them.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class Register extends Base {

    private String email;

    private String fbtoken;

    private String fbuser_id;

    private String id_token;

    private String password;

    private String name;

    private String gender;

    private String looking_for;

    private String country_code;

    /**
     * Filled only through setYearOfBirth, which derives it from an age.
     */
    private int year_of_birth;

    private String location;

    private String zip_code;

    private String city;

    private String state;

    private String phone_number;

    private boolean require_email = true;

    private double latitude;

    private double longitude;

    @SerializedName("load_campaign")
    private final boolean loadSaleEventCampaign;

    public Register(Context context) {
        super(context);

        loadSaleEventCampaign = true;
    }

    /**
     * Takes an age, not a year. The stored value is the current calendar year minus that age, so
     * an age of 30 gives the current year minus 30.
     */
    public void setYearOfBirth(int age) {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        year_of_birth = currentYear - age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    /**
     * Null passes through unchanged; any other value is lowercased before storing, so "AbC" is
     * kept as "abc".
     */
    public void setEmail(String email) {
        if (email != null) {
            email = email.toLowerCase();
        }

        this.email = email;
    }

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }

    public void setFbuserId(String fbuserId) {
        this.fbuser_id = fbuserId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdToken(String idToken) {
        this.id_token = idToken;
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

    public void setLookingFor(String lookingFor) {
        this.looking_for = lookingFor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone_number = phoneNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zip_code = zipCode;
    }

}
