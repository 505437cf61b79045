/*
 * Converts objects to JSON text and back with Gson, creating a new Gson on each call; fromJsonType
 * takes a reflect Type so generic targets such as lists can be parsed.
 */
package com.mingle.twine.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    public static <E> String toJson7(E obj) {
        Gson gson = new Gson();
        String j = gson.toJson(obj);

        return j;
    }

    public static <E> E fromJson7(String json, Class<E> classOfT) {
        Gson gson = new Gson();

        return gson.fromJson(json, classOfT);
    }

    public static <E> E fromJsonType(String json, Type type) {
        Gson gson = new Gson();

        return gson.fromJson(json, type);
    }
}
