/*
 * Body for the mark-as-read call: the base fields plus a status string, serialized by Gson because
 * toParams is not overridden.
 */
package com.mingle.inbox.model.request;

public class UpdateConversationStatus extends BaseRequest {
    private String status;

    public UpdateConversationStatus(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
