/*
 * Supplies RetrofitHelper with a Gson that writes null fields explicitly and maps camelCase fields
 * to snake_case, so seenAt becomes seen_at. It handles Date with Gson's DateTypeAdapter.
 */
package com.mingle.twine.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class SnakeCaseRetrofitHelper extends RetrofitHelper {

    @Override
    protected Gson createGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
    }

}
