/*
 * Holds an ice-breaker message's id and body, exposed through getters only.
 */
package com.mingle.twine.models;

public class IceBreakMessage {
    private int id;
    private String body;

    public int getId() {
        return id;
    }


    public String getBody() {
        return body;
    }
}
