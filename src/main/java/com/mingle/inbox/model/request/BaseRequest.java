/*
 * Common device and user fields sent with inbox API calls, flattened into a parameter map by
 * toParams. Subclasses call super.toParams() and then add their own optional keys on top.
 */
package com.mingle.inbox.model.request;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    /**
     * Field initializers read the running device's model and OS release, so callers never pass
     * them to the constructor.
     */
    protected String device_model = Build.MODEL;
    protected String os_version = Build.VERSION.RELEASE;
    protected String device_type;
    protected int user_id;
    protected String app_name;
    protected String user_identity;
    protected String languagePreference;

    public BaseRequest(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        this.device_type = device_type;
        this.user_id = user_id;
        this.app_name = app_name;
        this.user_identity = user_identity;
        this.languagePreference = languagePreference;
    }

    /**
     * Builds a fresh HashMap on each call, so a subclass can add keys without touching shared
     * state; the Java field languagePreference goes out under the key language_preference.
     */
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<>();

        params.put("device_model", device_model);
        params.put("os_version", os_version);
        params.put("user_id", user_id);
        params.put("app_name", app_name);
        params.put("user_identity", user_identity);
        params.put("device_type", device_type);
        params.put("language_preference", languagePreference);

        return params;
    }

}
