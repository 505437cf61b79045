package com.mingle.inbox.net.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mingle.inbox.model.InboxUser;

import java.lang.reflect.Type;

/**
 * Gson deserializer for InboxUser that moves a bare id into the inbox user id field.
 */
public class UserDeserializer implements JsonDeserializer<InboxUser> {

    @Override
    public InboxUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson has no custom adapters registered, so this deserializer is not re-entered.
        // It yields null for a JSON null.
        InboxUser user = new Gson().fromJson(json, InboxUser.class);
        // A plain id without an inbox user id is moved over to the inbox user id
        if (user != null && user.getId() != 0 && user.getInboxUserId() == 0) {
            user.setInboxUserId(user.getId());
            user.setId(0);
        }
        return user;
    }
}
