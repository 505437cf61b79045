/*
 * Result of setting a password: the account email and a flag saying whether logging out is
 * allowed.
 */
package com.mingle.twine.models.response;

public class SetPasswordRespone {

    private String email;
    private boolean can_logout;

    public String getEmail() {
        return email;
    }

    public boolean canLogout() {
        return can_logout;
    }

}
