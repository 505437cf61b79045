/*
 * Feedback request that adds a message body, a contact email, a support type and details of the
 * app and device to the Base fields. Each field has its own setter, and any field left unset stays
 * null.
 */
package com.mingle.twine.models.requests.verify;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.requests.Base;

public class TwineFeedback extends Base {

    private String content;

    private String email;

    @SerializedName("support_type")
    private String supportType;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * deviceName is sent as "device_model" and deviceOS as "device_os", so the Java names differ
     * from the JSON keys.
     */
    @SerializedName("device_model")
    private String deviceName;

    @SerializedName("device_os")
    private String deviceOS;

    public TwineFeedback(Context context) {
        super(context);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }
}
