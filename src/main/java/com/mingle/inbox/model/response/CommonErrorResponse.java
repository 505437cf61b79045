/*
 * Error payload with error and message text; no accessors are declared.
 */
package com.mingle.inbox.model.response;

public class CommonErrorResponse {
    private String error;
    private String message;
}
