/*
 * Converts InboxUser lists to JSON text and back with Gson; each method returns null for null
 * input, so an absent list stays absent instead of becoming empty.
 */
package com.mingle.inbox.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxUser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InboxUserListConverter {

    public String toJson3(ArrayList<InboxUser> objects) {
        if (objects != null) {
            Gson gson = new Gson();
            return gson.toJson(objects);
        } else {
            return null;
        }
    }

    public ArrayList<InboxUser> fromJson3(String data) {

        if (data != null) {
            Gson gson = new Gson();

            // Capturing the full generic type here lets Gson create InboxUser elements.
            Type listType = new TypeToken<ArrayList<InboxUser>>() {
            }.getType();
            return gson.fromJson(data, listType);
        } else {
            return null;
        }

    }
}
