/*
 * Request parameters for clearing a conversation's messages: the shared base map plus an optional
 * last_deleted_message_id marker held as text.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class DeleteMessages extends BaseRequest {
    private String last_deleted_message_id;

    public DeleteMessages(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = super.toParams();

        // The key is added only when the id is non-null and non-zero-length; otherwise the map
        // holds just the base fields from BaseRequest.
        if (!TextUtils.isEmpty(last_deleted_message_id))
            params.put("last_deleted_message_id", last_deleted_message_id);

        return params;
    }

    public void setLastDeletedMessageId(String last_deleted_message_id) {
        this.last_deleted_message_id = last_deleted_message_id;
    }
}
