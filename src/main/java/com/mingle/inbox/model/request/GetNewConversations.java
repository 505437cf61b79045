/*
 * Query parameters for asking which conversations are newer than a known message, identified by
 * latest_message_id as text.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetNewConversations extends BaseRequest {
    private String latest_message_id;

    public GetNewConversations(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = super.toParams();

        // A null or zero-length id leaves the key out; any other string, even a non-numeric one,
        // is passed through unchanged.
        if (!TextUtils.isEmpty(latest_message_id))
            params.put("latest_message_id", latest_message_id);

        return params;
    }

    public void setLatestMessageId(String latest_message_id) {
        this.latest_message_id = latest_message_id;
    }
}
