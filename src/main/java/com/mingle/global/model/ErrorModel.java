/*
 * Data holder whose fields Gson fills from an error JSON body: SerializedName maps the keys
 * error_type, start_time and end_time onto the fields, message maps by its own name, and absent
 * keys leave null or 0.
 */
package com.mingle.global.model;

import com.google.gson.annotations.SerializedName;

public class ErrorModel {
    public static final String ACTION_TOKEN_INVALID = "action_token_is_invalid";
    public static final String UNDER_MAINTENANCE = "under_maintenance";

    @SerializedName("error_type")
    private String errorType;
    private String message;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("start_time")
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    public long getStartTime() {
        return startTime;
    }
}
