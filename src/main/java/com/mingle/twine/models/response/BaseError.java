/*
 * Error body read from a response: error_type names the kind of failure and message carries text.
 * The constants hold error_type values that code can compare against getErrorType().
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

public class BaseError {
    public static final String MAX_CHARM_PER_RECEIVER_TYPE = "max_charm_per_receiver";
    public static final String CANNOT_VERIFY_GOOGLE_TYPE = "cannot_verify_google_account";
    public static final String ACCOUNT_NOT_FOUND_TYPE = "account_is_not_found";
    public static final String UNDER_MAINTENANCE = "under_maintenance";

    @SerializedName("error_type")
    private String errorType;

    private String message;


    public String getErrorType() {
        return errorType;
    }


    public String getMessage() {
        return message;
    }
}
