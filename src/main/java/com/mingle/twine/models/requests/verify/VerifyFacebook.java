/*
 * Request that adds a Facebook token and a user id to the Base fields; both are supplied through
 * setters after construction.
 */
package com.mingle.twine.models.requests.verify;

import android.content.Context;

import com.mingle.twine.models.requests.Base;

public class VerifyFacebook extends Base {

    private String fbtoken;

    private String fbuser_id;

    public VerifyFacebook(Context context) {
        super(context);
    }

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }

    public void setFbuserId(String fbuserId) {
        this.fbuser_id = fbuserId;
    }

}
