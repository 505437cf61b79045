/*
 * Query parameters for fetching the newest messages of one conversation, whose id is held as a
 * string and sent only when set.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class GetLatestMessages extends BaseRequest {
    private String conversation_id;

    public GetLatestMessages(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = super.toParams();

        // A null or zero-length id skips the conversation_id key entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(conversation_id))
            params.put("conversation_id", conversation_id);

        return params;
    }

    public void setConversationId(String conversation_id) {
        this.conversation_id = conversation_id;
    }
}
