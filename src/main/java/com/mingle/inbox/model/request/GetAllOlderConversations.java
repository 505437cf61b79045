/*
 * Query parameters for paging through older conversations: the base fields plus an optional
 * last_message_created_at cursor held as text.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetAllOlderConversations extends BaseRequest {
    private String last_message_created_at;

    public GetAllOlderConversations(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = super.toParams();

        // Without a non-empty timestamp the cursor key is omitted, so the request carries only the
        // base fields from BaseRequest.toParams.
        if (!TextUtils.isEmpty(last_message_created_at))
            params.put("last_message_created_at", last_message_created_at);

        return params;
    }

    public void setLastMessageCreatedAt(String last_message_created_at) {
        this.last_message_created_at = last_message_created_at;
    }
}
