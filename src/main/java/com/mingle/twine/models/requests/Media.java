/*
 * Request that adds a location string and a name to the Base fields; both are set through setters
 * after construction.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

public class Media extends Base {
    private String location;

    private String name;

    public Media(Context context) {
        super(context);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
