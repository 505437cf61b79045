/*
 * Serializable media record holding a numeric id, a response note and a local URL that starts as
 * "" rather than null. It also defines three status string constants: unapproved, approved and
 * unavailable.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class UserMedia implements Serializable {
    public static final String UNAPPROVED = "unapproved";
    public static final String APPROVED = "approved";
    public static final String UNAVAILABLE = "unavailable";
    protected int id;
    protected String response_note;
    protected String localUrl = "";

    public int getId() {
        return id;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getResponseNote() {
        return response_note;
    }

    public void setLocalUrl(String url) {
        this.localUrl = url;
    }
}
