/*
 * Response holding a single name, which is null when the field is missing.
 */
package com.mingle.twine.models.response;

public class VerifyAccount {

    private String name;

    public String getName() {
        return name;
    }

}
