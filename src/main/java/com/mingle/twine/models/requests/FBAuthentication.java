/*
 * Sign-in request that adds an email, a Facebook token and a user id to the Base fields, plus a
 * campaign flag that starts true and is sent as "load_campaign".
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class FBAuthentication extends Base {

    private String email;

    private String fbtoken;

    private String fbuser_id;

    @SerializedName("load_campaign")
    private boolean loadSaleEventCampaign = true;

    public FBAuthentication(Context context) {
        super(context);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }

    public void setFbuserId(String fbuserId) {
        this.fbuser_id = fbuserId;
    }
}
