/*
 * Body of a send-message call, serialized by Gson as JSON rather than turned into query
 * parameters, so it does not override toParams; the inherited base fields travel in the body as
 * well.
 */
package com.mingle.inbox.model.request;

import com.mingle.inbox.model.InboxMessage;

import java.util.List;

public class SendMessage extends BaseRequest {
    private int conversation_id;
    /**
     * The message object is nested as a JSON object inside the body.
     */
    private InboxMessage message;
    private boolean support_remind_user;
    /**
     * Recipient user ids; the field stays null unless setUserIds is called.
     */
    private List<Integer> user_ids;

    public SendMessage(String device_type, int user_id, String app_name, String user_identity, String languagePreference) {
        super(device_type, user_id, app_name, user_identity, languagePreference);
    }

    public void setConversationId(int conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setMessage(InboxMessage message) {
        this.message = message;
    }

    public void setSupportRemindUser(boolean support_remind_user) {
        this.support_remind_user = support_remind_user;
    }

    public void setUserIds(List<Integer> user_ids) {
        this.user_ids = user_ids;
    }
}
