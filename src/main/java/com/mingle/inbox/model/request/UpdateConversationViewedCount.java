/*
 * Query parameters reporting a conversation's new viewed count, carried as a string and added to
 * the base fields only when set.
 */
package com.mingle.inbox.model.request;

import android.text.TextUtils;

import java.util.Map;

public class UpdateConversationViewedCount extends BaseRequest {
    private String new_viewed_count;

    public UpdateConversationViewedCount(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = super.toParams();

        // Because the count is text, a count of zero must be passed as the string "0"; a null or
        // zero-length string drops the key.
        if (!TextUtils.isEmpty(new_viewed_count))
            params.put("new_viewed_count", new_viewed_count);

        return params;
    }

    public void setNewViewedCount(String new_viewed_count) {
        this.new_viewed_count = new_viewed_count;
    }
}
