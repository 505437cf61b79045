/*
 * Copies a fixed map of parameters into each request's parameter map.
 */
package com.ogury.analytics;

import java.util.LinkedHashMap;

public class StaticParamsSource extends ParamsSource {

    public final LinkedHashMap params;

    public StaticParamsSource(RequestParams.Builder context, LinkedHashMap params) {
        this.params = params;
    }

    @Override
    public void fillParams(LinkedHashMap<String, String> requestParams) {
        // putAll overwrites any entry already present under the same key.
        requestParams.putAll(params);
    }

}
