/*
 * Turns InboxMessage lists into JSON text and back with Gson. A null input becomes null in either
 * direction, and each call builds its own Gson, so the two methods share no state.
 */
package com.mingle.inbox.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InboxMessageListConverter {

    public String toJson4(ArrayList<InboxMessage> values) {
        if (values != null) {
            Gson gson = new Gson();
            return gson.toJson(values);
        } else {
            return null;
        }
    }

    public ArrayList<InboxMessage> fromJson4(String data) {

        if (data != null) {
            Gson gson = new Gson();

            // The TypeToken keeps the element type that erasure would drop, so Gson builds
            // InboxMessage objects rather than generic maps.
            Type listType = new TypeToken<ArrayList<InboxMessage>>() {
            }.getType();
            return gson.fromJson(data, listType);
        } else {
            return null;
        }
    }
}
