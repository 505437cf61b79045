/*
 * Turns an int array into a JSON string and back with Gson, passing null through unchanged in both
 * directions.
 */
package com.mingle.twine.models.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ArrayIntegerConverter {

    /**
     * For example, {1, 2, 3} becomes "[1,2,3]"; a new Gson is built on each call.
     */
    public String toJson6(int[] list) {
        if (list != null) {
            return new Gson().toJson(list);
        }
        return null;
    }

    public int[] fromJson6(String json) {
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<int[]>() {
            }.getType());
        }
        return null;
    }
}
