/*
 * Sign-in request that adds an email and an id token to the Base fields, plus a campaign flag that
 * starts true and is sent under "load_campaign".
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class GoogleAuthentication extends Base {

    private String email;

    private String id_token;

    @SerializedName("load_campaign")
    private boolean loadSaleEventCampaign = true;

    public GoogleAuthentication(Context context) {
        super(context);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdToken(String idToken) {
        this.id_token = idToken;
    }
}
