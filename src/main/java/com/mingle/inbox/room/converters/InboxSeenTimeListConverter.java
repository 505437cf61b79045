/*
 * Serializes InboxSeenTime lists to a JSON array string and parses them back with Gson; a null
 * list or a null string yields null rather than an empty value.
 */
package com.mingle.inbox.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxSeenTime;

import java.lang.reflect.Type;
import java.util.ArrayList;

//Converter class for storing a custom type. Stores as json string in database
public class InboxSeenTimeListConverter {

    public String toJson5(ArrayList<InboxSeenTime> objects) {
        if (objects != null) {
            Gson gson = new Gson();
            return gson.toJson(objects);
        } else {
            return null;
        }

    }

    public ArrayList<InboxSeenTime> fromJson5(String data) {

        if (data != null) {
            Gson gson = new Gson();

            Type listType = new TypeToken<ArrayList<InboxSeenTime>>() {
            }.getType();
            // Text that is not valid JSON for this type makes Gson throw JsonSyntaxException, and
            // that exception is not caught here.
            return gson.fromJson(data, listType);
        } else {
            return null;
        }
    }
    }
