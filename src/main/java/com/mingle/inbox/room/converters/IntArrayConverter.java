/*
 * Stores an int array as JSON text with Gson and parses it back, so {1, 2, 3} becomes "[1,2,3]"
 * and returns as the same three values; null stays null.
 */
package com.mingle.inbox.room.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

// Converter class for storing a custom type. Stores as json string in database
public class IntArrayConverter {

    public String toJson2(int[] values) {
        if (values != null) {
            Gson gson = new Gson();
            return gson.toJson(values);
        } else {
            return null;
        }
    }

    public int[] fromJson2(String data) {

        if (data != null) {
            Gson gson = new Gson();

            Type listType = new TypeToken<int[]>() {
            }.getType();
            // Gson allocates a new array sized to the parsed JSON elements, so the result's length
            // follows the stored text.
            return gson.fromJson(data, listType);
        } else {
            return null;
        }
    }
}
